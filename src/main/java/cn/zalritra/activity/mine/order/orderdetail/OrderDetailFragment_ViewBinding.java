/*
 * Connects the order-detail fragment to its layout. It looks up the swipe-refresh container, four
 * action text views and the recycler view, stores them in the fragment's fields, and routes clicks
 * on the four buttons to onSubmit, onAgainClick, onDelCancel and onCancelClick. The button views
 * are also kept in this object so that unbind can detach their listeners and then drop every
 * reference.
 */
package cn.zalritra.activity.mine.order.orderdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.core.view.EwTextView;

public class OrderDetailFragment_ViewBinding implements Unbinder {
    private OrderDetailFragment target;

    private View payButtonView;
    private View againButtonView;
    private View delOrderView;
    private View cancelOrderView;

    public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
        this.target = target;

        target.mCommonSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mCommonSwipeRefresh'", CommonSwipeRefresh.class);
        // findRequiredView throws if the id is missing from the layout; the description string
        // only names the field and method in that error. The same local view variable is reused
        // for each button in turn.
        View view = Utils.findRequiredView(source, R.id.textViewPayButton, "field 'mPayButton' and method 'onSubmit'");
        target.mPayButton = Utils.castView(view, R.id.textViewPayButton, "field 'mPayButton'", EwTextView.class);
        payButtonView = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast
        // double tap calls onSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewAgainButton, "field 'mAgainButton' and method 'onAgainClick'");
        target.mAgainButton = Utils.castView(view, R.id.textViewAgainButton, "field 'mAgainButton'", EwTextView.class);
        againButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAgainClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewDelOrder, "field 'mDelOrder' and method 'onDelCancel'");
        target.mDelOrder = Utils.castView(view, R.id.textViewDelOrder, "field 'mDelOrder'", EwTextView.class);
        delOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDelCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewCancelOrder, "field 'mCancelOrder' and method 'onCancelClick'");
        target.mCancelOrder = Utils.castView(view, R.id.textViewCancelOrder, "field 'mCancelOrder'", EwTextView.class);
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderDetailFragment target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonSwipeRefresh = null;
        target.mPayButton = null;
        target.mAgainButton = null;
        target.mDelOrder = null;
        target.mCancelOrder = null;
        target.mRecyclerView = null;

        // Listeners are removed before the stored views are dropped, because the anonymous
        // listeners hold the fragment and the stored views are the only handle left to detach
        // them.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        againButtonView.setOnClickListener(null);
        againButtonView = null;
        delOrderView.setOnClickListener(null);
        delOrderView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
    }
}
