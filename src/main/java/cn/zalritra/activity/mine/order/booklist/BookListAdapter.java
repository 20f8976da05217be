/*
 * Binds each BookListBean into an item_book row: order number, status label from OrderHelper,
 * name, description, time count and a logo. Every action view is hidden first, and OrderHelper
 * then decides which of them to show from the order's type, status and apply status. Taps on the
 * action views reach the adapter's child click listener.
 */
package cn.zalritra.activity.mine.order.booklist;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.IDateFormat;
import cn.zalritra.helper.OrderHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.OrderHeadBean;
import cn.zalritra.module.business.order.BookListBean;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** 类名称：BookListAdapter
 ** 类描述：预订历史adapter
 **/
public class BookListAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> implements IMultiTypeConst, IBusinessConst, IDateFormat {

    public BookListAdapter() {
        super(R.layout.item_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListBean item) {
        Resources resources= BaseApplication.getApplication().getResources();
        OrderHeadBean orderHeadBean= OrderHelper.getStatusString(item.getStatus(), item.getApplyStatus());
        helper.setText(R.id.textViewOrderNumber, resources.getString(R.string.orderNumber, item.getBillNo()));
        helper.setText(R.id.textViewStatus, orderHeadBean.getStatusResId());
        helper.setText(R.id.textViewName, item.getOrderName());
        helper.setText(R.id.textViewOrderTime, item.getDescribe());
        helper.setText(R.id.textViewOrderPriceHour, item.getTimeCount());
        SmartImageView imageView=helper.getView(R.id.imageViewLogo);
        // Type 4 shows a fixed bundled drawable, and every other type loads its picture by image
        // id.
        if (item.getType()==4){
            imageView.setImageResource(R.drawable.ic_book_bus);
        }else{
            imageView.setPictureId(item.getImageId());
        }

        // Rows are recycled, so all action views are hidden before any are shown again; without
        // this a row could keep buttons from an order bound earlier.
        ViewHelper.goneView(helper.getView(R.id.textViewCancelOrder));
        ViewHelper.goneView(helper.getView(R.id.textViewAgain));
        ViewHelper.goneView(helper.getView(R.id.textViewPay));
        ViewHelper.goneView(helper.getView(R.id.imageViewDel));
        ViewHelper.goneView(helper.getView(R.id.textViewCheckDetail));
        helper.addOnClickListener(R.id.textViewCancelOrder).addOnClickListener(R.id.textViewAgain).addOnClickListener(R.id.textViewCheckDetail).addOnClickListener(R.id.imageViewDel);
        // Only the again, delete and cancel views are passed here, so the pay and check detail
        // views stay hidden as set above.
        OrderHelper.handleStatusView(item.getType(), item.getStatus(), item.getApplyStatus(),
                helper.getView(R.id.textViewAgain), helper.getView(R.id.imageViewDel), helper.getView(R.id.textViewCancelOrder), null);
    }
}
