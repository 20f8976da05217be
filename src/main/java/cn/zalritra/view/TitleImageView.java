/*
 * Shows an icon beside a title, both taken from the TitleImageView styleable when the view is
 * declared in XML. initView writes into mIcon and mTitleView, so the base class must have inflated
 * view_title_image and bound those fields before initView runs.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.TextViewHelper;

public class TitleImageView extends BaseCustomViewHelper {

    @BindView(R.id.textViewTitle)
    TextView mTitleView;

    @BindView(R.id.imageViewId)
    ImageView mIcon;

    public TitleImageView(Context context) {
        super(context);
    }

    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_title_image;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.TitleImageView);
            // Index 0 is read as a resource id, with 0 as the missing value; a result of 0 skips
            // setImageResource, so the layout's own image stays.
            int icon = as.getResourceId(0, 0);
            if (icon != 0) {
                mIcon.setImageResource(icon);
            }
            // Index 1 is the title; it is null when unset and passed to TextViewHelper unchanged.
            String title = as.getString(1);
            TextViewHelper.setValue(mTitleView, title);

            // Recycled last, after both indices have been read.
            as.recycle();
        }
    }
}
