/*
 * Shows the user's feedback history as a vertical list built on CommonRecyclerViewFragment. The
 * first load and pull-to-refresh ask the presenter for the first page, load-more asks for the next
 * page, and every result comes back through showList into setList. Tapping a row opens that
 * entry's detail by its id.
 */
package cn.zalritra.activity.setting.feedback.history;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.FeedBackHistoryBean;
import cn.zalritra.path.UserRouter;

import java.util.List;

/**
 * 类描述：我的反馈列表，点击一项查看反馈详情
 */
public class FeedBackHistoryFragment extends CommonRecyclerViewFragment<FeedBackHistoryContract.IPresenter> implements FeedBackHistoryContract.IView {
	
	FeedBackHistoryAdapter mAdapter;
	
	@Override
	public void initView() {
		super.initView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		setAdapter(mAdapter = new FeedBackHistoryAdapter());
		// The item is looked up by position when the tap happens, so the id follows the adapter's
		// current data.
		mAdapter.setOnItemClickListener((adapter, view, position) -> UserRouter.openFeedBackDetail(mAdapter.getItem(position).getId()));
	}
	
	@Override
	protected void initData() {
		getPresenter().getList(true);
	}
	
	@Override
	protected void onRefresh() {
		getPresenter().getList(true);
	}
	
	@Override
	protected void onLoadMore() {
		getPresenter().getList(false);
	}
	
	@Override
	public void showList(List<FeedBackHistoryBean> list, boolean first) {
		setList(list, first);
	}
}
