/*
 * Keeps one IRadioButton among this layout's descendants checked by matching view ids. Click
 * listeners are attached once, when inflation finishes, by walking nested ViewGroups, so options
 * added later are not bound. Each selection stores the id and walks the tree again, checking the
 * option with that id and unchecking every other one.
 */
package cn.zalritra.core.view.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 单选组：子 View（可嵌套）中实现 {@link IRadioButton} 的为选项，点击选项即选中它，
 * 其它选项取消选中。选中的是选项 View 的 id。
 */
public class CustomRadioGroup extends LinearLayout {

    /**
     * No option is checked until a click or a call to setSelectId.
     */
    private int mSelectId = View.NO_ID;

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindClick(this);
    }

    private void bindClick(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An option's own children are not searched; any other ViewGroup is walked
            // recursively.
            if (child instanceof IRadioButton) {
                child.setOnClickListener(view -> setSelectId(view.getId()));
            } else if (child instanceof ViewGroup) {
                bindClick((ViewGroup) child);
            }
        }
    }

    /**
     * 选中 id 对应的选项
     */
    public void setSelectId(int id) {
        // Any id is accepted: options that share the id are all checked, and an id no option has
        // unchecks them all.
        mSelectId = id;
        updateCheck(this);
    }

    private void updateCheck(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IRadioButton) {
                ((IRadioButton) child).setCheck(child.getId() == mSelectId);
            } else if (child instanceof ViewGroup) {
                updateCheck((ViewGroup) child);
            }
        }
    }

    /**
     * 当前选中选项的 id，未选中时为 View.NO_ID
     */
    public int getSelectId() {
        return mSelectId;
    }
}
