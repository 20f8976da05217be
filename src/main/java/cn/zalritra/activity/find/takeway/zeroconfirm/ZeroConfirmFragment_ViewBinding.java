/*
 * Binds the views of ZeroConfirmFragment's layout into its fields and sends taps on the OK button
 * and the take-way check text to the fragment's handlers. unbind undoes all of this. The
 * constructor must run after the layout is inflated. Every lookup is required, so ButterKnife's
 * Utils throws IllegalStateException naming the field when an id is absent. The two clickable
 * views are also kept here so unbind can detach their listeners.
 */
package cn.zalritra.activity.find.takeway.zeroconfirm;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.view.PayView;

public class ZeroConfirmFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ZeroConfirmFragment target;

    private View view2131296570;
    private View view2131296604;

    public ZeroConfirmFragment_ViewBinding(final ZeroConfirmFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // buttonOk feeds both a field and a click handler, so it is fetched once and then cast to
        // ProgressButton.
        view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mTextViewButton' and method 'onButtonClick'");
        target.mTextViewButton = Utils.castView(view, R.id.buttonOk, "field 'mTextViewButton'", ProgressButton.class);
        view2131296570 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap calls
        // onButtonClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick();
            }
        });
        target.mPayView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'mPayView'", PayView.class);
        target.mTextViewOrderId = Utils.findRequiredViewAsType(source, R.id.textViewOrderId, "field 'mTextViewOrderId'", TextView.class);
        target.mTextViewOrderName = Utils.findRequiredViewAsType(source, R.id.textViewOrderName, "field 'mTextViewOrderName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.checkTakeWay, "field 'mCheckTakeWay' and method 'onCheckTakeWayClick'");
        target.mCheckTakeWay = Utils.castView(view, R.id.checkTakeWay, "field 'mCheckTakeWay'", TextView.class);
        view2131296604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckTakeWayClick();
            }
        });
        target.mDetailTip = Utils.findRequiredViewAsType(source, R.id.textViewDetailTip, "field 'mDetailTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ZeroConfirmFragment target = this.target;
        // A second unbind call fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTextViewButton = null;
        target.mPayView = null;
        target.mTextViewOrderId = null;
        target.mTextViewOrderName = null;
        target.mCheckTakeWay = null;
        target.mDetailTip = null;

        // Detaching the listeners stops the released views from calling back into the fragment
        // through the captured target.
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
        view2131296604.setOnClickListener(null);
        view2131296604 = null;
    }
}
