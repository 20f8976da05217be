/*
 * Text input with a live character counter, inflated from view_input_count. initView reads the
 * hint and the limit from the InputCount styleable, caps the EditText at that limit with a
 * LengthFilter and adds a TextWatcher that rewrites the counter on each edit. getText and setText
 * give callers access to the entered text.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;

/**
 * 带文字计数
 */
public class InputCountView extends BaseCustomViewHelper {
    @BindView(R.id.editTextInput)
    EditText mInputText;
    @BindView(R.id.textViewInputCount)
    EwTextView mTextCount;
    /**
     * Character limit, 200 unless attribute position 0 overrides it; both the filter and the
     * counter label use it.
     */
    int mInputCount = 200;
    public InputCountView(Context context) {
        super(context);
    }

    public InputCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_input_count;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray mAttr = getContext().obtainStyledAttributes(attrs,
                    R.styleable.InputCount);
            //提示
            String hint = mAttr.getString(1);
            mInputText.setHint(hint);
            //最大字数
             mInputCount = mAttr.getInt(0, 200);
            mAttr.recycle();
        }
        //最大文字计数
        mTextCount.setText(getContext().getResources().getString(R.string.count200, 0,mInputCount));

        // setFilters replaces any filters the layout gave the EditText, so only this length limit
        // applies.
        mInputText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mInputCount)
        });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full text after the change; typing the 15th character with a 200 limit
                // formats count200 with 15 and 200.
                mTextCount.setText(getResources().getString(R.string.count200, s.length(), mInputCount));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取信息
     */
    public String getText() {
        return  mInputText.getText().toString();
    }

    /***
     *设置文字
     */
    public void setText(String inputString) {
        // Null or empty input is ignored, so this method cannot clear the field.
        if(StringHelper.isNotEmpty(inputString)){
            mInputText.setText(inputString);
            // Places the cursor at offset inputString.length() so typing continues after the set
            // text.
            mInputText.setSelection(inputString.length());
        }
    }
}
