/*
 * A titled checkbox whose title and starting check state come from the CheckBoxTitle styleable.
 * After construction, callers read and set the state through isCheck and setCheckBox, and observe
 * changes through setCheckListener.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.TextViewHelper;

public class ViewCheckBox extends BaseCustomViewHelper {

    @BindView(R.id.textViewTitle)
    TextView mTitle;

    @BindView(R.id.checkBox)
    CheckBox mCheckBox;

    public ViewCheckBox(Context context) {
        super(context);
    }

    public ViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_checkbox;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is the title and index 1 the initial checked flag.
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxTitle);
            String title = as.getString(0);
            TextViewHelper.setValue(mTitle, title);


            boolean showCheck = as.getBoolean(1, false);
            // Applied even when the attribute is absent, so an XML-declared box starts unchecked
            // unless the flag is true, overriding any checked state in the layout.
            mCheckBox.setChecked(showCheck);

            as.recycle();
        }
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any earlier listener; it also fires for later setCheckBox calls that actually
        // change the state.
        mCheckBox.setOnCheckedChangeListener(listener);

    }

    /**
     * return is check
     */
    public boolean isCheck() {
        return mCheckBox.isChecked();
    }

    /**
     * 设置checkbox 状态
     */
    public void setCheckBox(boolean isCheck){
        // Passing the current state changes nothing, so the listener is not notified.
        mCheckBox.setChecked(isCheck);
    }
}
