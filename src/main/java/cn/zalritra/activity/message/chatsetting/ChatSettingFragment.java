/*
 * Shows and changes the settings of the chat with mUserId. initData asks the presenter for the
 * pinned and mute states, which come back through setIsTop and setIsDisturb to set the two check
 * boxes. A tap on a box sends its new checked state to the presenter. Searching opens the chat
 * search for mUserId, and clearing the history waits for an OK in a confirm dialog.
 */
package cn.zalritra.activity.message.chatsetting;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * Settings of a one-to-one chat: pin it, mute it, search messages, clear its history.
 */
public class ChatSettingFragment extends BaseFragment<ChatSettingContract.IPresenter> implements ChatSettingContract.IView, IRouterKeyConst {

    @BindView(R.id.checkBoxTop)
    CheckBox mCheckBox;
    @BindView(R.id.checkBoxDisturb)
    CheckBox mCheckBoxDisturb;
    @BindView(R.id.relativeDisturb)
    View mDisturbLayout;

    @Autowired
    String mUserId;
    @Autowired
    String mTitle;

    @Override
    protected void initData() {
        getPresenter().checkTop(mUserId);
        getPresenter().getIsDisturb(mUserId, 1);
    }

    @Override
    public void initView() {
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_chat_setting;
    }

    @Override
    public void setIsTop(boolean isTop) {
        // This only sets the checked state, and setChecked does not fire the @OnClick handler, so
        // showing the loaded state sends nothing back to the presenter.
        mCheckBox.setChecked(isTop);
    }

    @Override
    public void setIsDisturb(boolean isTop) {
        mCheckBoxDisturb.setChecked(isTop);
    }

    @OnClick(R.id.checkBoxTop)
    void onCheckClick() {
        // By the time the click handler runs the box has already toggled, so isChecked is the
        // state the user just asked for.
        getPresenter().setTop(mUserId, mCheckBox.isChecked());
    }

    @OnClick(R.id.checkBoxDisturb)
    void onDisturbCLick() {
        getPresenter().setDisturb(mUserId, mCheckBoxDisturb.isChecked(), 1);
    }

    @OnClick(R.id.findHistory)
    void findClick() {
        ChatRouter.openChatSearch(mUserId, 1);
    }

    @OnClick(R.id.clearHistory)
    void clearHistoryClick() {
        // The presenter clears the history only after the user confirms, and mTitle is passed
        // along with the id.
        DialogHelper.showOkCancelMessage(getActivity(), getString(R.string.tip), getString(R.string.chatClearConfirm),
                (dialog, which) -> getPresenter().clearHistory(mTitle, mUserId, 1));
    }
}
