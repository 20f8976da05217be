/*
 * Defines how the order confirmation view and its presenter talk. The fragment calls getPayInfo
 * while it has no order number and getPayBean once it has one. It calls payNotify after a
 * successful payment event. The presenter answers through showPay, notifySuccess and the other
 * view callbacks.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.pay.TalteRexBean;

import java.util.List;

public interface OrderConfirmContract {


    interface IView extends BaseView<OrderConfirmContract.IPresenter> {

        void showPay(TalteRexBean payBean, String orderNotifyCode);

        void showOrderId(String orderNotifyCode);

        void enableTakeOutView();

        void notifySuccess();

    }

    interface IPresenter extends BasePresenter {

        /**
         * Setting needTalteRexInfo to true also asks for the payment data needed to open the pay
         * view.
         */
        void getPayInfo(List<TakeWayBean> list, int payType, String remark, int personCount, int takeType, boolean needTalteRexInfo);

        /**
         * The fragment uses this one when an order number already exists.
         */
        void getPayBean(int payType, String orderNo);

        void updateOrder(String orderNotifyCode);

        /**
         * payType is the type string from the payment callback, and orderId is the fragment's
         * stored order number.
         */
        void payNotify(String payType, String orderId);
    }

}
