/*
 * One selectable payment row with an icon, a title and a check box, laid out from item_pay_type.
 * The icon and title come from PayType XML attributes at construction. setCheck, the IRadioButton
 * hook, mirrors a selection state onto the check box.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.radiogroup.IRadioButton;
import cn.zalritra.core.viewutil.TextViewHelper;

public class PayViewItem extends BaseCustomViewHelper implements IRadioButton {

    @BindView(R.id.imageViewIcon)
    ImageView mIcon;
    @BindView(R.id.textViewTitle)
    TextView mTitle;
    @BindView(R.id.checkBox)
    CheckBox mCheckBox;

    public PayViewItem(Context context) {
        super(context);
    }

    public PayViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_pay_type;
    }

    @Override
    protected void initView(AttributeSet attrs) {

        // Views created in code have no attribute set, so they keep the layout's default icon and
        // title.
        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.PayType);

            // A resource id of 0 is the default when the attribute at index 0 is missing, and the
            // icon is replaced only for a positive id.
            int icon = as.getResourceId(0, 0);
            if (icon > 0) {
                mIcon.setImageResource(icon);
            }

            // Index 2 of the PayType array holds the title string. It is null when the attribute
            // is absent, and TextViewHelper.setValue receives it as is.
            String title = as.getString(2);

            TextViewHelper.setValue(mTitle, title);

            // The TypedArray must be recycled once read so the pooled array can be reused, so
            // every value is read before this call.
            as.recycle();
        }


    }

    @Override
    public void setCheck(boolean check) {
        // Only updates the check box. Which row counts as selected is what PayView reads from its
        // radio group.
        mCheckBox.setChecked(check);
    }
}
