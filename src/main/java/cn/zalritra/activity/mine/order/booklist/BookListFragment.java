/*
 * Shows the booking history for the order type in mType, in pages, with actions on each row.
 * Tapping a row opens the order detail. Child views cancel, book again, open details or delete;
 * delete goes through the presenter, which calls showDelSuccess to drop that row by position.
 * Every load asks for mType with an empty string, and any OrderEventBus reloads from the first
 * page.
 */
package cn.zalritra.activity.mine.order.booklist;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.R;
import cn.zalritra.event.OrderEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.order.BookListBean;
import cn.zalritra.path.OrderRouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名称：BookListFragment
 * 类描述：预订历史：查看详情、取消、再次预订、删除
 */
public class BookListFragment extends CommonRecyclerViewFragment<BookListContract.IPresenter> implements BookListContract.IView {

    /**
     * Filled from the route's extras and used for every list request.
     */
    @Autowired
    int mType;

    BookListAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setAdapter(mAdapter = new BookListAdapter());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookListBean bean = mAdapter.getItem(position);
            OrderRouter.openOrderDetail(bean.getBillNo(), bean.getType());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BookListBean bean = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.textViewCancelOrder:
                    // The list is not changed here; it reloads when an OrderEventBus arrives,
                    // which the cancel screen posts after a successful submit.
                    OrderRouter.cancelOrder(bean.getBillNo());
                    break;
                case R.id.textViewAgain:
                    OrderRouter.openOrderAgain(bean.getType());
                    break;
                case R.id.textViewCheckDetail:
                    OrderRouter.openOrderDetail(bean.getBillNo(), bean.getType());
                    break;
                case R.id.imageViewDel:
                    // The position is passed through so showDelSuccess can remove that row without
                    // reloading the list.
                    getPresenter().delOrder(bean.getType(), bean.getBillNo(), position);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Registered before the first load so order changes made on other screens reach
        // onOrderEvent.
        registerEventBus();
        getPresenter().getList(mType, "", true);
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList(mType, "", true);
    }

    @Override
    protected void onLoadMore() {
        getPresenter().getList(mType, "", false);
    }

    @Override
    public void showList(List<BookListBean> list, boolean first) {
        setList(list, first);
    }

    @Override
    public void showDelSuccess(int position) {
        mAdapter.remove(position);
    }

    /**
     * 订单取消、删除或新的预订后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEventBus eventBus) {
        onRefresh();
    }
}
