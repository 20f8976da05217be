/*
 * Base fragment for screens built from one RecyclerView driven by a BaseQuickAdapter with paged
 * load-more. A subclass calls setAdapter once its view is bound. It then feeds each page through
 * setList, with isRefresh true for the first page and false for later ones, and the adapter calls
 * onLoadMore as the user nears the end. Loading ends through loadMoreComplete, loadMoreEnd or
 * showRecyclerViewError, and resetLoad is the hook run after each page and from stopLoadingView.
 */
package cn.zalritra.frame;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.CustomLoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

public abstract class RecyclerViewFragment<T extends BasePresenter> extends BaseFragment<T> implements IBusinessConst {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mBaseQuickAdapter;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_common_recyclerview_only;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void stopLoadingView() {
        resetLoad();
    }

    @Override
    public boolean showRecyclerViewError() {
        // With no load-more footer there is nowhere to show the failure, so false tells the caller
        // it was not shown here.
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
        // The adapter is released with the view, so setList and the load-more methods must not run
        // after onDestroyView, because they dereference it.
        mBaseQuickAdapter = null;
    }

    protected void setAdapter(BaseQuickAdapter adapter, LoadMoreView loadMoreView) {
        mBaseQuickAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // Load-more is requested once the list scrolls to within 10 items of its end.
        mBaseQuickAdapter.setPreLoadNumber(10);
        if (null != loadMoreView) {
            mBaseQuickAdapter.setLoadMoreView(loadMoreView);
        }
        mBaseQuickAdapter.bindToRecyclerView(mRecyclerView);
        mBaseQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBaseQuickAdapter.isFirstOnly(false);//是否第一次加载
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage();//加载是否填满全屏
        mBaseQuickAdapter.setOnLoadMoreListener(this::onLoadMore, mRecyclerView);
        // Load-more starts switched off and stays off until something calls
        // setEnableLoadMore(true).
        mBaseQuickAdapter.setEnableLoadMore(false);
    }

    protected void setAdapter(BaseQuickAdapter adapter) {
        setAdapter(adapter,new CustomLoadMoreView());
    }

    protected void resetLoad() {

    }

    protected void setList(List data, boolean isRefresh) {
        if (isRefresh) {
            // On refresh the page replaces the list, even when it is empty; on later pages an
            // empty or null list is ignored.
            mBaseQuickAdapter.setNewData(data);
        } else if (ListHelper.isNotEmpty(data)) {
            mBaseQuickAdapter.addData(data);
        }
        // The tip view is passed to ViewHelper.goneView only when the adapter holds at least one
        // item, so an empty first page leaves it as it was.
        if (mBaseQuickAdapter.getItemCount() > 0) {
            ViewHelper.goneView(mTipView);
        }
        resetLoad();
    }

    protected abstract void onLoadMore();

}
