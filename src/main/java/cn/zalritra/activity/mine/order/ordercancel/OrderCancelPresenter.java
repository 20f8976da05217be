/*
 * Sends an order cancellation through OrderModel and reports back to the view: a successful
 * response calls showSuccess, and any error goes to handleError. Each subscription is registered
 * through addDisposable.
 */
package cn.zalritra.activity.mine.order.ordercancel;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.OrderModel;

public class OrderCancelPresenter extends EwPresenter implements OrderCancelContract.IPresenter {
    OrderCancelContract.IView mIView;

    public OrderCancelPresenter(OrderCancelContract.IView baseView) {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void submit(String info, String billNo) {
        // Note the argument order: submit receives (info, billNo), but cancelOrder is called with
        // (billNo, info).
        addDisposable(OrderModel.getInstance().cancelOrder(billNo, info)
                .compose(request())
                .subscribe(responseBeanRxCacheResult -> {
                    mIView.showSuccess();
                }, throwable -> {
                    handleError(throwable, mIView, true, false);
                }));
    }
}
