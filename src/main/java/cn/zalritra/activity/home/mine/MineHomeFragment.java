/*
 * The "mine" page. Each time it resumes it shows the user cached in AppInfo, then refreshes that
 * user from the server when logged in; the presenter saves the result and calls showUserInfo
 * again. Most entries open their page only after the login check has passed. Signing out goes
 * through the presenter, which always calls back logoutFinish; that clears the app's and the
 * chat's login state and posts the event the home page reacts to.
 */
package cn.zalritra.activity.home.mine;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.helper.AppControlHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.path.UserRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.SmartImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * "我的"页面：用户信息和各个入口
 */
public class MineHomeFragment extends BaseFragment<MineHomeContract.IPresenter> implements MineHomeContract.IView {

    /**
     * These three views, and the click handlers below, are connected by
     * MineHomeFragment_ViewBinding.
     */
    @BindView(R.id.mineHeadImage)
    SmartImageView mHeadImage;
    @BindView(R.id.mineUserName)
    TextView mUserName;
    @BindView(R.id.mineUserPhone)
    TextView mUserPhone;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_mine_home;
    }

    /**
     * The presenter is created the first time one is asked for, so onResume and the click handlers
     * always get one.
     */
    @Override
    public MineHomeContract.IPresenter getPresenter() {
        if (super.getPresenter() == null) {
            setPresenter(new MineHomePresenter(this));
        }
        return super.getPresenter();
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
    }

    /** Loaded again whenever the user comes back, e.g. from the profile after saving it. */
    @Override
    public void onResume() {
        super.onResume();
        // The cached user is shown at once so the page is not blank while the request runs. When
        // nobody is logged in it is null and the placeholder is shown.
        showUserInfo(AppInfo.getInstance().getUserInfo());
        if (AppInfo.getInstance().isLogin()) {
            // A user who is not logged in is never requested.
            getPresenter().getUserInfo();
        }
    }

    @Override
    public void showUserInfo(UserBean user) {
        // The null branch resets all three views, so details from a previous user do not stay on
        // screen after signing out.
        if (user == null) {
            mUserName.setText(R.string.mineNoLogin);
            mUserPhone.setText("");
            mHeadImage.setImageResource(R.drawable.ic_svg_no_login_default);
        } else {
            // A missing name or phone number is shown as an empty string.
            mUserName.setText(StringHelper.getNotNullString(user.getName(), ""));
            mUserPhone.setText(StringHelper.getNotNullString(user.getMobile(), ""));
            // The default avatar drawable is passed along with the head image id.
            mHeadImage.setPictureId(user.getHeadImgId(), R.drawable.ew_ease_default_avatar);
        }
    }

    @OnClick(R.id.mineUserLayout)
    void userInfoClick() {
        // The page opens only when showLoginIfNot returns false. Every entry uses this check
        // except news notice, setting and about.
        if (!AppInfo.getInstance().showLoginIfNot()) {
            UserRouter.openUserInfo();
        }
    }

    @OnClick(R.id.mineOrderAll)
    void orderAllClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            OrderRouter.openOrderAll();
        }
    }

    @OnClick(R.id.mineMeetingOrder)
    void meetingOrderClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            OrderRouter.openMeetingOrder();
        }
    }

    @OnClick(R.id.mineAddress)
    void addressClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            FindRouter.openAddressList();
        }
    }

    @OnClick(R.id.mineFeedBack)
    void feedBackClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            UserRouter.openFeedBack();
        }
    }

    @OnClick(R.id.mineFeedBackHistory)
    void feedBackHistoryClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            UserRouter.openFeedBackMineHistory();
        }
    }

    @OnClick(R.id.mineNewsNotice)
    void newsNoticeClick() {
        // There is no login check here, so this opens for guests as well.
        UserRouter.openNewsNotice();
    }

    @OnClick(R.id.mineSetPassword)
    void setPasswordClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            UserRouter.openUserSetPassword();
        }
    }

    @OnClick(R.id.mineSetting)
    void settingClick() {
        UserRouter.openSetting();
    }

    @OnClick(R.id.mineAbout)
    void aboutClick() {
        UserRouter.openSettingAbout();
    }

    @OnClick(R.id.mineLogout)
    void logoutClick() {
        // Nothing is cleared here; the local sign-out happens in logoutFinish, once the server
        // call has ended either way.
        getPresenter().logout();
    }

    @Override
    public void logoutFinish() {
        // The app's login state is cleared first, then the chat sign-out runs, and only then does
        // the home page hear about it.
        AppControlHelper.logout();
        ChatHelper.loginOut();
        // 主页收到后打开登录页
        EventBus.getDefault().post(new LoginEventBus(false));
    }
}
