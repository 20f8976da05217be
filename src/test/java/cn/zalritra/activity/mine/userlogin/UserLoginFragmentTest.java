/*
 * Each test starts signed out: the @Before hook empties the session id and resets InProcessIM.
 * login builds UniLoginActivity with a mRouter extra, types the phone and password, taps the login
 * button and idles the looper, so any validation toast is already shown when it returns. A
 * successful sign-in is awaited on two signals at once, the activity finishing and EMClient
 * reporting the IM user, which is the phone number with a leading u. The friend request test signs
 * a first user in, sends a request, signs out, and then signs the addressee in through the form.
 */
package cn.zalritra.activity.mine.userlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.UniLoginActivity;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.home.message.ImHomeTestSupport;
import cn.zalritra.activity.message.ImSocialSupport;
import cn.zalritra.activity.message.newfriend.NewFriendActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.helper.AppControlHelper;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.InProcessIM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login form checks its fields before anything is sent and shows the code's own messages; a
 * seeded user is signed in (session, IM) by the stand-in server and sent on to the route it came
 * for; an unknown phone gets the server's refusal. A friend request sent while the user was signed
 * out is listed under 新的朋友 after his sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedOut() {
        AppInfo.getInstance().setSessionId("");
        // InProcessIM.reset clears IM state left by an earlier test, so getCurrentUser reflects
        // only this test's sign-in.
        InProcessIM.reset();
    }

    private Activity login(String phone, String pass) {
        // The mRouter extra names the route to go on to after sign-in; the successful test expects
        // MainPagerActivity to be started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniLoginActivity.class)
                .putExtra("mRouter", "/main/mainActivity");
        Activity activity = Robolectric.buildActivity(UniLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.loginTel)).setText(phone);
        ((EditText) activity.findViewById(R.id.loginPass)).setText(pass);
        activity.findViewById(R.id.progressButtonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyPhoneShowsMessage() {
        // The empty phone is refused with 请输入手机号 even though a password is given.
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordShowsMessage() {
        login("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seededUserIsSignedInAndSentToTheMainPager() throws Exception {
        Activity activity = login("13800000001", "123456");
        // Seeded user 13800000001 with password 123456 signs in as IM user u13800000001.
        StubServerRule.waitUntil(() -> activity.isFinishing() && "u13800000001".equals(EMClient.getInstance().getCurrentUser()));
        // The session id the client now holds must be a key of the server's sessions map.
        assertTrue(server.server.data.getAsJsonObject("sessions").has(AppInfo.getInstance().getSessionId()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainPagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownPhoneGetsTheServersRefusal() throws Exception {
        // 13900000009 is not seeded, so the server refuses it: the app stays signed out, the
        // screen stays open and nothing is started.
        Activity activity = login("13900000009", "123456");
        StubServerRule.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppInfo.getInstance().isLogin());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFriendRequestSentWhileSignedOutIsListedAtSignIn() throws Exception {
        // User 1 signs in, sends a request to u13800000003, then signs out of both the app and IM,
        // so the request is pending while user 3 is signed out.
        ImSocialSupport.signIn(server, 1);
        ChatHelper.addFriend("u13800000003");
        AppControlHelper.logout();
        ChatHelper.loginOut();

        Activity activity = login("13800000003", "123456");
        StubServerRule.waitUntil(() -> activity.isFinishing() && "u13800000003".equals(EMClient.getInstance().getCurrentUser()));
        // the main pager's Mine tab stores the user's info again
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        StubServerRule.waitUntil(() -> AppInfo.getInstance().getUserId() == 3);
        ChatRouter.openNewFriend();
        Activity requests = ImHomeTestSupport.openNext(NewFriendActivity.class);
        // The whole window is searched, and the sender's name 张伟 appearing shows that the pending
        // request was delivered.
        StubServerRule.waitUntil(() -> ImSocialSupport.rowWithText(requests.getWindow().getDecorView(), "张伟") != null);
    }
}
