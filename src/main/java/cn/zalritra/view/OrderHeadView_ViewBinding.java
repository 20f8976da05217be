/*
 * Connects OrderHeadView's four annotated fields to the views with matching ids inside a source
 * view, and releases them later. The constructor does every lookup at once. unbind nulls the
 * fields and can succeed only once per binding.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;

public class OrderHeadView_ViewBinding implements Unbinder {
  private OrderHeadView target;

  /**
   * Uses the view itself as the source, so the ids are looked up among its own children.
   */
  public OrderHeadView_ViewBinding(OrderHeadView target) {
    this(target, target);
  }

  public OrderHeadView_ViewBinding(OrderHeadView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view is not an
    // EwImageView, so the layout must contain every id bound here.
    target.mBGView = Utils.findRequiredViewAsType(source, R.id.imageViewOrderbg, "field 'mBGView'", EwImageView.class);
    target.mTipImageView = Utils.findRequiredViewAsType(source, R.id.imageViewStatus, "field 'mTipImageView'", EwImageView.class);
    target.mPayStatus = Utils.findRequiredViewAsType(source, R.id.textViewOrderDetailPayStatus, "field 'mPayStatus'", EwTextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.textViewOrderDetailSub, "field 'mSubTitle'", EwTextView.class);
  }

  @Override
  public void unbind() {
    OrderHeadView target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBGView = null;
    target.mTipImageView = null;
    target.mPayStatus = null;
    target.mSubTitle = null;
  }
}
