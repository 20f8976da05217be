/*
 * A thin EwTextView subclass. setInfo only sets the shown text, and styling comes from EwTextView
 * or from the layout attributes given to the two-argument constructor.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalritra.core.view.EwTextView;

/**
 * 审批表单中的一行选择结果（如审批人、有效期、区域）：标题在布局中另行给出，此处显示选中的内容，点击由外部处理
 */
public class HorizontalTitleInfo extends EwTextView {

    public HorizontalTitleInfo(Context context) {
        super(context);
    }

    public HorizontalTitleInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(String info) {
        setText(info);
    }
}
