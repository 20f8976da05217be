/*
 * A base fragment for list screens: it binds a RecyclerView and a CommonSwipeRefresh from
 * fragment_common_recyclerview and drives a BaseQuickAdapter that the subclass passes to
 * setAdapter. Pull-to-refresh and load more exclude each other: starting load more disables the
 * swipe, and stopLoadingView and setList turn it back on through resetLoad. setAdapter must run
 * before any refresh, error or load-more callback, because those callbacks use the adapter without
 * a null check.
 */
package cn.zalritra.frame;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 提供一个带RecyclerView 公用Fragment
 * 提供StartMore  onRefresh  NoneView NetErrorView
 * 这个Fragment是View 的一个逻辑实现，如果加Presenter，记得写onLoadMore 方法用于点击Recycler底部加载更多按钮
 * 写页面加载中使用
 * mTipView 为继承至父类中提供了 可被子类调用
 */

public abstract class CommonRecyclerViewFragment<T extends BasePresenter> extends BaseFragment<T> implements IBusinessConst {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    protected CommonSwipeRefresh mSwipeRefresh;
    protected BaseQuickAdapter mBaseQuickAdapter;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_common_recyclerview;
    }

    abstract protected void onLoadMore();

    @Override
    protected void onRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.onRefreshCall();
        }
    }

    @Override
    public void initView() {
        if (mSwipeRefresh != null) {
            // A pull hides the tip view and resets the load-more footer before it calls onRefresh,
            // so a subclass override of onRefresh runs on each pull.
            mSwipeRefresh.setSwipeRefreshListener(() -> {
                ViewHelper.hideView(mTipView);
                mBaseQuickAdapter.loadMoreEnd(false);
                onRefresh();
            });
        }
    }

    @Override
    public void stopLoadingView() {
        //停止加载
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        resetLoad();
    }

    /**
     * 返回loadMoreFail()是否成功
     */
    @Override
    public boolean showRecyclerViewError() {
        // With no load-more footer the list cannot show the error, so returning false lets
        // EwPresenter fall back to a full-page view; otherwise the footer shows its failed state.
        if (mBaseQuickAdapter.getLoadMoreViewCount() == 0) {
            return false;
        }
        mBaseQuickAdapter.loadMoreFail();
        return true;
    }

    @Override
    public void loadMoreComplete() {
        mBaseQuickAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        mBaseQuickAdapter.loadMoreEnd(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is dropped together with the view, so the callbacks that use the adapter
        // must not arrive after this point.
        this.mBaseQuickAdapter = null;
    }

    /**
     * 需要传入的自己Adapter，必须继承自BaseQuickAdapter
     */
    protected void setAdapter(BaseQuickAdapter baseQuickAdapter) {
        this.mBaseQuickAdapter = baseQuickAdapter;
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Load more triggers when the user scrolls to within 10 items of the end of the list.
        mBaseQuickAdapter.setPreLoadNumber(10);
        mBaseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        mBaseQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBaseQuickAdapter.bindToRecyclerView(mRecyclerView);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();
        mBaseQuickAdapter.isFirstOnly(false);
        // Swipe refresh stays disabled while a page loads, so a refresh and a load more cannot run
        // at once; resetLoad enables it again.
        mBaseQuickAdapter.setOnLoadMoreListener(() -> {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setEnabled(false);
            }
            onLoadMore();
        }, mRecyclerView);
        // Load more starts disabled and stays disabled until something calls
        // setEnableLoadMore(true).
        mBaseQuickAdapter.setEnableLoadMore(false);
    }

    protected void resetLoad() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setEnabled(true);
        }
    }

    /**
     * 配合Presenter 写的一个赋值操作方法
     */
    protected void setList(List list, boolean isFlush) {
        // A flush replaces the data even when the list is empty; otherwise only a non-empty list
        // is appended. The tip view is hidden once the adapter reports any item, and it is left as
        // it is when the adapter reports none.
        if (isFlush) {
            mBaseQuickAdapter.setNewData(list);
        } else if (ListHelper.isNotEmpty(list)) {
            mBaseQuickAdapter.addData(list);
        }
        if (mBaseQuickAdapter.getItemCount() > 0) {
            ViewHelper.hideView(mTipView);
        }
        resetLoad();
    }
}
