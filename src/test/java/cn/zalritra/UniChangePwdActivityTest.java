/*
 * Robolectric tests of the change-password form reached from the Mine tab. Each test signs in
 * through the real login screen as the server's first seeded user, opens the form from the main
 * pager, fills the three fields and submits. Results are checked in the toasts, in the password
 * the server stores and in AppInfo's login state. JUnit runs the rule around @Before, so the
 * session cleared there belongs to the freshly reset AppInfo.
 */
package cn.zalritra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.publicvalue.AppInfo;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * After signing in, the Mine tab's "change password" opens the form; the old password is checked
 * against the one used to sign in, the new one must be typed twice alike, and the stand-in server
 * then keeps the new password, the session ends and the login screen opens with the main pager as
 * the route after login.
 */
@RunWith(RobolectricTestRunner.class)
public class UniChangePwdActivityTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void loggedOut() {
        // Clearing the session id and the IM makes the login in openFromMine the only sign-in the
        // test has.
        AppInfo.getInstance().setSessionId("");
        InProcessIM.reset();
    }

    /** Signs in as the first seeded user, then opens the form from the Mine tab. */
    private Activity openFromMine() throws Exception {
        Activity login = Robolectric.buildActivity(UniLoginActivity.class).setup().get();
        // Lets the login screen run the work it posted during setup before its fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.loginTel)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPass)).setText("123456");
        click(login.findViewById(R.id.progressButtonLogin));
        // The login request answers on a worker thread, and the login activity finishing is taken
        // as the sign-in having completed.
        StubServerRule.waitUntil(login::isFinishing);

        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        // Drops the intents started so far, such as the login screen's own navigation, so the next
        // one read is the one the Mine tab's button fires.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.mineSetPassword));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniChangePwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UniChangePwdActivity.class, intent).setup().get();
    }

    private static void fill(Activity activity, String old, String new1, String new2) {
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(new1);
        ((EditText) activity.findViewById(R.id.et_re_input_new_pwd)).setText(new2);
        // Submits right after the texts are set. click idles the looper, so a toast posted on the
        // main thread can be read straight afterwards.
        click(activity.findViewById(R.id.btn_submit));
    }

    private String password() {
        // Locks the same object the server changes. Index 0 is the account signed in as in
        // openFromMine.
        synchronized (rule.server.data) {
            return rule.server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString();
        }
    }

    @Test
    public void newPasswordIsKeptAndLoginOpens() throws Exception {
        Activity activity = openFromMine();
        fill(activity, "123456", "abc12345", "abc12345");
        // The change request answers on a worker thread, so the check waits for the success toast
        // instead of reading it right after the click.
        StubServerRule.waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc12345", password());
        assertFalse(AppInfo.getInstance().isLogin());
        Intent next;
        // Ending the session may start other activities first, so started intents are read in
        // order until the login screen's one.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!UniLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        // The mRouter extra carries the route the login screen opens once signed in again.
        assertEquals("/main/mainActivity", next.getStringExtra("mRouter"));
    }

    @Test
    public void formMistakesAreRefusedBeforeSending() throws Exception {
        Activity activity = openFromMine();
        // These first three submissions are checked right after the click with no wait, so their
        // toasts come from the form before anything is sent.
        fill(activity, "", "abc12345", "abc12345");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        fill(activity, "123456", "abc12345", "abc12346");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(activity, "123456", "abc12", "abc12");
        assertEquals("新密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // The wrong old password is also refused without waiting. The looper is idled once more
        // before confirming that the stored password and the session are unchanged.
        fill(activity, "654321", "abc12345", "abc12345");
        assertEquals("旧密码错误!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123456", password());
        assertEquals(true, AppInfo.getInstance().isLogin());
    }

    /** Taps a view; the main looper then runs, as after a real tap (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        // performClick alone would leave ButterKnife's debounce off, and the next click in the
        // same test would be ignored.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
