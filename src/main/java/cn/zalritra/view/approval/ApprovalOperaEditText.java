/*
 * Wraps the single text field from view_approval_opera_edit and returns its current content as a
 * String.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;

//审核输入
public class ApprovalOperaEditText extends BaseCustomViewHelper {

    @BindView(R.id.editTextInfo)
    EditText mInfo;

    public ApprovalOperaEditText(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_opera_edit;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }


    /**
     * Editable.toString returns the typed text, and an empty string when nothing was typed.
     */
    public String getText(){
        return mInfo.getText().toString();
    }
}
