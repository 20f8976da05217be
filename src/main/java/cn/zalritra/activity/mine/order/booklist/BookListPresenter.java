/*
 * Loads booking history page by page and deletes orders, keeping the last type, key and page
 * between calls. Each getList fetches the page in mPage and reports it to the view as a first page
 * when mPage is 0; delOrder reports success with the caller's index.
 */
package cn.zalritra.activity.mine.order.booklist;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.order.BookListBean;
import cn.zalritra.net.OrderModel;
import cn.zalritra.publicvalue.IBusinessConst;

import java.util.List;

/**
 * 类名称：BookListPresenter
 * 类描述：预订历史
 */
public class BookListPresenter extends EwPresenter implements BookListContract.IPresenter, IBusinessConst {

    BookListContract.IView mIView;
    protected int mType;
    protected String mKey = "";

    public BookListPresenter(BookListContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(int type, String key, boolean pullRefresh) {
        // The key is normalised before the comparison, so keys that format the same do not count
        // as a change.
        key = StringHelper.formatString(key);
        // The page goes back to 0 on pull-to-refresh or when the type or formatted key differs
        // from the stored ones; for example, type 1 after type 0 resets even when pullRefresh is
        // false.
        if (pullRefresh || mType != type || !StringHelper.sameStringNull(key, mKey)) {
            //重置
            mPage = 0;
            mKey = key;
            mType = type;
        }
        addDisposable(OrderModel.getInstance()
                .getBookOrderList(mPage)
                .compose(request())
                .subscribe(responseListRxCacheResult -> {
                    List<BookListBean> list = getResponseList(responseListRxCacheResult);
                    // mPage is read when the response arrives, not when the request was sent.
                    mIView.showList(list, mPage == 0);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> handleError(throwable, mIView, true, mPage == 0)));
    }

    @Override
    public void delOrder(int type, String orderNo, int index) {
        addDisposable(OrderModel.getInstance()
                .delOrder(orderNo)
                .compose(request())
                .subscribe(responseObjectRxCacheResult -> mIView.showDelSuccess(index), throwable -> handleError(throwable, mIView, true, false)));
    }


}
