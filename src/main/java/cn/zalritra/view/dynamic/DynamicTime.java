/*
 * Time field backed by a TimeBottomPickView inside a bottom dialog that is built on the first tap.
 * Confirming shows getShowStr in mInfo. getText returns the picker's getFullTime only once
 * something is shown, and an empty string otherwise, so the required check works before the first
 * choice.
 */
package cn.zalritra.view.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.view.bottomview.TimeBottomPickView;

public class DynamicTime extends BaseDynamic {
    @BindView(R.id.textViewShowText)
    TextView            mInfo;
    Dialog              mDialog;
    TimeBottomPickView  mDayBottomPickVIew;

    public DynamicTime(Context context) {
        super(context);
    }

    public DynamicTime(Context context, boolean mustInput) {
        super(context, mustInput);
    }

    public DynamicTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTip(String text) {
        mInfo.setText(text);
    }

    @Override
    public void setTipHint(String text) {
        mInfo.setHint(text);
    }


    @Override
    public String getText() {
        // The shown text acts as the "has a value" flag; the returned value itself comes from the
        // picker.
        if (!StringHelper.isEmpty(mInfo.getText().toString())){
            return mDayBottomPickVIew.getFullTime();
        }else {
            return "";
        }
    }

    /**
     * Raw shown text, unlike getText, which returns the picker's full time.
     */
    public String getInfoTextViewText() {
        return  mInfo.getText().toString();
    }
    public String getInfoTextWith00() {
        // Appends seconds to the shown text, for example "09:30" becomes "09:30:00". An empty
        // field gives ":00".
        return  mInfo.getText().toString()+":00";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dyamic_checkbox;
    }

    @OnClick(R.id.textViewShowText)
    void onClick() {
        if (null == mDialog) {
            mDialog = DialogHelper.showBottomCustomDialog(getContext(), mDayBottomPickVIew);
            // Fills the picker only once, when the dialog is first built; later taps reshow it.
            mDayBottomPickVIew.setList();
        } else {
            mDialog.show();
        }
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mDayBottomPickVIew = new TimeBottomPickView(getContext());
        mDayBottomPickVIew.setClick(okClick -> {
            // Dismisses first, then writes the chosen time into mInfo, which makes getText start
            // returning getFullTime.
            mDialog.dismiss();
            mInfo.setText( mDayBottomPickVIew.getShowStr());
        }, cancelClick -> mDialog.dismiss());
    }
}
