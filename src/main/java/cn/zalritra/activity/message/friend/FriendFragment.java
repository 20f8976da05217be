/*
 * Shows friends in an indexed, letter-sided list with pull to refresh. Every load goes through the
 * presenter's getList, which answers through showList. A refresh gesture, the first initData and
 * each IMDelEventBus event all trigger that load. Tapping a row opens the person's base info page.
 */
package cn.zalritra.activity.message.friend;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.activity.message.atfriend.AtFriendAdapter;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.event.IMDelEventBus;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.IConst;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment<FriendContract.IPresenter> implements FriendContract.IView, IConst {


    @BindView(R.id.indexableLayout)
    IndexableLayout mSideView;
    @BindView(R.id.swipeRefresh)
    CommonSwipeRefresh mCommonRefresh;

    AtFriendAdapter mAdapter;

    @Override
    protected void initData() {
        // The event bus is registered after the first load is requested, so deletion events posted
        // before this point are not received.
        onRefresh();
        registerEventBus();
    }

    @Override
    public void initView() {
        mCommonRefresh.setSwipeRefreshListener(() -> onRefresh());
        mAdapter = new AtFriendAdapter();
        mSideView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSideView.setCompareMode(0);
        mSideView.setAdapter(mAdapter);
        mSideView.setOverlayStyle_Center();
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {
            // originalPosition indexes the adapter's items; the check skips taps whose position is
            // no longer in that list, such as after a reload made it shorter.
            if (ListHelper.isInList(mAdapter.getItems(), originalPosition)) {
                IMFriendSide side = mAdapter.getItems().get(originalPosition);
                // Friends are opened with mode 3 and everyone else with 0.
                if (side != null && side.getItem() != null)
                    ChatRouter.openBaseInfo(side.getItem().getImUserId(), side.getItem().isFriend() ? 3 : 0, side.getItem().getName());
            }
        });
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void showList(List<IMFriendSide> list) {
        mAdapter.setDatas(list);
        // Non-empty data hides the tip view, and empty or null data shows the empty-state view;
        // either way the refresh spinner is stopped afterwards.
        if (ListHelper.isNotEmpty(list))
            ViewHelper.hideView(mTipView);
        else
            showNoneView();
        stopLoadingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMDelEventBus eventBus) {
        getPresenter().getList();
    }

    @Override
    public void stopLoadingView() {
        mCommonRefresh.setRefreshing(false);
    }


}
