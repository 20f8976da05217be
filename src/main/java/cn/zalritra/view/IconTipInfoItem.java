/*
 * Settings-style row with an icon, a title, an info text, a right arrow and a divider line,
 * inflated from view_icon_tip_info_item. initView maps the IconTipInfo styleable onto the bound
 * children and hides the icon, arrow or line when asked. The public methods then read and change
 * the title and info texts at run time. It reads the same styleable and positions 0, 1, 3 and 4 as
 * IconInfoItem, so both react alike to those attributes.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;
import cn.zalritra.core.viewutil.TextViewHelper;

public class IconTipInfoItem extends BaseCustomViewHelper {
    @BindView(R.id.imageViewRight)
    EwImageView mImageRightArrow;
    @BindView(R.id.imageViewIcon)
    EwImageView mImageViewIcon;
    @BindView(R.id.textViewInfo)
    EwTextView mTextViewMoreInfo;
    @BindView(R.id.textViewTitle)
    EwTextView mTextViewTitle;
    @BindView(R.id.viewLine)
    View mLine;
    public IconTipInfoItem(Context context) {
        super(context);
    }

    public IconTipInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTipInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_icon_tip_info_item;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // With no attributes, the layout's own defaults stay in place.
        if (null != attrs) {
            TypedArray mAttr = getContext().obtainStyledAttributes(attrs,
                    R.styleable.IconTipInfo);
            //图标
            int icon = mAttr.getResourceId(0, 0);
            // An absent icon reads as 0 and removes the icon view.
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
            //分割线
            boolean showLine = mAttr.getBoolean(2, true);
            if (!showLine) {
                ViewHelper.goneView(mLine);
            }
            // Recycled after the final read.
            mAttr.recycle();
        }
    }


    /**
     * 提示框文字
     */
    public void setInfoText(String setText) {
        mTextViewMoreInfo.setText(setText);
    }

    /**
     * 获取提示框文字
     */
    public String getInfoText() {
        // TextView.getText returns an empty text rather than null, so this yields "" when no info
        // is set.
        return mTextViewMoreInfo.getText().toString();
    }


    /**
     * 获取文字
     */
    public String getText() {
        return mTextViewTitle.getText().toString();
    }


    /**
     * 设置标题的内容
     */
    public void setTextTitle(String setText) {
        mTextViewTitle.setText(setText);
        // Setting a title also forces its colour to gray_c0c0c0, replacing any colour set earlier.
        mTextViewTitle.setTextColor(getResources().getColor(R.color.gray_c0c0c0));
    }

    /**
     * 标题提示文字
     */
    public void setHintText(String hint) {
        // The hint is visible only while the title text is empty.
        mTextViewTitle.setHint(hint);
    }


    /**
     * 设置文字大小
     */
    public void setSize(int intsize) {
        // TextView.setTextSize(float) uses sp units, so 16 gives 16sp.
        mTextViewTitle.setTextSize(intsize);
    }
}
