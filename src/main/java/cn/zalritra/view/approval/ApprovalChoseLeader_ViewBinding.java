/*
 * Connects ApprovalChoseLeader to its layout. The required titleInfo view is cast into mTitleInfo
 * and given a click listener that calls onTitleClick, and unbind clears the field and the listener
 * again.
 */
package cn.zalritra.view.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.HorizontalTitleInfo;

public class ApprovalChoseLeader_ViewBinding implements Unbinder {
  private ApprovalChoseLeader target;

  private View titleInfoView;

  public ApprovalChoseLeader_ViewBinding(ApprovalChoseLeader target) {
    this(target, target);
  }

  public ApprovalChoseLeader_ViewBinding(final ApprovalChoseLeader target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleInfo, "field 'mTitleInfo' and method 'onTitleClick'");
    target.mTitleInfo = Utils.castView(view, R.id.titleInfo, "field 'mTitleInfo'", HorizontalTitleInfo.class);
    titleInfoView = view;
    // The debouncing listener filters rapid repeat taps before they reach onTitleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalChoseLeader target = this.target;
    // unbind works only once. The first call sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleInfo = null;

    titleInfoView.setOnClickListener(null);
    titleInfoView = null;
  }
}
