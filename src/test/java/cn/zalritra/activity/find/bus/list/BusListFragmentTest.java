/*
 * Robolectric tests of bus booking from the Find tab, signed in by writing a session into the
 * server's data instead of going through the login screen. The rider path runs from the main
 * pager's bus button to the list, the booking screen and the result screen. Each step takes the
 * started intent with nextStarted and builds its activity by hand, and the list's seat count must
 * move from 0/2 to 1/2. The refusal test only waits for the server's refusal toast.
 */
package cn.zalritra.activity.find.bus.list;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.bus.booking.BusBookingActivity;
import cn.zalritra.activity.find.bus.result.BookingSuccessActivity;
import cn.zalritra.activity.home.main.MainPagerActivity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Find tab a bus rider sees the to-work buses, books a seat from a chosen station and
 * gets the result; the list then counts the seat. A user who may not ride gets the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class BusListFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void riderBooksASeat() throws Exception {
        // User id 1 is the account this test expects to be allowed to ride.
        Activity main = findTab(1);
        main.findViewById(R.id.bookBus).performClick();
        Intent listIntent = nextStarted();
        assertEquals(BusListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(BusListActivity.class, listIntent).setup().get();
        // The list loads over the network, so the wait covers both the first row appearing and its
        // count showing none of two seats booked.
        StubServerRule.waitUntil(() -> firstRow(list) != null && "0/2".equals(progress(list)));

        firstRow(list).findViewById(R.id.btnBusBooking).performClick();
        Activity booking = Robolectric.buildActivity(BusBookingActivity.class, nextStarted()).setup().get();
        // Waits for the three station rows to load, then picks the second one before confirming.
        StubServerRule.waitUntil(() -> ((RecyclerView) booking.findViewById(R.id.recyclerView)).getChildCount() == 3);
        ((RecyclerView) booking.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        booking.findViewById(R.id.buttonOk).performClick();

        Intent result = nextStarted();
        assertEquals(BookingSuccessActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(BookingSuccessActivity.class, result).setup().get();
        StubServerRule.waitUntil(() -> shown.findViewById(R.id.textViewTip2) != null);
        // The result screen names the picked boarding station and the alighting station.
        assertEquals("人民医院 上车，园区东门 下车", ((TextView) shown.findViewById(R.id.textViewTip2)).getText().toString());
        // The list activity stays alive behind the others and refreshes its row after the booking,
        // so its count goes up by one.
        StubServerRule.waitUntil(() -> "1/2".equals(progress(list)));
    }

    @Test
    public void nonRiderIsRefused() throws Exception {
        // User id 3 is the account the server refuses for bus rides.
        Activity main = findTab(3);
        main.findViewById(R.id.bookBus).performClick();
        StubServerRule.waitUntil(() -> "您暂无乘坐班车的权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Registers the session id for the given user on the server and sets the same id and user in
     * AppInfo, so requests count as signed in without a login round trip.
     */
    private Activity findTab(long userId) throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("bus-session", userId);
            // JsonObject.add replaces any existing sessions member, so this is the only session
            // the server knows afterwards.
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("bus-session");
        UserBean user = new UserBean();
        user.setId(userId);
        AppInfo.getInstance().setUserInfo(user);
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        // The bus button exists only once the main pager has built its tabs. Clearing started
        // intents afterwards leaves only what the test's clicks start.
        StubServerRule.waitUntil(() -> main.findViewById(R.id.bookBus) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static android.view.View firstRow(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Returns null while the list has no attached rows, so waits can poll it before data
        // arrives.
        return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
    }

    private static String progress(Activity list) {
        // Called only once firstRow is non-null; otherwise it would throw.
        return ((TextView) firstRow(list).findViewById(R.id.tvBusProgress)).getText().toString();
    }

    private static Intent nextStarted() throws Exception {
        // Peeks first so that waiting does not consume the intent, then takes it.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
