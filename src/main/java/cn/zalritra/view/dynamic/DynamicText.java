/*
 * Display-only field whose single TextView serves as both value and tip. setTip and setTextTitle
 * both overwrite the text that getText returns and that the base validation checks.
 */
package cn.zalritra.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;

public class DynamicText extends BaseDynamic {

    @BindView(R.id.textView)
    TextView mTextView;

    public DynamicText(Context context) {
        super(context);
    }

    public DynamicText(Context context, boolean mustInput) {
        super(context, mustInput);
    }

    public DynamicText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextTitle(String text) {
        mTextView.setText(text);
    }

    @Override
    public String getText() {
        // Returns whatever setTip or setTextTitle last wrote, so a tip counts as a filled-in value
        // for the required check.
        return mTextView.getText().toString();
    }

    @Override
    public void setTip(String text) {
        mTextView.setText(text);
    }

    @Override
    public void setTipHint(String text) {
        mTextView.setHint(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dyamic_textview;
    }

    /**
     * No picker or dialog is needed, so no extra view setup is done.
     */
    @Override
    protected void initView(AttributeSet attrs) {

    }
}
