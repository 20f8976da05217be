/*
 * Robolectric tests of the haircut booking screen, opened through SchemeHelper.openWisdom with the
 * app link and signed in as user 1 by writing a session into the server. open waits until the
 * screen shows its option loaded from the server. pick clicks a row of the day or time list with
 * the looper idled before and after. Bookings are checked in the server's orders object and in the
 * toast shown when no time is selected.
 */
package cn.zalritra.activity.find.haricut;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.bus.result.BookingSuccessActivity;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.helper.SchemeHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.TextProgress;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The haircut screen (app grid link) books tomorrow's first slot on the park server and opens
 * the result; opened again, that slot is taken. The toolbar's phone entry dials the barber's number
 * from the server settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HaircutFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void booksASlotThenItIsTaken() throws Exception {
        logIn();
        Activity first = open();
        // Day row 1 with time row 0 is expected to be tomorrow's first slot, checked below as
        // 09:00:00 on tomorrow's date.
        pick(first, R.id.recyclerView_day, 1);
        pick(first, R.id.recyclerView_time, 0);
        first.findViewById(R.id.tv_subscribe).performClick();
        Intent result = nextStarted();
        assertEquals(BookingSuccessActivity.class.getName(), result.getComponent().getClassName());
        // Tomorrow is now plus 24 hours, formatted in the default time zone, which must match the
        // day the screen lists at row 1.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        synchronized (rule.server.data) {
            // Takes the first entry of orders, which holds only because this booking is the single
            // order present.
            JsonObject order = rule.server.data.getAsJsonObject("orders").entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals(5, order.get("type").getAsInt());
            assertEquals(tomorrow + " 09:00:00", order.get("startTime").getAsString());
        }

        // Opening the screen again reloads the slots. The same pick then leaves no time selected,
        // so subscribing shows the no-time toast instead of booking twice.
        Activity again = open();
        pick(again, R.id.recyclerView_day, 1);
        pick(again, R.id.recyclerView_time, 0);
        again.findViewById(R.id.tv_subscribe).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDayClearsThePickedSlot() throws Exception {
        // a slot picked before switching to another day is no longer selected, so subscribing
        // asks for a time and books nothing
        logIn();
        Activity activity = open();
        pick(activity, R.id.recyclerView_day, 1);
        pick(activity, R.id.recyclerView_time, 0);
        pick(activity, R.id.recyclerView_day, 2);
        activity.findViewById(R.id.tv_subscribe).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // Gives any request that had been sent time to reach the server, since nothing else would
        // signal it.
        Thread.sleep(1000);
        synchronized (rule.server.data) {
            // A missing orders object and an empty one both mean nothing was booked.
            assertFalse(rule.server.data.has("orders") && rule.server.data.getAsJsonObject("orders").size() > 0);
        }
    }

    @Test
    public void callsTheBarber() throws Exception {
        logIn();
        // Stores the number before the screen opens; the phone entry reads it when clicked.
        ConstantHelper.writeString("hairCutPhone", "0755-55501234");
        Activity activity = open();
        ViewGroup toolbar = activity.findViewById(R.id.toolBar);
        // The phone entry is found by type: every TextProgress child of the toolbar is clicked
        // through its onClick.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextProgress) {
                ((TextProgress) toolbar.getChildAt(i)).onClick();
            }
        }
        // The call button belongs to a view the phone entry shows, so the wait covers it
        // appearing.
        StubServerRule.waitUntil(() -> activity.findViewById(R.id.call_phone_button) != null);
        activity.findViewById(R.id.call_phone_button).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-55501234", call.getDataString());
    }

    private Activity open() throws Exception {
        // The link starts HaircutActivity with an intent, which nextStarted picks up for
        // Robolectric to build.
        SchemeHelper.openWisdom("zalritra://app/haircut");
        Activity activity = Robolectric.buildActivity(HaircutActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> "男士剪发".equals(text(activity, R.id.tv_haircut_option)));
        return activity;
    }

    private static void pick(Activity activity, int listId, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts attached rows, so the index is an on-screen position. The list must
        // already be laid out, which the idle above ensures.
        View item = ((RecyclerView) activity.findViewById(listId)).getChildAt(index);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Returns null until the view exists, so waits can poll it.
        return activity.findViewById(id) == null ? null : ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Registers a session for user 1 on the server (replacing the sessions object) and sets the
     * same id and user in AppInfo.
     */
    private void logIn() {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("haircut-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("haircut-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
    }

    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
