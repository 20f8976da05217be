/*
 * Form row whose value is typed in. getText and setTip read and write the edit box, while
 * setTipHint and setTipText only set its hint. The remaining setters limit the length or change
 * the keyboard type, and each of them does nothing when given a value of zero or less.
 */
package cn.zalritra.view.dynamic;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalritra.R;

/**
 * Editable form field: the title on the left, the entered value in an edit box on the right.
 */
public class DynamicEditText extends BaseDynamic {

    /**
     * Public, so callers can reach the edit box itself, for example to add a text watcher.
     */
    @BindView(R.id.editText)
    public EditText mEditText;

    public DynamicEditText(Context context) {
        super(context);
    }

    public DynamicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dynamic_edit_text;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }

    @Override
    public String getText() {
        // Leading and trailing spaces are dropped, so "  12.5 " gives "12.5" and input of only
        // spaces gives "".
        return mEditText.getText().toString().trim();
    }

    @Override
    public void setTip(String text) {
        // Sets the real text, which getText then returns; setTipHint only shows a hint.
        mEditText.setText(text);
    }

    @Override
    public void setTipHint(String text) {
        mEditText.setHint(text);
    }

    /**
     * Shows the value as the hint only; getText stays empty until the user types.
     */
    public void setTipText(String text) {
        mEditText.setHint(text);
    }

    /**
     * A length of 0 or less leaves the input unlimited.
     */
    public void setInputLength(int length) {
        if (length > 0) {
            // setFilters replaces every filter the edit box had with this single one. With a
            // length of 11, typing or pasting stops at 11 characters.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Takes an android.text.InputType class value (1 text, 2 number, 3 phone).
     */
    public void setEditTetInputType(int type) {
        // A value of 0 or less keeps the input type that the layout already set.
        if (type > 0) {
            mEditText.setInputType(type);
        }
    }

    /**
     * Numbers with a decimal point, for fees.
     */
    public void setDoubleType() {
        // This replaces the whole input type. Without the signed flag, a minus sign is not
        // accepted.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
