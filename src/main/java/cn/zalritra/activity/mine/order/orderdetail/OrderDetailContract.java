/*
 * Defines the order-detail view and presenter pair. The presenter loads a detail or deletes an
 * order by bill number, and the view receives either the built row list together with the raw
 * bean, or a delete confirmation.
 */
package cn.zalritra.activity.mine.order.orderdetail;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.OrderDetailMultiBean;
import cn.zalritra.module.business.order.OrderDetailBean;

import java.util.List;

public interface OrderDetailContract {
    interface IView extends BaseView<IPresenter> {

        void showDetail(List<OrderDetailMultiBean> list, OrderDetailBean orderDetailBean);

        void showDelSuccess();
    }

    interface IPresenter extends BasePresenter {
        void getDetail(String billNo);

        void delOrder(String billNo);
    }
}
