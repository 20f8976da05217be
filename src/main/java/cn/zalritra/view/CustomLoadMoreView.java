/*
 * Maps the adapter library's load-more states onto views in one layout. The base class looks up
 * each returned id in view_load_more to show the view for the current state.
 */
package cn.zalritra.view;

import cn.zalritra.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表加载更多的底部视图：加载中、加载失败、没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMoreLoading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadMoreFail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadMoreEnd;
    }
}
