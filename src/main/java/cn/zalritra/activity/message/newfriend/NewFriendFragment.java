/*
 * Shows the current user's friend requests in a list. initView sets up the adapter and the tap
 * handler that opens the sender's profile. initData registers for events, loads the list and
 * clears a new-friend flag. Every ChatListEventBus event reloads the list through the presenter.
 */
package cn.zalritra.activity.message.newfriend;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.dao.IMAddFriend;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;

import com.hyphenate.easeui.eventbus.ChatListEventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFriendFragment extends BaseFragment<NewFriendContact.IPresenter> implements NewFriendContact.IView, IConst {

    NewFriendAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void showList(List<IMAddFriend> list) {
        // The list replaces the adapter data before the empty check, so an empty result clears old
        // rows and shows the none view.
        mAdapter.setNewData(list);
        if (ListHelper.isEmpty(list)) {
            showNoneView();
        } else {
            ViewHelper.hideView(mTipView);
        }
    }

    @Override
    protected void initData() {
        // Registration comes before the first load so that events posted afterwards trigger a
        // reload.
        registerEventBus();
        onRefresh();
        // Storing false under "imFriendNew" once the screen is opened.
        ConstantHelper.writeBoolean("imFriendNew", false);
    }

    @Override
    public void initView() {
        mAdapter = new NewFriendAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IMAddFriend imAddFriend = mAdapter.getItem(position);
            // status 1: already friends (0), otherwise not yet a friend (2)
            ChatRouter.openBaseInfo(imAddFriend.getFromImUserId(), imAddFriend.getStatus() == 1 ? 0 : 2, imAddFriend.getFromName());
        });
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_common_recyclerview_only;
    }

    @Override
    protected void onRefresh() {
        // Requests are loaded for the app user id, not the IM user id.
        getPresenter().getList(AppInfo.getInstance().getUserId());
    }


    /**
     * Runs on the main thread, so reloading is safe to touch views, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchChange(ChatListEventBus searchEventBus) {
        onRefresh();
    }
}
