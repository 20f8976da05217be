/*
 * Looks up the tip text view in OrderSuccessFragment's layout and stores it in the fragment's
 * field; unbind clears that field again.
 */
package cn.zalritra.activity.find.takeway.ordersuccess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class OrderSuccessFragment_ViewBinding implements Unbinder {
  private OrderSuccessFragment target;

  public OrderSuccessFragment_ViewBinding(OrderSuccessFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout without a TextView at textViewTip fails here rather than
    // later.
    target.mTextViewTip = Utils.findRequiredViewAsType(source, R.id.textViewTip, "field 'mTextViewTip'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSuccessFragment target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTip = null;
  }
}
