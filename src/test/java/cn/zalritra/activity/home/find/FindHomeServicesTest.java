/*
 * Tests the monitor and parcel entries on the Find tab with the session's user as the only
 * variable. findTab seeds a session for the given user, mirrors the user in AppInfo, builds the
 * pager and clears the activities started during start-up, so each click's intent can be read with
 * nextStarted. The parcel check fetches the page URL the app produced and searches the response
 * body for the tracking line.
 */
package cn.zalritra.activity.home.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.tool.webview.WebViewActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the Find tab the video monitor opens the page the server gives a monitor user (others get
 * the server's refusal), and parcel tracking opens the settings' parcel page, which finds a parcel
 * by its number.
 */
@RunWith(RobolectricTestRunner.class)
public class FindHomeServicesTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void monitorUserSeesTheMonitorPage() throws Exception {
        // User 1 is granted the monitor, and the page URL carries that id.
        Activity main = findTab(1);
        main.findViewById(R.id.monitor).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.park_h5_url) + "m_monitor/monitor.html?user=1", page.getStringExtra("mUrl"));

        // Runs the main-thread work left by the first click before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.express).performClick();
        String express = nextStarted().getStringExtra("mUrl");
        // The parcel URL is the configured base plus the company parameter.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.express_url) + "app/?coname=zalritra", express);
        // Fetches the page with a tracking number appended and reads it whole: the \A delimiter
        // matches only at the start of input, so next() returns the entire response.
        try (Scanner parcel = new Scanner(new URL(express + "&nu=SF1234567890").openStream(), "UTF-8")) {
            assertTrue(parcel.useDelimiter("\\A").next().contains("顺丰速运 SF1234567890：已签收"));
        }
    }

    @Test
    public void othersAreRefusedTheMonitor() throws Exception {
        // User 2 is refused; the only sign is the toast with the server's message.
        Activity main = findTab(2);
        main.findViewById(R.id.monitor).performClick();
        StubServerRule.waitUntil(() -> "您暂无查看监控的权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The session maps to the given user, so the server decides access from it, and AppInfo's user
     * matches. The clear at the end leaves nextStarted only what a click starts.
     */
    private Activity findTab(long userId) throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("monitor-session", userId);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("monitor-session");
        UserBean user = new UserBean();
        user.setId(userId);
        AppInfo.getInstance().setUserInfo(user);
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        StubServerRule.waitUntil(() -> main.findViewById(R.id.monitor) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
