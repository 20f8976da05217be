/*
 * Covers the operations module's entry screens. The splash starts the login screen after a delay,
 * and a successful login saves the session in SharedUtil and opens the main screen. The two
 * failure cases each end in a toast. login() builds a fresh LoginActivity, fills both fields and
 * taps the button; nextStarted() removes and returns the next recorded start, or null.
 */
package com.lanterex.hyw.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.SharedUtil;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The operations module's splash opens the login screen after 2.5 s; logging in against the
 * stand-in server stores the user and opens the main screen; a wrong password shows the server's
 * message, an empty field the screen's own.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsLoginTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity login(String name, String password) {
        // Each call builds a new activity; the server's answer arrives asynchronously, except for
        // the empty-field check.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.hyw_login_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.hyw_login_password_et)).setText(password);
        activity.findViewById(R.id.hyw_login_btn).performClick();
        return activity;
    }

    @Test
    public void splashOpensLoginAfterDelay() {
        // Grants these permissions up front so that the splash's start depends only on its timer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // At 2000 ms nothing has started; 600 ms more (2600 in total) passes the 2.5 s delay, so
        // the login intent is recorded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(null, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        login("zhangwei", "123456");
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent, since getNextStartedActivity consumes
        // it.
        StubServerRule.waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        SharedUtil share = new SharedUtil(RuntimeEnvironment.getApplication());
        // The stored session: the login flag, the server's user id and name, and the module keys,
        // including aqgl.
        assertTrue(share.getBooleanValueByKey("isLogin"));
        assertEquals("1", share.getStringValueByKey("userId"));
        assertEquals("张伟", share.getStringValueByKey("userName"));
        assertTrue(share.getStringSet("moduleSetKeyName").contains("aqgl"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        login("zhangwei", "wrong-password");
        StubServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void emptyNameShowsMessage() {
        login("", "123456");
        // The empty-name check needs no server reply, so one idle is enough to read the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
    }
}
