/*
 * Both ways of ending a session finish in assertBackToLogin, which waits for the pager to finish,
 * destroys it and drains the started intents until it reaches the login screen. The expired case
 * seeds no session, so the id in AppInfo is unknown to the server. The logout case seeds a session
 * and signs in to the IM first, so it can check that both were ended.
 */
package cn.zalritra.activity.home.main;

import android.content.Intent;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.UniLoginActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.InProcessIM;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out: a session the server no longer knows (answer 0003) and the Mine tab's logout both end
 * the session and send the main pager back to login, with the main pager as the route after login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagerActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private void assertBackToLogin(ActivityController<MainPagerActivity> pager) throws Exception {
        // The pager finishing is the sign that it has given up the session.
        StubServerRule.waitUntil(() -> pager.get().isFinishing());
        // Runs the rest of the pager's lifecycle before the checks.
        pager.pause().stop().destroy();
        // the login screen among those started (the main pager also asks for permissions)
        Intent next;
        // Intents started earlier, such as the permission request, are consumed and skipped.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!UniLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        // mRouter tells the login screen where to go after sign-in.
        assertEquals("/main/mainActivity", next.getStringExtra("mRouter"));
        assertFalse(AppInfo.getInstance().isLogin());
    }

    @Test
    public void expiredSessionSendsBackToLogin() throws Exception {
        // This id is never put in the server's sessions.
        AppInfo.getInstance().setSessionId("expired-session");
        assertBackToLogin(Robolectric.buildActivity(MainPagerActivity.class).setup());
    }

    @Test
    public void mineLogoutEndsTheSessionAndSendsBackToLogin() throws Exception {
        JsonObject sessions = new JsonObject();
        sessions.addProperty("session-1", 1);
        server.server.data.add("sessions", sessions);
        AppInfo.getInstance().setSessionId("session-1");
        // Clears IM state left by other tests before signing in.
        InProcessIM.reset();
        ChatHelper.login("u13800000001", "im13800000001");
        ActivityController<MainPagerActivity> pager = Robolectric.buildActivity(MainPagerActivity.class).setup();
        pager.get().findViewById(R.id.mineLogout).performClick();
        assertBackToLogin(pager);
        // Logout must remove the session from the server data, not just from AppInfo.
        assertFalse(server.server.data.getAsJsonObject("sessions").has("session-1"));
        // Logout must also sign out of the IM.
        assertNull(EMClient.getInstance().getCurrentUser());
    }
}
