/*
 * Connects ApprovalDynamicAdd to its layout. The required add view goes into mGroupAdd, with a
 * listener that calls addClick, and the row container goes into mDynamicLayout as a LinearLayout.
 * unbind clears both fields and removes the listener.
 */
package cn.zalritra.view.approval;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ApprovalDynamicAdd_ViewBinding implements Unbinder {
  private ApprovalDynamicAdd target;

  private View groupAddView;

  public ApprovalDynamicAdd_ViewBinding(ApprovalDynamicAdd target) {
    this(target, target);
  }

  public ApprovalDynamicAdd_ViewBinding(final ApprovalDynamicAdd target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws an IllegalStateException with this description if the layout has no
    // linearLayoutAdd view.
    view = Utils.findRequiredView(source, R.id.linearLayoutAdd, "field 'mGroupAdd' and method 'addClick'");
    target.mGroupAdd = view;
    groupAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addClick();
      }
    });
    target.mDynamicLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutGroupDynamic, "field 'mDynamicLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApprovalDynamicAdd target = this.target;
    // The first unbind sets target to null, so a second call throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupAdd = null;
    target.mDynamicLayout = null;

    groupAddView.setOnClickListener(null);
    groupAddView = null;
  }
}
