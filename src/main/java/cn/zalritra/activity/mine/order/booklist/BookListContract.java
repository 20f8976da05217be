/*
 * Pairs the booking history view and presenter: the presenter loads pages of bookings and deletes
 * orders, answering through showList and through showDelSuccess, which gets back the index given
 * to delOrder.
 */
package cn.zalritra.activity.mine.order.booklist;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.order.BookListBean;

import java.util.List;

/**
 * 类名称：BookListContract
 * 类描述：预订历史
 */
public interface BookListContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<BookListBean> list, boolean first);

        void showDelSuccess(int position);
    }


    interface IPresenter extends BasePresenter {

        void getList(int type, String key, boolean pullRefresh);

        void delOrder(int type, String orderNo,int index);
    }
}
