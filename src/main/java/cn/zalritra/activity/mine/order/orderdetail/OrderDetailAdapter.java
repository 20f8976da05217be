/*
 * Renders an order detail as a multi-type list. The constructor maps five item view types to
 * layouts, and convert fills each row by its view type. Title rows, sub-title rows with an
 * optional color, and tip rows get plain text. The head row (type 10) goes through convertHead,
 * which fills the order number, image, name, status, time, quantity, price and pay-deadline
 * subtitle from the item's order detail and the head strings the presenter prepared. Type 8 rows
 * have no branch and keep their layout's content.
 */
package cn.zalritra.activity.mine.order.orderdetail;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.helper.OrderHelper;
import cn.zalritra.helper.PriceHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.OrderDetailMultiBean;
import cn.zalritra.module.adapter.OrderHeadBean;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.OrderHeadView;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderDetailAdapter extends BaseMultiItemQuickAdapter<OrderDetailMultiBean, BaseViewHolder> implements IMultiTypeConst, IBusinessConst {
    /**
     * The adapter starts with null data, so the list stays empty until data is supplied; only
     * items whose type is registered below get a layout.
     */
    public OrderDetailAdapter() {
        super(null);
        addItemType(10, R.layout.item_meeting_detail_head);
        addItemType(1, R.layout.item_order_title);
        addItemType(11, R.layout.item_order_sub_title);
        addItemType(8, R.layout.item_empty_line);
        addItemType(16, R.layout.item_order_tip);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailMultiBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.textViewOrderTitle, item.getTitle());
                break;
            case 11:
                helper.setText(R.id.textViewOrderSubTitle, item.getTitle())
                        .setText(R.id.textViewOrderSubTitleContent, item.getSubTitle());
                // A color of 0 means no color was set, so the content text keeps its current
                // color; any other value is applied as a color int.
                if (item.getColor() != 0) {
                    helper.setTextColor(R.id.textViewOrderSubTitleContent, item.getColor());
                }
                break;
            case 10:
                convertHead(helper, item);
                break;
            case 16:
                helper.setText(R.id.textViewTip, item.getSubTitle());
                break;
        }
    }

    private void convertHead(BaseViewHolder helper, OrderDetailMultiBean item) {
        // Every value read below comes from item.getOrderDetail(), so head items must carry a
        // non-null order detail.
        Resources resources = BaseApplication.getApplication().getResources();
        //订单号
        helper.setText(R.id.textViewOrderNumber, resources.getString(R.string.orderNumber, item.getOrderDetail().getBillNo()));
        //图片
        SmartImageView smartImageView = helper.getView(R.id.imageViewLogo);
        // Image priority: the first product attribute's image, then the order's own image id, then
        // a bundled drawable when the type is 4; otherwise nothing is set. For example, an empty
        // attr list with a non-empty image id uses the image id.
        if (ListHelper.isNotEmpty(item.getOrderDetail().getAttr())) {
            smartImageView.setPictureId(item.getOrderDetail().getAttr().get(0).getImage(), R.drawable.bg_default_small_loading);
        } else if (StringHelper.isNotEmpty(item.getOrderDetail().getImageId())) {
            smartImageView.setPictureId(item.getOrderDetail().getImageId(), R.drawable.bg_default_small_loading);
        } else if (item.getOrderDetail().getType() == 4) {
            smartImageView.setImageResource(R.drawable.ic_book_bus);
        }
        //名字
        helper.setText(R.id.textViewName, item.getOrderDetail().getOrderName());
        //状态
        OrderHeadBean headBean = OrderHelper.getStatusString(item.getOrderDetail().getStatus(), item.getOrderDetail().getApplyStatus());
        //时间
        helper.setText(R.id.textViewOrderTime, item.getHeadBookTime());
        //状态
        helper.setText(R.id.textViewOrderNumStatus, headBean.getStatusResId());
        //预定数量
        helper.setText(R.id.textViewOrderPriceHour, item.getHeadCount());
        //价格
        double fee = NumberHelper.parseDouble(item.getOrderDetail().getFee(), 0.0);
        // The fee string is parsed with a fallback of 0.0, so a missing or unparsable fee counts
        // as free. All three price texts then show the free string, and the book-money row is set
        // to gone.
        if (fee == 0) {
            helper.setText(R.id.textViewPriceType, R.string.free);
            helper.setText(R.id.textViewOrderCount, R.string.free);
            helper.setText(R.id.textViewBookMoney, R.string.free);
            helper.setGone(R.id.linearLayoutBookMoney, false);
        } else {
            // For a paid order the book-pay text becomes invisible. The unit price and booked
            // count come from the head strings, and the total fee is rendered through PriceHelper
            // with a 16dp size.
            helper.setVisible(R.id.textViewOrderBookPay, false);
            helper.setText(R.id.textViewPriceType, item.getHeadUnivalent());
            helper.setText(R.id.textViewBookMoney, item.getHeadBookCount());
            helper.setText(R.id.textViewOrderCount, PriceHelper.getPriceBigSmallSpannable(item.getOrderDetail().getFee(), R.dimen.margin_16dp));
        }
        // For types 1 and 2 the price-type text is hidden after it was set above, whichever fee
        // branch ran.
        if (item.getOrderDetail().getType() == 1 || item.getOrderDetail().getType() == 2) {
            helper.setVisible(R.id.textViewPriceType, false);
        }
        OrderHeadView view = helper.getView(R.id.orderHeadView);
        view.setInfo(headBean);
        //是否付款
        if (item.getOrderDetail().getStatus() == 0 && fee > 0) {
            // The pay-deadline subtitle from OrderHelper is set only when the status is 0 and the
            // parsed fee is positive; in every other case the subtitle stays as setInfo left it.
            view.setSubTitle(OrderHelper.payIn15MinString(item.getOrderDetail().getCreateTime()));
        }
    }
}
