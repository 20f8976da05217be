/*
 * Shows a chat user's profile. The router injects mImUserId, mType and mName. initView shows the
 * name at once and picks a first action. The presenter loads the details into showDetail, which
 * updates the name, head image, info line and action. Clicks either ask the presenter to accept or
 * send a friend request, relying on its boolean result, or open a single chat. addSuccess switches
 * the page to the friend state.
 */
package cn.zalritra.activity.message.baseinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.SmartImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hyphenate.chat.EMMessage;

/**
 * A chat user's profile: a friend can be written to; someone else can be sent a friend request, or,
 * when the profile was opened from that person's request (source 2), be accepted as a friend.
 */
public class BaseInfoFragment extends BaseFragment<BaseInfoContract.IPresenter> implements BaseInfoContract.IView, IConst, IRouterKeyConst {

    @BindView(R.id.ivDetailGender)
    ImageView mGender;
    @BindView(R.id.imageViewHead)
    SmartImageView mUserHead;
    @BindView(R.id.textViewName)
    TextView mTextViewName;
    @BindView(R.id.textViewInfo)
    TextView mTextViewInfo;
    /**
     * This is the accept button; it is shown only when mType is 2.
     */
    @BindView(R.id.textViewAdd)
    View mAddTj;
    /**
     * This is the send-request button; it is shown for any other mType.
     */
    @BindView(R.id.textViewAddFriend)
    View mAdd;
    @BindView(R.id.textViewSendMessage)
    View mSendMessage;
    @BindView(R.id.textViewCheckHome)
    View mCheckHome;

    @Autowired
    String mImUserId;
    /**
     * 2 means the profile was opened from this person's request, so the accept button is shown.
     * Any other value gets the send-request button.
     */
    @Autowired
    int mType;
    /**
     * The name from the router is shown first. A non-empty name from the server replaces it in
     * showDetail.
     */
    @Autowired
    String mName;

    /**
     * Stays null until the details arrive. It is passed on to the friend requests and the chat.
     */
    String mHeadImgId;

    @Override
    protected void initData() {
        getPresenter().getDetail(mImUserId);
    }

    @Override
    public void initView() {
        mTextViewName.setText(StringHelper.formatString(mName));
        // There is no gender icon and no home page to open in this app.
        ViewHelper.goneView(mGender);
        ViewHelper.goneView(mCheckHome);
        // Before the details load, the user is treated as not a friend. A non-friend button can
        // therefore show briefly, and showDetail corrects it.
        showActions(false);
    }

    @Override
    protected void onRefresh() {
        getPresenter().getDetail(mImUserId);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_base_info;
    }

    @Override
    public void showDetail(ContactDetailBean bean) {
        // With no details, the empty view is shown, and the action chosen in initView remains.
        if (bean == null) {
            showNoneView();
            return;
        }
        // An empty server name keeps the router's name, so the header never goes blank.
        if (StringHelper.isNotEmpty(bean.getName())) {
            mName = bean.getName();
        }
        mHeadImgId = bean.getHeadImgId();
        mTextViewName.setText(StringHelper.formatString(mName));
        mUserHead.setPictureId(mHeadImgId, R.drawable.ic_svg_no_login_default);
        mTextViewInfo.setText(getString(R.string.imBaseInfo, StringHelper.formatString(bean.getPosition()), StringHelper.formatString(bean.getCompanyName())));
        showActions(bean.isFriend());
    }

    /**
     * One action at a time: write to a friend, accept a waiting request, or ask to be friends; none
     * on one's own profile.
     */
    private void showActions(boolean isFriend) {
        // All three actions are hidden first, so at most one is visible after this method returns.
        ViewHelper.goneView(mSendMessage);
        ViewHelper.goneView(mAddTj);
        ViewHelper.goneView(mAdd);
        // On the user's own profile the method returns here, leaving every action hidden.
        if (StringHelper.sameString(mImUserId, AppInfo.getInstance().getImUserId())) {
            return;
        }
        if (isFriend) {
            ViewHelper.showView(mSendMessage);
        } else if (mType == 2) {
            ViewHelper.showView(mAddTj);
        } else {
            ViewHelper.showView(mAdd);
        }
    }

    @Override
    public void addSuccess() {
        // Once the request is accepted, the accept button gives way to send-message.
        showActions(true);
    }

    @OnClick(R.id.textViewAdd)
    void onAddClick() {
        // A false result shows the failure toast and keeps the button.
        if (!getPresenter().addFriend(mImUserId, mName, mHeadImgId)) {
            ToastHelper.getInstance().showShortToast(R.string.imAddFriendFail);
        }
    }

    @OnClick(R.id.textViewAddFriend)
    void onSendAddFriendClick() {
        if (getPresenter().sendAddFriend(mImUserId, mName, mHeadImgId)) {
            ToastHelper.getInstance().showShortToast(R.string.imAddFriendSent);
            // Only the request button is hidden, and no other action replaces it.
            ViewHelper.goneView(mAdd);
        } else {
            ToastHelper.getInstance().showShortToast(R.string.imAddFriendFail);
        }
    }

    @OnClick(R.id.textViewSendMessage)
    void onSendMessageClick() {
        // Opens a single chat, passing the name and head image shown on this page.
        ChatRouter.openChatRoom(EMMessage.ChatType.Chat, mImUserId, mName, mHeadImgId);
    }

    @OnClick(R.id.textViewCheckHome)
    void onCheckHomeClick() {
        // Never shown: no page in this app is the user's home page.
    }
}
