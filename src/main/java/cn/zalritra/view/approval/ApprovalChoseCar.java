/*
 * A car-choice row. Clicking it opens a bottom wheel of cars, and confirming a car shows its
 * summary and reveals the driver name and mobile rows. The dialog is built on the first click and
 * shown again on later clicks. The picker created in initView also answers setList and
 * getSelectCarId.
 */
package cn.zalritra.view.approval;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.module.business.ApprovalCarBean;
import cn.zalritra.view.bottomview.CarBottomWheelView;
import cn.zalritra.view.dynamic.DynamicText;

import java.util.List;

public class ApprovalChoseCar extends BaseCustomViewHelper {
    @BindView(R.id.textViewTitle)
    TextView mTitle;
    @BindView(R.id.textViewShowText)
    TextView mSubTitle;

    @BindView(R.id.dtName)
    DynamicText mDriveName;

    @BindView(R.id.dtMobile)
    DynamicText mDriveMobile;

    CarBottomWheelView mCarBottomWheelView;
    Dialog mDialog;

    public ApprovalChoseCar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_opear_carinfo;
    }


    @OnClick(R.id.widgetLl0)
    void onClick() {
        // The first click builds the dialog; later clicks show the same one again, so the wheel
        // view is only ever placed in one dialog.
        if (mDialog == null)
            mDialog = DialogHelper.showBottomCustomDialog(getContext(), mCarBottomWheelView);
        else
            mDialog.show();
    }

    /**
     * setList and getSelectCarId go straight to the picker made in initView, so they work only
     * after initView has run.
     */
    public void setList(List<ApprovalCarBean> list) {
        mCarBottomWheelView.setList(list);
    }

    public long getSelectCarId() {
        return mCarBottomWheelView.getSelectCarId();
    }

    @Override
    protected void initView(AttributeSet attributeSet) {
        mTitle.setText(R.string.scheduleCar);
        mSubTitle.setText(R.string.carZooChoseTip);
        mCarBottomWheelView = new CarBottomWheelView(getContext());
        mCarBottomWheelView.setClick(view -> {
            // mDialog is already set when either button can be pressed, because the picker's
            // buttons are reachable only inside that dialog.
            mDialog.dismiss();
            mSubTitle.setText(mCarBottomWheelView.getShowString());

            ApprovalCarBean.CarBean carBean = mCarBottomWheelView.getSelectItem();
            // If no item is selected, the summary text still updates, but the driver rows keep
            // their previous visibility and values.
            if (carBean != null) {
                ViewHelper.showView(mDriveName);
                ViewHelper.showView(mDriveMobile);
                mDriveName.setTip(carBean.getDriveName());
                mDriveMobile.setTip(carBean.getDriveMobile());
            }
        }, view -> {
            mDialog.dismiss();
        });
    }

}
