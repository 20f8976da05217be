/*
 * Icon-and-title widget inflated from view_image_text_bottom. initView reads the ImageTextBottom
 * styleable to set the widget's background colour, its icon and its title.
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

public class ImageTextBottom extends BaseCustomViewHelper{

    @BindView(R.id.imageViewIcon)
    ImageView mImageViewIcon;
    @BindView(R.id.textViewTitle)
    TextView mTitle;

    public ImageTextBottom(Context context) {
        super(context);
    }

    public ImageTextBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_image_text_bottom;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextBottom);
            //背景颜色
            int colorRes = ta.getResourceId(4, 0);
            if(colorRes!=0){
                // Applied to the widget itself, so the colour sits behind all of its children.
                setBackgroundColor(getResources().getColor(colorRes));
            }
            //图标
            int icon = ta.getResourceId(0, 0);
            // An icon of 0 keeps the layout's image.
            if(icon!=0){
                mImageViewIcon.setImageResource(icon);
            }
            //标题
            String title = ta.getString(3);
            TextViewHelper.setValue(mTitle,title);
            ta.recycle();
        }
    }
}
