/*
 * Inflates its layout through BaseCustomViewHelper. DialogBottomTwo_ViewBinding fills mTitle and
 * routes the two clicks into onTitleClick and onCancelClick, which pass them on to the registered
 * CallBack. With no callback set, clicks are ignored. The view never hides itself on either click,
 * so the callback decides what happens.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;

/**
 * Bottom sheet with one action (the title) above a cancel button.
 */
public class DialogBottomTwo extends BaseCustomViewHelper {

    @BindView(R.id.textViewTitle)
    TextView mTitle;

    CallBack mCallBack;

    public interface CallBack {
        void cancelClick();

        void titleClick();
    }

    public DialogBottomTwo(Context context) {
        super(context);
    }

    public DialogBottomTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_bottom_two;
    }

    @Override
    protected void initView(AttributeSet attrs) {
    }

    /**
     * color is a color value, not a resource id.
     */
    public void setTitle(String title, int color) {
        // mTitle is null until the binding has run, so call this only after the view is inflated.
        mTitle.setText(title);
        mTitle.setTextColor(color);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @OnClick(R.id.textViewTitle)
    void onTitleClick() {
        if (mCallBack != null) {
            mCallBack.titleClick();
        }
    }

    @OnClick(R.id.textViewCancel)
    void onCancelClick() {
        if (mCallBack != null) {
            mCallBack.cancelClick();
        }
    }
}
