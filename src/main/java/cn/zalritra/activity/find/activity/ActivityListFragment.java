/*
 * Paged list of park activities built on CommonRecyclerViewFragment. The first load and
 * pull-to-refresh call fetchData, reaching the end calls getNextPage, and each page comes back
 * through showList. Tapping a row opens that activity's H5 detail page in the web view.
 */
package cn.zalritra.activity.find.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.HotActivityBean;
import cn.zalritra.path.WebRouter;

import java.util.List;

/**
 * 园区活动列表，分页加载；点一行打开该活动的详情页（与首页的活动行相同）
 */
public class ActivityListFragment extends CommonRecyclerViewFragment<ActivityListContract.IPresenter> implements ActivityListContract.IView {

    ActivityListAdapter mAdapter;

    @Override
    protected void initData() {
        // The first load takes the same path as a pull-to-refresh.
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
        setAdapter(mAdapter = new ActivityListAdapter());
        // getItem returns null for a position outside the data, so the null check skips a tap that
        // lands after the list has changed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotActivityBean item = mAdapter.getItem(position);
            if (item != null) {
                // The H5 base URL string is joined with the detail path before String.format fills
                // %s, so id 42 gives "<base>m_activity/activity_detail.html?id=42".
                WebRouter.openWebView(getString(R.string.detailActivity), String.format(getString(R.string.park_h5_url) + "m_activity/activity_detail.html?id=%s", StringHelper.valeOfString(item.getId())));
            }
        });
    }

    @Override
    protected void onLoadMore() {
        getPresenter().getNextPage();
    }

    @Override
    public void showList(List<HotActivityBean> datas, boolean isRefresh) {
        // isRefresh is passed straight through, so setList decides between replacing and
        // appending.
        setList(datas, isRefresh);
    }
}
