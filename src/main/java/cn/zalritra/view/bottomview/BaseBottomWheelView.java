/*
 * Base for bottom pickers with two wheels, a title and OK and Cancel buttons, inflated from
 * view_bottom_pick and bound through ButterKnife. initView runs the subclass's initData, then
 * gives the left wheel two thirds of the screen width and the right wheel one third. setSingle
 * switches to a single full-width wheel. Callers wire the buttons with setClick and release the
 * bindings with onDestroyView.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ScreenHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.WheelView;

public abstract class BaseBottomWheelView extends BaseCustomViewHelper {


    @BindView(R.id.wheelViewLeft)
    protected WheelView mWheelViewLeft;

    @BindView(R.id.wheelViewRight)
    protected WheelView mWheelViewRight;

    @BindView(R.id.textViewCancel)
    protected EwTextView mCancel;

    @BindView(R.id.textViewOk)
    protected EwTextView mOk;

    @BindView(R.id.textViewTitle)
    protected EwTextView mTitle;


    public BaseBottomWheelView(Context context) {
        super(context);
    }

    protected void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bottom_pick;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        initData();
        setCustomDetached();

        mWheelViewLeft.setOffset(2);
        mWheelViewRight.setOffset(2);
        // With a 1080 px screen sc is 360, giving widths of 720 and 360; any remainder of the
        // division by three is dropped.
        int sc = ScreenHelper.getScreenWidth(getContext()) / 3;
        mWheelViewLeft.getLayoutParams().width = sc * 2;
        mWheelViewRight.getLayoutParams().width = sc;
    }

    public void setClick(View.OnClickListener okClick, View.OnClickListener onCancelClick) {
        mCancel.setOnClickListener(onCancelClick);
        mOk.setOnClickListener(okClick);
    }


    /**
     * 加载数据
     */
    abstract void initData();


    public void onDestroyView() {
        unBinder();
    }


    /**
     * Gives the left wheel the full screen width and hides the right wheel; the right wheel's
     * items are left as they are.
     */
    public void setSingle() {
        mWheelViewLeft.getLayoutParams().width = ScreenHelper.getScreenWidth(getContext());
        ViewHelper.goneView(mWheelViewRight);
    }
}
