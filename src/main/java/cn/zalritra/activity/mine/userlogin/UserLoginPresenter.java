/*
 * Logs a user in. The password is encrypted before it goes to UserModel.getUserLogin. A reply with
 * a session id then drives the follow-up in handlerRequest: storing the session, possibly signing
 * into chat in the background, and posting a LoginEventBus. The view is always told the outcome
 * through showUserLogin, with a null or empty session id when no session came back.
 */
package cn.zalritra.activity.mine.userlogin;

import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.util.MD5Helper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.util.rsa.RSAUtils;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.UserLoginBean;
import cn.zalritra.module.request.UserBeanRequest;
import cn.zalritra.net.UserModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;

import com.lanterex.hyw.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;

public class UserLoginPresenter extends EwPresenter implements UserLoginContract.IPresenter, IConst {
    UserLoginContract.IView mIView;



    public UserLoginPresenter(UserLoginContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }



    @Override
    public void getUserLogin(String phone,String pass) {
        // password is RSA-encrypted with the server's public key before sending
        String newPass= RSAUtils.encryptedDataOnJava( pass,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPRPkcngfOoFI3WObOcI4OkpAXG9Q/CDhjt+ogebeqkPVJwAMczQoKpSaharBemmlWpx5rSod3NaIPIpTlmoa522FYmzZzbYbt+yv3gU3nn+wniM/FAw57aVrB+y6eshxbAkyb53La36YppXpM+BDYqgulcBqg+RrwZHD/LY4X3wIDAQAB");
        // Only newPass is sent; the plain pass stays in this closure solely to derive the stored
        // hash below.
        addDisposable(UserModel.getInstance().getUserLogin(phone, newPass).compose(this.request())
                .subscribe(userloginBeanRxCacheResult -> {
                            UserLoginBean loginBean = this.<UserLoginBean>getResponseBean(userloginBeanRxCacheResult);
                            // The hash is written only when a non-empty session id came back, so a
                            // failed attempt never replaces the stored value.
                            if (loginBean != null && StringHelper.isNotEmpty(loginBean.getSessionId())) {
                                // 修改密码时用来核对原密码（UniChangePwdActivity）
                                new SharedUtil(BaseApplication.getApplication()).saveStringValue("login_password", MD5Helper.MD5Encode(pass, "login"));
                            }
                            handlerRequest(loginBean);
                            // The phone is written under key s1004 after handlerRequest, whether
                            // or not a session was returned.
                            ConstantHelper.writeString("s1004",phone);

                        }
                        , (Throwable throwable) -> handleError(throwable, mIView, true)));
    }

    /**
     * sessionId stays null when loginBean is null. The single isNotEmpty check therefore covers
     * both a missing bean and an empty id, and loginBean is non-null inside that branch.
     */
    private void handlerRequest(UserLoginBean loginBean) {
        String sessionId = null;
        if (loginBean != null){
            sessionId = loginBean.getSessionId();
        }
        if (StringHelper.isNotEmpty(sessionId)){
            AppInfo.getInstance().setSessionId(sessionId);

            // Chat sign-in is attempted only when the login reply carried an IM user id.
            if (StringHelper.isNotEmpty(loginBean.getImUserId())){
                AppInfo.getInstance().setImUserInfo(loginBean.getImUserId(),loginBean.getImPassword());
                runThread(emitter -> {
                    // The user's info (cleared at sign-out) is stored again before the chat signs in,
                    // so that friend requests that waited for him are filed under his id.
                    try {
                        // blockingFirst holds the thread running this block until the user-info
                        // request yields its first result.
                        UserBeanRequest user = getResponseBean(UserModel.getInstance().getUserInfo().blockingFirst());
                        if (user != null && user.getUser() != null) {
                            AppInfo.getInstance().setUserInfo(user.getUser());
                        }
                    } finally {
                        // Placed in finally, so the chat login still runs if fetching or storing
                        // the user info throws.
                        ChatHelper.login(loginBean.getImUserId(),loginBean.getImPassword());
                    }
                });
            }

            // Posted only for a login that produced a session; subscribers on the default EventBus
            // receive it.
            LoginEventBus eventBus = new LoginEventBus(true,true);
            EventBus.getDefault().post(eventBus);
        }
        // Runs on every success callback, so the view must treat a null or empty sessionId as a
        // failed login.
        mIView.showUserLogin(sessionId);
    }
}
