/*
 * Menu entry with an icon, a title and a count badge, inflated from view_message_pop_item.
 * initView calls setCustomDetached and copies the icon and title from the MessagePop styleable.
 * setNumber later shows or hides the badge.
 */
package cn.zalritra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.TextViewHelper;

public class MessagePopItem extends BaseCustomViewHelper {
    @BindView(R.id.imageViewIcon)
    ImageView mIcon;
    @BindView(R.id.textViewTitle)
    TextView mTitle;
    @BindView(R.id.textViewNum)
    TextView mNumber;

    public MessagePopItem(Context context) {
        super(context);
    }

    public MessagePopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagePopItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_message_pop_item;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // Called whether or not attributes are present.
        setCustomDetached();
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MessagePop);
            //图标
            int icon = ta.getResourceId(0, 0);
            // An icon of 0 keeps the layout's image.
            if (icon != 0) {
                mIcon.setImageResource(icon);
            }
            //标题
            String title = ta.getString(1);
            TextViewHelper.setValue(mTitle,title);
            ta.recycle();
        }
    }

    /**
     * 显示数量
     */
    public void setNumber(int number){
        // Zero or negative counts hide the badge rather than showing "0".
        if(number<=0){
            ViewHelper.hideView(mNumber);
        }else {
            // Shown again here because an earlier call may have hidden it.
            ViewHelper.showView(mNumber);
            String num = String.valueOf(number);
            // Large counts are capped: 99 shows "99", while 100 or 150 show "99+".
            if(number>99){
                num =  "99+";
            }
            TextViewHelper.setValue(mNumber,num);
        }

    }
}
