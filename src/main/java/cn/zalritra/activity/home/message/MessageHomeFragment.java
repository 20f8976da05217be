package cn.zalritra.activity.home.message;

import android.app.Dialog;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.event.ChatLoginEventBus;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.net.IMModel;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.DialogBottomTwo;
import cn.zalritra.view.pop.MessagePop;

import com.annimon.stream.Stream;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.eventbus.ChatListEventBus;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.ExtHelper;
import com.hyphenate.easeui.utils.IChatConst;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageHomeFragment extends BaseFragment<MessageHomeContract.IPresenter> implements
        MessageHomeContract.IView, IBusinessConst, IConst, IChatConst {

    EaseConversationListFragment mMessageList;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.imageViewRedPoint)
    View mRedPoint;

    @BindView(R.id.loadingView)
    View mLoadingView;

    @BindView(R.id.relativeTitle)
    View mTitleView;
    MessagePop mMessagePop;

    EaseConversationListFragment.IHelper mHelper = new EaseConversationListFragment.IHelper() {
        @Override
        public List<EMConversation> sort(List<EMConversation> list) {
            return getPresenter().sort(list);
        }

        @Override
        public SwipeRefreshLayout getSwipeRefreshLayout() {
            return mSwipeRefreshLayout;
        }
    };

    EaseConversationListFragment.CallBack callBack = new EaseConversationListFragment.CallBack() {
        @Override
        public void onConnectionDisconnected() {
        }

        @Override
        public void onConnectionConnected() {
        }

        @Override
        public void sizeChange(int size) {

            if (mTipView.getVisibility() != View.VISIBLE)
                if (size <= 0) {
                    showNoneView();
                } else {
                    ViewHelper.goneView(mTipView);
                }
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };


    @Override
    protected void onRefresh() {
        if(AppInfo.getInstance().isImIsLogin()) {
            getPresenter().getGroupInfo();
            if (null != mMessageList)
                mMessageList.refresh();
        }else{
            ViewHelper.showView(mLoadingView);
            ChatHelper.login(AppInfo.getInstance().getImUserId(),AppInfo.getInstance().getImPassword());
        }
    }

    @Override
    protected void initData() {
        registerEventBus();
        getPresenter().getGroupInfo();
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Stream.of(messages).forEach(item -> {
                ChatHelper.getNotifier().notify(item);
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
    @Override
    public void initView() {

        mMessageList = new EaseConversationListFragment();
        mMessageList.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

                String name = "", imageId = "";
                EMMessage.ChatType type = null;
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    type = EMMessage.ChatType.Chat;
                    IMBaseUserInfo chatUserInfo = IMModel.getInstance().getUserBaseInfo(conversation.conversationId());
                    if (null != chatUserInfo) {
                        name = chatUserInfo.getUserName();
                        imageId = chatUserInfo.getImageId();
                    }
                    if (StringHelper.isEmpty(name)) {
                        name = ExtHelper.getExtName(conversation, conversation.conversationId());
                    }
                    if (StringHelper.isEmpty(imageId)) {
                        imageId = ExtHelper.getExtImageId(conversation, conversation.conversationId());
                    }
                } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    type = EMMessage.ChatType.GroupChat;
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                    if (null != group)
                        name = group.getGroupName();
                }
                ChatRouter.openChatRoom(type, conversation.conversationId(), name, imageId);
            }

            @Override
            public void onListItemLongClick(EMConversation emConversation) {
                DialogBottomTwo dialogBottomTwo = new DialogBottomTwo(getActivity());
                dialogBottomTwo.setTitle(getString(R.string.removeThatSession), getResources().getColor(R.color.red_F95858));
                Dialog dialog = DialogHelper.showBottomCustomDialog(getActivity(), dialogBottomTwo);
                dialogBottomTwo.setCallBack(new DialogBottomTwo.CallBack() {
                    @Override
                    public void cancelClick() {
                        dialog.cancel();
                    }

                    @Override
                    public void titleClick() {
                        dialog.cancel();
                        getPresenter().clearHistory(emConversation.conversationId());
                    }
                });
            }
        });
        mMessageList.setCallBck(callBack);
        mMessageList.setHelper(mHelper);
        addFragmentToActivity(getChildFragmentManager(), mMessageList, R.id.container);

        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        mMessagePop = new MessagePop(getActivity(),mTitleView);
        showRedPoint();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_message_home;
    }

    @OnClick(R.id.imageViewSetting)
    void onPopClick() {
        if(AppInfo.getInstance().isImIsLogin()) {
            if(null==mMessagePop) {
                mMessagePop = new MessagePop(getActivity(), mTitleView);
            }
            mMessagePop.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatLoginEventBus chatListEventBus) {
        if(chatListEventBus.isLoginSuccess()) {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            EventBus.getDefault().post(new ChatListEventBus());

        }else{
            showNetError();
            ViewHelper.goneView(mLoadingView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatListEventBus chatListEventBus) {
        if(AppInfo.getInstance().isImIsLogin()){
            ViewHelper.goneView(mLoadingView);
        }
            if(null!=chatListEventBus.getMessage())
            getPresenter().getMessageFromServer(chatListEventBus.getMessage().getTo());
            else
                onRefresh();
        mMessagePop.init();
        showRedPoint();
    }

    private void showRedPoint() {
        if (ConstantHelper.getBoolean("imFriendNew",false)){

            ViewHelper.showView(mRedPoint);
        }else ViewHelper.hideView(mRedPoint);
    }
    @Override
    public MessageHomeContract.IPresenter getPresenter() {
        if (super.getPresenter() == null) setPresenter(new MessageHomePresenter(this));
        return super.getPresenter();
    }

    @OnClick(R.id.loadingView)
    void onLoadingClick(){
    }
    @Override
    public void refreshList() {
        if (null != mMessageList)
            mMessageList.refresh();
    }

}
