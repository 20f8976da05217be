/*
 * A payment row with an extra subtitle line. It swaps in the item_pay_sub_type layout and, after
 * the parent has applied the icon and title, reads one more PayType attribute into the subtitle.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.viewutil.TextViewHelper;

public class PayViewSubItem extends PayViewItem {

    @BindView(R.id.textViewSubTitle)
    EwTextView mSubTitle;

    public PayViewSubItem(Context context) {
        super(context);
    }

    public PayViewSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayViewSubItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The inherited initView still writes to the icon and title views, so this layout needs
        // those ids as well as the subtitle.
        return R.layout.item_pay_sub_type;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // The parent call runs first so the icon and title are applied. The attributes are then
        // obtained a second time, and recycled again, to read index 1 into the subtitle.
        super.initView(attrs);

        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.PayType);

            String title = as.getString(1);

            TextViewHelper.setValue(mSubTitle, title);

            as.recycle();
        }
    }
}
