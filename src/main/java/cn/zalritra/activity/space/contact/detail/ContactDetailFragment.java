/*
 * Shows one contact. initData passes the routed mId and mImUserId to the presenter, and the
 * presenter calls showDetail with the contact it finds. showDetail fills in the fields, keeps the
 * bean in mDetail for the call, message and chat buttons, and decides which of those buttons
 * appear. All three buttons start hidden in initView and stay hidden until a detail arrives.
 */
package cn.zalritra.activity.space.contact.detail;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.view.SmartImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hyphenate.chat.EMMessage;

/**
 * 联系人详情：头像、姓名、单位、部门、职务、手机、邮箱；手机公开时可打电话、发短信，有 IM 账号时可聊天
 */
public class ContactDetailFragment extends BaseFragment<ContactDetailContract.IPresenter> implements ContactDetailContract.IView {

    @BindView(R.id.ivContactDetailAvatar)
    SmartImageView mAvatar;
    @BindView(R.id.tvContactDetailName)
    EwTextView mName;
    @BindView(R.id.tvContactDetailCompany)
    EwTextView mCompany;
    @BindView(R.id.tvContactDetailDepartment)
    EwTextView mDepartment;
    @BindView(R.id.tvContactDetailPosition)
    EwTextView mPosition;
    @BindView(R.id.tvContactDetailMobile)
    EwTextView mMobile;
    @BindView(R.id.tvContactDetailEmail)
    EwTextView mEmail;
    @BindView(R.id.tvContactDetailCall)
    EwTextView mCall;
    @BindView(R.id.tvContactDetailMsg)
    EwTextView mMsg;
    @BindView(R.id.tvContactDetailChat)
    EwTextView mChat;

    /**
     * Filled from the arguments of the same names before initData reads them.
     */
    @Autowired()
    long mId;
    @Autowired()
    String mImUserId;

    /**
     * Set by showDetail; the three click handlers read the mobile, IM user id, name and avatar id
     * from it.
     */
    ContactDetailBean mDetail;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_contact_detail_info;
    }

    @Override
    public void initView() {
        ViewHelper.goneView(mCall);
        ViewHelper.goneView(mMsg);
        ViewHelper.goneView(mChat);
    }

    @Override
    protected void initData() {
        getPresenter().getDetail(mId, mImUserId);
    }

    @Override
    public void showDetail(ContactDetailBean bean) {
        mDetail = bean;
        mAvatar.setPictureId(bean.getHeadImgId(), R.drawable.ic_svg_no_login_default);
        mName.setText(bean.getName());
        mCompany.setText(bean.getCompanyName());
        mDepartment.setText(bean.getDepartmentName());
        mPosition.setText(bean.getPosition());
        mEmail.setText(bean.getEmail());
        // A mobile that is not public is neither shown nor callable.
        boolean mobile = bean.getIsPublic() == 1 && StringHelper.isNotEmpty(bean.getMobile());
        // Example: isPublic 1 with a mobile shows the number along with the call and message
        // buttons; isPublic 0 or an empty mobile shows the contactMobileHidden text and hides both
        // buttons.
        mMobile.setText(mobile ? bean.getMobile() : getString(R.string.contactMobileHidden));
        mCall.setVisibility(mobile ? View.VISIBLE : View.GONE);
        mMsg.setVisibility(mobile ? View.VISIBLE : View.GONE);
        // Chat depends only on the IM user id, whether or not the mobile is public.
        mChat.setVisibility(StringHelper.isNotEmpty(bean.getImUserId()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tvContactDetailCall)
    void onCallClick() {
        // This button is visible only after showDetail found a public, non-empty mobile, so
        // mDetail is set whenever a click reaches this method.
        PhoneHelper.openPhone(mDetail.getMobile(), getActivity());
    }

    @OnClick(R.id.tvContactDetailMsg)
    void onMsgClick() {
        PhoneHelper.openMessage(mDetail.getMobile(), getActivity());
    }

    @OnClick(R.id.tvContactDetailChat)
    void onChatClick() {
        // Opens a one-to-one chat and passes the contact's name and avatar id for the chat room.
        ChatRouter.openChatRoom(EMMessage.ChatType.Chat, mDetail.getImUserId(), mDetail.getName(), mDetail.getHeadImgId());
    }
}
