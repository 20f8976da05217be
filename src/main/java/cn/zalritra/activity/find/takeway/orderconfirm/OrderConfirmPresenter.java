/*
 * Drives the takeaway order-confirm flow: it creates an order once, keeps the returned bill
 * number, and then fetches payment data for that bill, reports a payment, or updates the order.
 * Each result goes back to the view. Every request goes through OrderModel, is composed with
 * request() and is registered with addDisposable. The shared state is mBillNo: after the first
 * successful creation, later getPayInfo calls skip creation and go straight to getPayBean with the
 * stored number.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.TakeWaySubmitBean;
import cn.zalritra.net.OrderModel;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

public class OrderConfirmPresenter extends EwPresenter implements OrderConfirmContract.IPresenter {
    OrderConfirmContract.IView mIview;

    /**
     * Bill number stored after the first successful order creation; while it is empty, getPayInfo
     * creates a new order.
     */
    String mBillNo;

    public OrderConfirmPresenter(OrderConfirmContract.IView baseView) {
        super(baseView);
        mIview = baseView;
    }

    @Override
    public void getPayInfo(List<TakeWayBean> beans, int type, String remarks, int takeOut, int canteenType, boolean showPay) {
        if (StringHelper.isEmpty(mBillNo)) {
            // Turns each selected item into an id-and-count pair for the submit request; an empty
            // selection is still submitted as an empty list.
            List<TakeWaySubmitBean> beanList = Lists.newArrayList();
            Stream.of(beans)
                    .forEach(takeWayBean -> beanList.add(new TakeWaySubmitBean(takeWayBean.getId(), takeWayBean.getCount())));
            addDisposable(OrderModel.getInstance()
                    .addTakeWayOrder(beanList, remarks, takeOut, canteenType)
                    .compose(request())
                    .subscribe(payBean -> {
                        String billNo = getResponseBean(payBean).getBillNo();
                        this.mBillNo = (billNo);
                        // When showPay is true, payment data for the new bill is fetched at once;
                        // otherwise the view only shows the bill number and stops loading, leaving
                        // payment to a later getPayBean call.
                        if (showPay) {
                            getPayBean(type, billNo);
                        } else {
                            mIview.showOrderId(billNo);
                            mIview.stopLoadingView();
                        }
                    }, throwable -> {
                        handleError(throwable, mIview, true, false);
                        // The view receives null after a failure, which
                        // ZeroConfirmFragment.showOrderId treats as the cue to hide its pay
                        // button.
                        mIview.showOrderId(null);
                    }));
        } else {
            // A bill already exists, so no second order is created; only its payment data is
            // requested.
            getPayBean(type, mBillNo);
        }
    }

    @Override
    public void getPayBean(int type, String billNo) {
        addDisposable(OrderModel.getInstance()
                .getPayInfo(billNo, type)
                .compose(request())
                .subscribe(payBeanIRxCacheResult -> {
                            mIview.showPay(getResponseBean(payBeanIRxCacheResult), billNo);
                        }
                        , throwable -> handleError(throwable, mIview, true, false)));
    }

    @Override
    public void payNotify(String payType, String billNo) {
        addDisposable(OrderModel.getInstance()
                .payNotify(payType, billNo)
                .compose(request())
                .subscribe(request -> mIview.notifySuccess()
                        , throwable -> {
                            handleError(throwable, mIview, true);
                            // The view gets notifySuccess on both outcomes, so the screen moves on
                            // even when the notify request fails.
                            mIview.notifySuccess();
                        }));
    }

    @Override
    public void updateOrder(String billNo) {
        addDisposable(OrderModel.getInstance()
                .updateOrder(billNo)
                .compose(request())
                .subscribe(request -> {
                            // Once the update succeeds, the view is told to lock the takeout
                            // option; ZeroConfirmFragment then requests payment data from there.
                            mIview.enableTakeOutView();
                        }
                        , throwable -> handleError(throwable, mIview, true)));
    }
}
