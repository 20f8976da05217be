/*
 * Seeds a single meeting booking B1 for user 1, dated two days ahead so its times lie in the
 * future whenever the test runs, and opens the booking list through OrderRouter. It then walks the
 * list, detail and cancel screens, building each from the intent its predecessor recorded. After
 * the cancel screen submits a reason, the order is read back from the server's orders map under
 * the data lock. The test then waits for the detail screen to swap its cancel action for delete,
 * and finally for the list to have no row.
 */
package cn.zalritra.activity.mine.order.booklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.mine.order.ordercancel.OrderCancelActivity;
import cn.zalritra.activity.mine.order.orderdetail.OrderDetailActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.TextProgress;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bookings list the user's meeting booking; its detail cancels it with a reason (the server
 * keeps the reason and the cancelled status) and then deletes it, which empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void cancelThenDeleteABooking() throws Exception {
        // 2 * 86400000 ms is two days; the day is formatted as yyyy-MM-dd and joined with 14:00
        // and 16:00 to give the booking's start and end.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("order-session", 1);
            rule.server.data.add("sessions", sessions);
            // Orders are keyed by bill number; status 1 with applyStatus 1 is what the list shows
            // as 待审核, as asserted below.
            rule.server.data.add("orders", JsonParser.parseString("{\"B1\":{\"billNo\":\"B1\",\"userId\":1,\"type\":3,\"status\":1,"
                    + "\"applyStatus\":1,\"amount\":\"0\",\"createTime\":\"2024-05-01 10:00:00\",\"meetingRoomId\":1,\"meetingName\":\"301会议室\","
                    + "\"startTime\":\"" + day + " 14:00\",\"endTime\":\"" + day + " 16:00\",\"peopleNum\":5}}"));
        }
        AppInfo.getInstance().setSessionId("order-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);

        // The router only starts the list; nextStarted then picks up that intent so Robolectric
        // can build the activity.
        OrderRouter.openMeetingOrder();
        Activity list = Robolectric.buildActivity(BookListActivity.class, nextStarted()).setup().get();
        // row returns null until the RecyclerView has laid out a child, so this wait covers the
        // asynchronous load.
        StubServerRule.waitUntil(() -> row(list) != null);
        assertEquals("301会议室", ((TextView) row(list).findViewById(R.id.textViewName)).getText().toString());
        assertEquals("待审核", ((TextView) row(list).findViewById(R.id.textViewStatus)).getText().toString());

        row(list).performClick();
        Intent detailIntent = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        // The order's details arrive asynchronously, so the cancel action is polled until it is
        // visible before it is tapped.
        StubServerRule.waitUntil(() -> detail.findViewById(R.id.textViewCancelOrder).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.textViewCancelOrder).performClick();

        Activity cancel = Robolectric.buildActivity(OrderCancelActivity.class, nextStarted()).setup().get();
        // Idling lets the cancel screen run its posted setup before the reason is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((InputCountView) cancel.findViewById(R.id.inputCount)).setText("会议改期");
        toolbarText(cancel).onClick();
        // The cancel screen finishes once its submission completes; the server then holds status 4
        // and the typed reason.
        StubServerRule.waitUntil(cancel::isFinishing);
        synchronized (rule.server.data) {
            JsonObject order = rule.server.data.getAsJsonObject("orders").getAsJsonObject("B1");
            assertEquals(4, order.get("status").getAsInt());
            assertEquals("会议改期", order.get("reason").getAsString());
        }

        // After the cancel the detail screen refreshes: the delete action appears and the cancel
        // action becomes GONE.
        StubServerRule.waitUntil(() -> detail.findViewById(R.id.textViewDelOrder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.textViewCancelOrder).getVisibility());
        detail.findViewById(R.id.textViewDelOrder).performClick();
        StubServerRule.waitUntil(detail::isFinishing);
        // Deleting finishes the detail screen, and the list reloads with no rows, so row turns
        // null.
        StubServerRule.waitUntil(() -> row(list) == null);
    }

    /**
     * Returns the first laid-out row, or null when the list has none yet.
     */
    private static View row(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
    }

    private static TextProgress toolbarText(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextProgress) {
                return (TextProgress) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no toolbar text");
    }

    /**
     * Polls until a started activity is recorded, then pops it, so each call returns the next
     * intent in start order.
     */
    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
