/*
 * Shows the settings of group mUserId: a five-column grid of members and action tiles, an editable
 * group name, and an exit button. initData registers for EventBus and then loads the grid.
 * showList counts the member tiles into mMemberCount, which is passed on when the add screen
 * opens. A rename goes through the presenter and comes back in editGroupName, which either stores
 * the new name or restores the old one. Exiting asks for confirmation first, chosen by whether the
 * current IM user owns the group. On success it posts a ChatListEventBus and closes both this
 * screen and the chat.
 */
package cn.zalritra.activity.message.groupsetting;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.android.KeyboardHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.IMMemberEventBus;
import cn.zalritra.module.adapter.GroupFriendMultiBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.publicvalue.AppInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hyphenate.easeui.eventbus.ChatListEventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Group settings: the members (tap one for the profile; + adds members; - removes them, owner
 * only), the group's name (edit and confirm to rename), and leaving (the owner dissolves the group).
 */
public class GroupSettingFragment extends BaseFragment<GroupSettingContract.IPresenter> implements GroupSettingContract.IView, IRouterKeyConst {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.inputEditText)
    EditText mInputTextView;
    @BindView(R.id.relativeEditView)
    View mInputLayout;

    @Autowired
    String mUserId;
    @Autowired
    String mTitle;

    GroupSettingAdapter mAdapter;
    int mMemberCount;

    @Override
    protected void initData() {
        // Registering lets an IMMemberEventBus reload the grid while this screen is alive.
        registerEventBus();
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList(mUserId);
    }

    @Override
    public void initView() {
        mAdapter = new GroupSettingAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        mRecyclerView.setAdapter(mAdapter);
        // Routes by item type: type 5 opens that member's profile, 19 opens the add screen with
        // the current count, and 20 opens the remove screen. Other types do nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupFriendMultiBean bean = mAdapter.getItem(position);
            switch (bean.getItemType()) {
                case 5:
                    IMFriend friend = bean.getImFriend();
                    ChatRouter.openBaseInfo(friend.getImUserId(), friend.isFriend() ? 3 : 0, friend.getName());
                    break;
                case 19:
                    // mMemberCount comes from the last showList, so it is 0 until the list has
                    // loaded.
                    ChatRouter.openGroupMemberAdd(mUserId, mMemberCount);
                    break;
                case 20:
                    ChatRouter.openGroupMemberDel(mUserId);
                    break;
                default:
                    break;
            }
        });
        // Starts with the current title; editGroupName puts it back here if a rename fails.
        mInputTextView.setText(StringHelper.formatString(mTitle));
        mInputTextView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the Done action is handled. Returning true consumes it, while other actions
            // return false and keep their default behavior.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideKeyboard(mInputTextView);
                // The name is trimmed, so a name of only spaces counts as empty and shows the
                // groupNameEmpty toast.
                String name = mInputTextView.getText().toString().trim();
                if (StringHelper.isEmpty(name)) {
                    ToastHelper.getInstance().showShortToast(R.string.groupNameEmpty);
                } else if (!StringHelper.sameString(name, mTitle)) {
                    // Sent only when the trimmed name differs from mTitle, so confirming an
                    // unchanged name makes no request.
                    getPresenter().saveGroupTitle(mUserId, name);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_group_setting;
    }

    @Override
    public void showList(List<GroupFriendMultiBean> imUsers) {
        // Reset before counting because the list is reloaded on every member change. Only type 5
        // tiles count, so tiles such as 19 and 20 are left out; for example, four members plus two
        // tiles give 4.
        mMemberCount = 0;
        for (GroupFriendMultiBean bean : imUsers) {
            if (bean.getItemType() == 5) {
                mMemberCount++;
            }
        }
        mAdapter.setNewData(imUsers);
    }

    @Override
    public void exitStatus(boolean status) {
        // On failure only a toast is shown, and the screen stays open.
        if (!status) {
            ToastHelper.getInstance().showShortToast(R.string.groupExitFail);
            return;
        }
        // Skipped when the fragment has no activity or its activity is already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Posted so chat-list subscribers can refresh.
            EventBus.getDefault().post(new ChatListEventBus());
            // The group's chat is gone too.
            ActivityGroupManager.finishActivity(ActivityGroupManager.getActivityClassName(ChatActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void editGroupName(String name) {
        // A null name means the rename failed, so the field goes back to the last saved title.
        if (name == null) {
            ToastHelper.getInstance().showShortToast(R.string.groupRenameFail);
            mInputTextView.setText(StringHelper.formatString(mTitle));
        } else {
            // mTitle tracks the saved name, so later Done presses compare against it.
            mTitle = name;
            EventBus.getDefault().post(new ChatListEventBus());
        }
    }

    @OnClick(R.id.textViewExit)
    void onExitClick() {
        // Ownership decides both the dialog text and the flag passed to exit, and it is read each
        // time the button is tapped.
        boolean isOwner = ChatHelper.isGroupOwner(mUserId, AppInfo.getInstance().getImUserId());
        DialogHelper.showOkCancelMessage(getActivity(), getString(R.string.tip),
                getString(isOwner ? R.string.groupDissolveConfirm : R.string.groupExitConfirm),
                (dialog, which) -> getPresenter().exit(mUserId, AppInfo.getInstance().getImUserId(), isOwner));
    }

    /**
     * Members were added or removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberChange(IMMemberEventBus eventBus) {
        // Reloads the whole grid, which also recounts mMemberCount.
        onRefresh();
    }
}
