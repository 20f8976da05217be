/*
 * Binds the approval detail fragment's two lists, its action row and its bottom frame from an
 * inflated view into the fragment's fields, and clears them again on unbind. The constructor needs
 * the inflated layout, and unbind may run only once after it.
 */
package cn.zalritra.activity.space.schedule.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ApprovalDetailFragment_ViewBinding implements Unbinder {
  private ApprovalDetailFragment target;

  public ApprovalDetailFragment_ViewBinding(ApprovalDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name when the id is missing or of another type,
    // so a layout change fails at bind time and not later as a null field.
    target.mRecyclerViewInfo = Utils.findRequiredViewAsType(source, R.id.recyclerViewInfo, "field 'mRecyclerViewInfo'", RecyclerView.class);
    target.mRecyclerViewStatus = Utils.findRequiredViewAsType(source, R.id.recyclerViewStatus, "field 'mRecyclerViewStatus'", RecyclerView.class);
    target.mOperaLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutOpera, "field 'mOperaLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.frameLayoutBottom, "field 'mBottomLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ApprovalDetailFragment target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected while the fragment instance lives on.
    target.mRecyclerViewInfo = null;
    target.mRecyclerViewStatus = null;
    target.mOperaLayout = null;
    target.mBottomLayout = null;
  }
}
