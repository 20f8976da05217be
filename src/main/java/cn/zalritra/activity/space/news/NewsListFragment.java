/*
 * Displays park news as a vertical list backed by NewsListAdapter. Refresh and load-more are
 * forwarded to the contract presenter, which answers through showList. Initial data loading reuses
 * the refresh path, so the first load and a pull-to-refresh behave the same.
 */
package cn.zalritra.activity.space.news;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.R;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.adapter.NewsBean;
import cn.zalritra.path.WebRouter;
import cn.zalritra.publicvalue.IAppUrlConst;

import java.util.List;

/**
 * Description:园区资讯列表Fragment
 */
public class NewsListFragment extends CommonRecyclerViewFragment<NewsListContract.IPresenter> implements NewsListContract.IView, IAppUrlConst {

    NewsListAdapter mAdapter;

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        getPresenter().fetchData();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setAdapter(mAdapter = new NewsListAdapter());
        // Tapping a row opens the article in a web view titled with the news title. The URL
        // appends the bean id to the park_h5_url base, so id 42 ends in
        // "m_park/mpark_news.html?id=42".
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final NewsBean bean = mAdapter.getItem(position);
            WebRouter.openWebView(bean.getTitle(), String.format(getString(R.string.park_h5_url) + "m_park/mpark_news.html?id=%s", bean.getId()));
        });
    }

    @Override
    protected void onLoadMore() {
        getPresenter().getNextPage();
    }

    @Override
    public void showList(List<NewsBean> datas, boolean isRefresh) {
        setList(datas, isRefresh);
    }
}
