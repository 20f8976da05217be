/*
 * Widget showing an image with a title and a subtitle, inflated from image_2title_bottom. initView
 * applies a fixed scale and then copies the icon, title and subtitle from the Image2TitleBottom
 * styleable into the bound views.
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
 *带图片带标题和标签
 */
public class Image2TitleBottom extends BaseCustomViewHelper {

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.textViewSubTitle)
    TextView mSubTitle;
    @BindView(R.id.textViewTitle)
    TextView mTitleView;
    public Image2TitleBottom(Context context) {
        super(context);
    }

    public Image2TitleBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Image2TitleBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_2title_bottom;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // Called before the attribute check, so the 1.3 scale applies even when the view has no
        // XML attributes.
        setScale(1.3f);
        if(attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Image2TitleBottom);
            //图标
            int icon = ta.getResourceId(0, 0);
            // An icon of 0 leaves the layout's image in place; unlike IconInfoItem, nothing is
            // hidden.
            if(icon!=0){
                mImageView.setImageResource(icon);
            }
            //标题
            String title = ta.getString(3);
            // The title is read from position 3 and the subtitle from position 2, so the reads do
            // not follow the field order.
            TextViewHelper.setValue(mTitleView,title);
            //二级标题
            String subTitle = ta.getString(2);
            TextViewHelper.setValue(mSubTitle,subTitle);
            // Recycled once all three values have been read.
            ta.recycle();
        }
    }
}
