/*
 * Widget showing an icon and a title, inflated from view_image_bg_shadow_title. initView copies
 * the icon and title from the ImageShadowTitle styleable into the two bound child views, and no
 * method here changes them afterwards.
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

/**
 *  陰影标语
 */
public class ImageShadowTitle extends BaseCustomViewHelper {

    @BindView(R.id.imageViewIcon)
    ImageView mImageView;
    @BindView(R.id.textViewTitle)
    TextView mTitle;

    public ImageShadowTitle(Context context) {
        super(context);
    }

    public ImageShadowTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageShadowTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_image_bg_shadow_title;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // Without attributes, both children keep what the layout defines.
        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImageShadowTitle);
            //图标
            int icon = ta.getResourceId(0, 0);
            // Without an icon attribute, the layout's own image remains.
            if(icon!=0){
                mImageView.setImageResource(icon);
            }
            //标题
            String title = ta.getString(1);
            TextViewHelper.setValue(mTitle,title);
            // Recycled only after both the icon and the title have been read.
            ta.recycle();
        }
    }
}
