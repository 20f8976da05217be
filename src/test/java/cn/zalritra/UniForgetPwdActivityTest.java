/*
 * Robolectric tests of the reset-password form reached from the login screen, run with no session.
 * Each test opens the form, asks for a code, then fills the code and both new-password fields and
 * submits. The code the app received is read back from the server's securityCodes object, keyed by
 * phone. Results are checked on the toast, on the form finishing and on the second seeded user's
 * stored password.
 */
package cn.zalritra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's "forgot password" opens the reset form; the stand-in server issues a code
 * for a known phone, and the code with two matching new passwords sets the user's password. An
 * unknown phone, mismatched passwords and a wrong code are refused with the code's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class UniForgetPwdActivityTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    /** The reset form as the login screen's "forgot password" opens it. */
    private Activity openFromLogin() throws Exception {
        Activity login = Robolectric.buildActivity(UniLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops earlier started intents so the next one read is the forgot-password link's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(login.findViewById(R.id.forgetPass));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UniForgetPwdActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the server has no securityCodes object yet and when it holds no code for
     * this phone. The waits can therefore poll it before any request has been answered.
     */
    private String issuedCode(String phone) {
        synchronized (rule.server.data) {
            JsonObject codes = rule.server.data.getAsJsonObject("securityCodes");
            return codes == null || !codes.has(phone) ? null : codes.get(phone).getAsString();
        }
    }

    /**
     * Reads users[index] under the lock the server uses for its data. Index 1 is the account
     * behind the second seeded phone used in these tests.
     */
    private String password(int index) {
        synchronized (rule.server.data) {
            return rule.server.data.getAsJsonArray("users").get(index).getAsJsonObject().get("password").getAsString();
        }
    }

    @Test
    public void codeFromTheServerResetsThePassword() throws Exception {
        Activity activity = openFromLogin();
        // With the phone field empty, the form refuses locally, so the toast is read right after
        // the click.
        click(activity.findViewById(R.id.btn_get_verify_code));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_phone, "13800000002");
        click(activity.findViewById(R.id.btn_get_verify_code));
        // Waits until the server has stored a code for the phone. After that the code button stays
        // disabled.
        StubServerRule.waitUntil(() -> issuedCode("13800000002") != null);
        assertFalse(activity.findViewById(R.id.btn_get_verify_code).isEnabled());

        type(activity, R.id.et_verify_code, issuedCode("13800000002"));
        type(activity, R.id.et_new_pwd, "newpass88");
        // The two new passwords differ in their last character, so the submit is refused before
        // sending and the issued code stays unused for the next submit.
        type(activity, R.id.et_re_input_new_pwd, "newpass89");
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_re_input_new_pwd, "newpass88");
        click(activity.findViewById(R.id.btn_submit));
        // The form finishing is the sign that the server accepted the reset.
        StubServerRule.waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass88", password(1));
        // The server removes a code once it has been used, so issuedCode is null again.
        assertEquals(null, issuedCode("13800000002"));
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        Activity activity = openFromLogin();
        type(activity, R.id.et_phone, "13900000009");
        click(activity.findViewById(R.id.btn_get_verify_code));
        // No code is stored for an unknown phone, so the wait is on the refusal toast. The button
        // stays enabled so another phone can be tried.
        StubServerRule.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_get_verify_code).isEnabled());
    }

    @Test
    public void wrongCodeLeavesThePassword() throws Exception {
        Activity activity = openFromLogin();
        type(activity, R.id.et_phone, "13800000002");
        click(activity.findViewById(R.id.btn_get_verify_code));
        StubServerRule.waitUntil(() -> issuedCode("13800000002") != null);
        // Picks a code that cannot match the issued one: 000000, unless that is the issued code,
        // then 111111.
        String wrong = "000000".equals(issuedCode("13800000002")) ? "111111" : "000000";
        type(activity, R.id.et_verify_code, wrong);
        type(activity, R.id.et_new_pwd, "newpass88");
        type(activity, R.id.et_re_input_new_pwd, "newpass88");
        click(activity.findViewById(R.id.btn_submit));
        // The server refuses the code and the app shows its request-failed toast. The form stays
        // open and user 1 keeps the seeded password.
        StubServerRule.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("123456", password(1));
    }

    /** Taps a view; the main looper then runs, as after a real tap (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
