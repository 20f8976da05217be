/*
 * Connects ApprovalCarCard's two title rows to their fields. It routes their clicks through a
 * debouncing listener to onValidityClick and onAreaClick. The row views are kept so that unbind
 * can remove the listeners as well as clear the fields.
 */
package cn.zalritra.view.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.HorizontalTitleInfo;

public class ApprovalCarCard_ViewBinding implements Unbinder {
  private ApprovalCarCard target;

  private View view7f0908e8;

  private View view7f0908e7;

  public ApprovalCarCard_ViewBinding(ApprovalCarCard target) {
    this(target, target);
  }

  public ApprovalCarCard_ViewBinding(final ApprovalCarCard target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.titleInfoValidity, "field 'mValidity' and method 'onValidityClick'");
    target.mValidity = Utils.castView(view, R.id.titleInfoValidity, "field 'mValidity'", HorizontalTitleInfo.class);
    view7f0908e8 = view;
    // DebouncingOnClickListener ignores a repeated tap that arrives before the first one is
    // handled, so a fast double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleInfoArea, "field 'mArea' and method 'onAreaClick'");
    target.mArea = Utils.castView(view, R.id.titleInfoArea, "field 'mArea'", HorizontalTitleInfo.class);
    view7f0908e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalCarCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValidity = null;
    target.mArea = null;

    // Removing the listeners stops a late click from calling into the card after its fields have
    // been nulled.
    view7f0908e8.setOnClickListener(null);
    view7f0908e8 = null;
    view7f0908e7.setOnClickListener(null);
    view7f0908e7 = null;
  }
}
