/*
 * Defines the order-cancel view and presenter pair: the view takes a progress button and shows
 * success, and the presenter submits cancellation info for a bill number.
 */
package cn.zalritra.activity.mine.order.ordercancel;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.view.TextProgress;

public interface OrderCancelContract {

    interface IView extends BaseView<IPresenter> {
        void setProgressButton(TextProgress textProgress);

        void showSuccess();
    }

    interface IPresenter extends BasePresenter {
        void submit(String info, String billNo);
    }
}
