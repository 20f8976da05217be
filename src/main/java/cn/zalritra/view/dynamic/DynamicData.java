/*
 * Date field backed by a YearBottomPickView inside a bottom dialog. The shown text comes from
 * getShowStr on confirm, while getText returns the picker's getFullTime, so the displayed value
 * and the returned value can differ in format.
 */
package cn.zalritra.view.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.view.bottomview.YearBottomPickView;

public class DynamicData extends BaseDynamic {
    @BindView(R.id.textViewShowText)
    TextView            mInfo;
    Dialog              mDialog;
    YearBottomPickView  mDayBottomPickVIew;

    public DynamicData(Context context) {
        super(context);
    }

    public DynamicData(Context context, boolean mustInput) {
        super(context, mustInput);
    }

    public DynamicData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicData(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The shown text is checked only for null, never for emptiness. Before any choice, the
        // result still comes from getFullTime, so the required check depends on what the picker
        // returns.
        return (mInfo == null || mInfo.getText() == null) ? "" : mDayBottomPickVIew.getFullTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dyamic_checkbox;
    }

    @OnClick(R.id.textViewShowText)
    void onClick() {
        if (null == mDialog) {
            mDialog = DialogHelper.showBottomCustomDialog(getContext(), mDayBottomPickVIew);
            // Runs only once, when the dialog is first built; later taps reuse the populated
            // picker.
            mDayBottomPickVIew.setList();
        } else {
            mDialog.show();
        }
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mDayBottomPickVIew = new YearBottomPickView(getContext());
        mDayBottomPickVIew.setClick(okClick -> {
            // Confirming writes the picker's display string into mInfo; cancelling leaves the
            // previous text.
            mDialog.dismiss();
            mInfo.setText( mDayBottomPickVIew.getShowStr());
        }, cancelClick -> mDialog.dismiss());
    }
}
