/*
 * Lists leaders in a vertical RecyclerView as the picker's view. initData starts loading through
 * onRefresh, which asks the presenter for the full list. Tapping a row posts a LeaderEventBus
 * carrying that leader and then finishes the host activity, so the choice travels back as an
 * event.
 */
package cn.zalritra.activity.space.schedule.leader;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.event.LeaderEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.LeaderBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeaderFragment extends CommonRecyclerViewFragment<LeaderContract.IPresenter>
        implements LeaderContract.IView {
    LeaderAdapter mAdapter;
    @Override
    public void showList(List<LeaderBean> list) {
        // Each result is passed with true, because the presenter loads the whole list in one
        // request with no page number.
        setList(list, true);
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter = new LeaderAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Hand the chosen leader back to the caller and close the picker
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new LeaderEventBus(mAdapter.getItem(position)));
            getActivity().finish();
        });
        setAdapter(mAdapter);
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    public void stopLoadingView() {
        // The swipe view may be null, so it is checked before the spinner is stopped.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList();
    }

    @Override
    protected void initData() {
        onRefresh();
    }
}
