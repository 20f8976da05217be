/*
 * A single vote-option row: an editable text field plus a cut control whose click handler the
 * caller supplies. Filling the field through setText locks it, so callers can use
 * editTextViewIsEnabled to tell prefilled options apart from options the user types in.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;

public class VoteOptionItem extends BaseCustomViewHelper {

    @BindView(R.id.editText)
    EditText mEditText;

    @BindView(R.id.imageCut)
    View mViewCut;

    public VoteOptionItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vote_option;
    }

    @Override
    protected void initView(AttributeSet attributeSet) {
    }

    public void setCutClick(OnClickListener click) {
        mViewCut.setOnClickListener(click);
    }

    /**
     * If StringHelper.isNotEmpty rejects the text, the content and the enabled state both stay as
     * they were.
     */
    public void setText(String text) {
        if (StringHelper.isNotEmpty(text)) {
            mEditText.setText(text);
            //设置了文本就不允许编辑
            mEditText.setEnabled(false);
        }
    }

    public void hideCut() {
        ViewHelper.hideView(mViewCut);
    }

    /**
     * Returns false once setText has filled the field, and true for an option the user still types
     * in.
     */
    public boolean editTextViewIsEnabled() {
        return mEditText.isEnabled();
    }

    public String getText() {
        return mEditText.getText().toString();
    }


}
