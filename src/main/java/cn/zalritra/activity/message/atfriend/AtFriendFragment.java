/*
 * Lists the members of group mId so that one can be chosen for a mention. The presenter is asked
 * for the list when the fragment starts and on every pull-to-refresh, and it answers through
 * showList. Tapping a member posts an IMAtEventBus carrying that IMFriend and closes the screen.
 * The open chat receives the event and inserts the name.
 */
package cn.zalritra.activity.message.atfriend;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.event.IMAtEventBus;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.path.IRouterKeyConst;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The members of a group chat, to pick the one to mention (@) in the message being typed.
 */
public class AtFriendFragment extends BaseFragment<AtFriendContract.IPresenter> implements AtFriendContract.IView, IRouterKeyConst {

    @BindView(R.id.indexableLayout)
    IndexableLayout mSideView;
    @BindView(R.id.swipeRefresh)
    CommonSwipeRefresh mCommonRefresh;

    /**
     * The group id is injected by the router. The chat opens this screen with its toChatUsername.
     */
    @Autowired
    String mId;

    AtFriendAdapter mAdapter;

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList(mId);
    }

    @Override
    public void initView() {
        // Pull-to-refresh runs the same request as the first load.
        mCommonRefresh.setSwipeRefreshListener(() -> onRefresh());
        mAdapter = new AtFriendAdapter();
        mSideView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSideView.setCompareMode(0);
        mSideView.setAdapter(mAdapter);
        mSideView.setOverlayStyle_Center();
        // The positions are not used; only the tapped entry's IMFriend goes into the event.
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {
            // The chat adds the mention to its input.
            EventBus.getDefault().post(new IMAtEventBus(entity.getItem()));
            // Closing the activity returns the user to the chat that opened it.
            getActivity().finish();
        });
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void showList(List<IMFriendSide> mData) {
        // The adapter gets the data before the check, so an empty reply also removes the rows from
        // an earlier load.
        mAdapter.setDatas(mData);
        if (ListHelper.isNotEmpty(mData)) {
            ViewHelper.hideView(mTipView);
        } else {
            showNoneView();
        }
        // The refresh spinner stops whether or not any members came back.
        stopLoadingView();
    }

    @Override
    public void stopLoadingView() {
        mCommonRefresh.setRefreshing(false);
    }
}
