/*
 * Row widget with an optional icon, a title, an info text and a right-hand arrow, inflated from
 * view_icon_info_item. initView reads the IconTipInfo styleable from the XML attributes and
 * applies each value to the bound child views, hiding the icon or arrow when they are not wanted.
 * After that, setTextRight and goneMoreInfo restyle or hide the info text at run time.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;
import cn.zalritra.core.viewutil.TextViewHelper;

public class IconInfoItem extends BaseCustomViewHelper {

    @BindView(R.id.imageViewRight)
    EwImageView mImageRightArrow;
    @BindView(R.id.imageViewIcon)
    EwImageView mImageViewIcon;
    @BindView(R.id.textViewInfo)
    EwTextView mTextViewMoreInfo;
    @BindView(R.id.textViewTitle)
    EwTextView mTextViewTitle;

    public IconInfoItem(Context context) {
        super(context);
    }

    public IconInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_icon_info_item;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // With no attributes, every child keeps the look defined in the layout.
        if (null != attrs) {
            TypedArray mAttr = getContext().obtainStyledAttributes(attrs,
                    R.styleable.IconTipInfo);
            //图标
            int icon = mAttr.getResourceId(0, 0);
            // A missing icon attribute reads as 0, so the icon view is removed instead of leaving
            // an empty image.
            if (icon > 0) {
                mImageViewIcon.setImageResource(icon);
            } else {
                ViewHelper.goneView(mImageViewIcon);
            }
            //标题
            String title = mAttr.getString(4);
            TextViewHelper.setValue(mTextViewTitle, title);
            //消息
            String info = mAttr.getString(3);
            TextViewHelper.setValue(mTextViewMoreInfo, info);
            //右边箭头
            boolean showRightArrow = mAttr.getBoolean(1, true);
            if (!showRightArrow) {
                ViewHelper.goneView(mImageRightArrow);
            }
            //标题颜色
            int color = mAttr.getColor(5, 0);
            // A colour of 0 (fully transparent) is treated as unset and keeps the layout's title
            // colour.
            if (color != 0) {
                mTextViewTitle.setTextColor(color);
            }
            // Recycled only after the last read, since reading a recycled TypedArray is invalid.
            mAttr.recycle();
        }
    }

    /**
     * 设置提示框文字
     */
    public void setTextRight(String textStr) {
        // Turns the info text into a badge: white text from white_ffffff over the
        // shape_round_ff0000 drawable. No other method here undoes this styling.
        mTextViewMoreInfo.setText(textStr);
        mTextViewMoreInfo.setTextColor(getResources().getColor(R.color.white_ffffff));
        mTextViewMoreInfo.setBackgroundResource(R.drawable.shape_round_ff0000);
    }

    /**
     * 隐藏提示框
     */
    public void goneMoreInfo() {
        ViewHelper.goneView(mTextViewMoreInfo);
    }
}
