/*
 * Posts scanned text on the EventBus once the Park tab listens, and checks which screen each kind
 * of text starts. The scan helper posts the text, waits for a started intent and takes it off the
 * queue, so each scan sees only its own result.
 */
package cn.zalritra.activity.home.park;

import android.content.Intent;

import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.space.meeting.confirm.MeetingConfirmActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.plug.scancode.eventbus.ScanEventBus;
import cn.zalritra.plug.scancode.scanresult.ScanResultActivity;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned code reaches the Park tab, which opens the meeting confirm screen for a meeting-room
 * link (day and times taken from the link), the browser for an http link and the error screen for
 * anything else, a meeting link without its times included.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void scannedCodesOpenTheirScreens() throws Exception {
        // The session map is added under the data lock.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("scan-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("scan-session");
        // User info is stored alongside the session before the pager opens.
        UserBean user = new UserBean();
        user.setId(1);
        user.setName("张伟");
        AppInfo.getInstance().setUserInfo(user);
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        // Until the Park tab has registered for ScanEventBus, a posted scan would reach no
        // subscriber and start nothing.
        StubServerRule.waitUntil(() -> EventBus.getDefault().hasSubscriberForEvent(ScanEventBus.class));
        // Startup intents, such as permission requests, are cleared so that scan reads only what
        // the scans start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The link's startTime and endTime each hold a day and a time; for example "2030-05-06
        // 09:30" becomes bookDay "2030-05-06" and startTime "09:30" in the mData JSON.
        Intent meeting = scan("zalritra://meetingroom?roomId=2&startTime=2030-05-06 09:30&endTime=2030-05-06 11:00");
        assertEquals(MeetingConfirmActivity.class.getName(), meeting.getComponent().getClassName());
        String data = meeting.getStringExtra("mData");
        // The JSON is the assertion message, so a failure shows what was sent.
        assertTrue(data, data.contains("\"roomId\":2") && data.contains("\"bookDay\":\"2030-05-06\"")
                && data.contains("\"startTime\":\"09:30\"") && data.contains("\"endTime\":\"11:00\""));

        Intent browser = scan("https://park.example/notice");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://park.example/notice", browser.getDataString());

        // A Wi-Fi string is neither a meeting-room link nor http, so it ends on the result screen.
        assertEquals(ScanResultActivity.class.getName(), scan("WIFI:T:WPA;S:park;;").getComponent().getClassName());
    }

    private static Intent scan(String text) throws Exception {
        EventBus.getDefault().post(new ScanEventBus(text));
        // Handling the event may be asynchronous, so the helper peeks until a start is queued,
        // then removes it.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
