/*
 * Shows an order's header with a background image, a status icon, a status line and a subtitle,
 * all bound from the view_order_head layout. setInfo fills all four from the resource ids an
 * OrderHeadBean carries. Afterwards, setSubTitle can replace only the subtitle with free text.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;
import cn.zalritra.module.adapter.OrderHeadBean;

public class OrderHeadView extends BaseCustomViewHelper {

    @BindView(R.id.imageViewOrderbg)
    EwImageView mBGView;
    @BindView(R.id.imageViewStatus)
    EwImageView mTipImageView;
    @BindView(R.id.textViewOrderDetailPayStatus)
    EwTextView mPayStatus;
    @BindView(R.id.textViewOrderDetailSub)
    EwTextView mSubTitle;

    public OrderHeadView(Context context) {
        super(context);
    }

    public OrderHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_head;
    }

    @Override
    protected void initView(AttributeSet attrs) {


    }

    /**
     * Calls setCustomDetached before applying the bean. The two text fields receive resource ids,
     * so TextView.setText resolves them as string resources rather than printing the numbers. A
     * null bean throws on the first getter.
     */
    public void setInfo(OrderHeadBean orderHeadBean) {
        setCustomDetached();
        mBGView.setBackgroundResource(orderHeadBean.getBgResId());
        mTipImageView.setBackgroundResource(orderHeadBean.getTipResId());
        mPayStatus.setText(orderHeadBean.getStatusDesResId());
        mSubTitle.setText(orderHeadBean.getSubStatusResId());
    }

    /**
     * Changes only the subtitle, so calling it after setInfo keeps the other three views but
     * replaces the bean's subtitle.
     */
    public void setSubTitle(String title) {

        mSubTitle.setText(title);
    }
}
