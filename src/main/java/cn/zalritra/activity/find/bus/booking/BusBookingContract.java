/*
 * The view is told only about success; the presenter books a seat on line busId at boarding
 * station stationId.
 */
package cn.zalritra.activity.find.bus.booking;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

public interface BusBookingContract {
    interface IView extends BaseView<IPresenter> {
        void showBookSuccess();
    }

    interface IPresenter extends BasePresenter {
        void book(long busId, long stationId);
    }
}
