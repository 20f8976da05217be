/*
 * Builds a row with a title, a right-hand subtitle and an optional "more" text with a right arrow,
 * all read from XML attributes. The base class inflates getLayoutId(), and the annotated fields
 * are bound to views in that layout. initView then fills those fields from the MoreInfo styleable.
 * The more text and the arrow are only ever shown here, never hidden, so when the flag is off they
 * keep whatever visibility the layout gives them.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.TextViewHelper;

/**
 * <p>
 * 显示标题-副标题-更多<br/>
 */
public class TipSubMoreView extends BaseCustomViewHelper {
    /**
     * 标题说明
     */
    @BindView(R.id.textViewTitle)
    TextView mTitleView;

    /**
     * 右侧副标题
     */
    @BindView(R.id.textViewSubTitle)
    TextView mSubTitle;

    /**
     * 右箭头
     */
    @BindView(R.id.imageViewRight)
    View vRightArrow;

    /**
     * 右侧文字
     */
    @BindView(R.id.textViewMore)
    View vMoreText;

    public TipSubMoreView(Context context) {
        super(context);
    }

    public TipSubMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipSubMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取文本的文字
     */
    public String getTitle() {
        // Reads the bound title view's current text, so the result also reflects changes made
        // after the XML title was applied; the view must already be bound.
        return mTitleView.getText().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_park_more;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // With a null attrs nothing is read, and every view keeps the layout's own text and
        // visibility.
        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.MoreInfo);
            // Styleable indices are fixed: 2 feeds the title, 1 the subtitle and 0 the show-right
            // flag; an unset string comes back as null and is handed to TextViewHelper as is.
            String title = as.getString(2);
            TextViewHelper.setValue(mTitleView, title);


            String subTitle = as.getString(1);
            TextViewHelper.setValue(mSubTitle, subTitle);

            // Defaults to false, so the more text and arrow stay as laid out unless the attribute
            // is set to true.
            boolean showRight = as.getBoolean(0, false);

            if (showRight) {
                ViewHelper.showView(vMoreText);
                ViewHelper.showView(vRightArrow);
            }


            // Recycled only after every index has been read, because a TypedArray must not be read
            // after recycle.
            as.recycle();
        }
    }
}
