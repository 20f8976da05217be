/*
 * Base for bottom pickers with three wheels side by side, a title and OK and Cancel buttons, all
 * taken from view_bottom_3pick through ButterKnife bindings. Setup in initView runs the subclass's
 * initData first, then sets each wheel's offset and width. Subclasses fill the wheels and read the
 * selections back, while callers attach button handlers with setClick and release the bindings
 * with onDestroyView.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ScreenHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.WheelView;

public abstract class BaseBottom3WheelView extends BaseCustomViewHelper {


    @BindView(R.id.wheelViewLeft)
    protected WheelView mWheelViewLeft;

    @BindView(R.id.wheelViewMiddle)
    protected WheelView mWheelViewMiddle;

    @BindView(R.id.wheelViewRight)
    protected WheelView mWheelViewRight;

    @BindView(R.id.textViewCancel)
    protected EwTextView mCancel;

    @BindView(R.id.textViewOk)
    protected EwTextView mOk;

    @BindView(R.id.textViewTitle)
    protected EwTextView mTitle;


    public BaseBottom3WheelView(Context context) {
        super(context);
    }

    protected void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    protected void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bottom_3pick;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        initData();
        setCustomDetached();

        mWheelViewLeft.setOffset(2);
        mWheelViewRight.setOffset(2);
        mWheelViewMiddle.setOffset(2);

        // Splits the screen width into quarters: on a 1080 px screen sc is 270, so the left wheel
        // gets 540 and the middle and right wheels 270 each; integer division drops any remainder
        // pixels.
        int sc = ScreenHelper.getScreenWidth(getContext()) / 4;
        mWheelViewLeft.getLayoutParams().width = sc * 2;
        mWheelViewRight.getLayoutParams().width = sc;
        mWheelViewMiddle.getLayoutParams().width = sc;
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
}
