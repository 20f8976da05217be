/*
 * Binds the cancel fragment's input-count view from the layout into its mInputCount field and
 * clears that field again on unbind.
 */
package cn.zalritra.activity.mine.order.ordercancel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.InputCountView;

public class OrderCancelFragment_ViewBinding implements Unbinder {
    private OrderCancelFragment target;

    public OrderCancelFragment_ViewBinding(OrderCancelFragment target, View source) {
        this.target = target;

        target.mInputCount = Utils.findRequiredViewAsType(source, R.id.inputCount, "field 'mInputCount'", InputCountView.class);
    }

    @Override
    public void unbind() {
        OrderCancelFragment target = this.target;
        // Because the first call nulls target, a second unbind throws, so each binding may be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputCount = null;
    }
}
