/*
 * Covers meeting-room booking against the rule's stub server, after logIn seeds a session and a
 * named user. The first test routes straight to the confirm screen, checks the order stored on the
 * server and the result text, then repeats the same slot to get the refusal. The second test picks
 * a day and a time range in the room list, books through the confirm screen, and checks that the
 * list marks those cells taken. It then checks that my bookings show the sent time. Screens are
 * built from the intents popped by nextStarted, and the list helpers reach the room row at
 * position 3 and the time cells nested inside it.
 */
package cn.zalritra.activity.space.meeting.confirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.mine.order.booklist.BookListActivity;
import cn.zalritra.activity.mine.order.orderdetail.OrderDetailActivity;
import cn.zalritra.activity.space.meeting.list.MeetingListActivity;
import cn.zalritra.activity.space.meeting.list.MeetingListAdapter;
import cn.zalritra.activity.space.meeting.result.MeetingResultActivity;
import cn.zalritra.module.arouter.MeetingConfirm;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.AppRouter;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.timepick.TimePickAdapter;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The confirm screen books the room on the park server and opens the result screen; the same
 * slot booked again gets the server's refusal. The meeting-room list opens the confirm screen with
 * the room and the chosen time, and shows the booked time as taken.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingConfirmFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void booksRoomThenRefusesTheSameSlot() throws Exception {
        logIn();
        // Tomorrow's date from the current clock (plus 86400000 ms, one day) keeps the 14:00 slot
        // in the future whenever the test runs.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        Activity confirm = openConfirm(day);
        assertEquals("14:00-16:00", ((TextView) confirm.findViewById(R.id.textViewTime)).getText().toString());
        ((EditText) confirm.findViewById(R.id.editTextJoinPeopleCount)).setText("8");
        confirm.findViewById(R.id.buttonOk).performClick();

        // A successful booking starts the result screen, so its intent also marks the point where
        // the server holds the order.
        Intent result = nextStarted();
        assertEquals(MeetingResultActivity.class.getName(), result.getComponent().getClassName());
        synchronized (rule.server.data) {
            // Reads the first entry of the orders object, the only one after one booking. The
            // start is stored as day plus the start time, along with the typed people count.
            JsonObject order = rule.server.data.getAsJsonObject("orders").entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals(3, order.get("type").getAsInt());
            assertEquals(day + " 14:00", order.get("startTime").getAsString());
            assertEquals(8, order.get("peopleNum").getAsInt());
        }
        Activity shown = Robolectric.buildActivity(MeetingResultActivity.class, result).setup().get();
        StubServerRule.waitUntil(() -> shown.findViewById(R.id.textViewInfo) != null);
        // The result text begins with the name set in logIn.
        assertEquals("张伟，您已成功预订", ((TextView) shown.findViewById(R.id.textViewInfo)).getText().toString());

        // The same room, day and slot are booked again. The server's refusal arrives as a toast
        // after the request, so it is polled.
        Activity again = openConfirm(day);
        ((EditText) again.findViewById(R.id.editTextJoinPeopleCount)).setText("3");
        again.findViewById(R.id.buttonOk).performClick();
        StubServerRule.waitUntil(() -> "该时间段已被预订".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listOpensConfirmWithTheRoomAndThenShowsTheSlotBooked() throws Exception {
        logIn();
        // openMeeting(null) opens the room list, which is ready once five rows are in its data.
        AppRouter.openMeeting(null);
        Activity list = Robolectric.buildActivity(MeetingListActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> list.findViewById(R.id.recyclerView) != null && rows(list).getData().size() == 5);
        // the second day offered is always ahead
        RecyclerView days = list.findViewById(R.id.dayRecyclerView);
        // Picking the second day reloads the rows. Waiting until row 3's day stamp changes makes
        // sure the cells tapped next belong to the new day.
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        long day = rows(list).getData().get(3).getTodayTimeStmap();
        StubServerRule.waitUntil(() -> rows(list).getData().get(3).getTodayTimeStmap() != day);

        // 301会议室, 9:00 to the end of 10:00 (cells after a blank one, from 8:00 by half hours)
        tapCell(list, 3);
        // The two taps mark the first and last cell of the range. The confirm screen shows it from
        // the start of the first to the end of the second, 9:00-10:30.
        tapCell(list, 5);
        // The room's book button carries the room and the picked range to the confirm screen.
        roomRow(list).findViewById(R.id.textViewBook).performClick();
        Activity confirm = Robolectric.buildActivity(MeetingConfirmActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> confirm.findViewById(R.id.buttonOk) != null);
        assertEquals("3号楼 3层 301会议室", ((TextView) confirm.findViewById(R.id.textViewAddress)).getText().toString());
        assertEquals("标准会议室", ((TextView) confirm.findViewById(R.id.textViewType)).getText().toString());
        assertEquals("9:00-10:30", ((TextView) confirm.findViewById(R.id.textViewTime)).getText().toString());
        ((EditText) confirm.findViewById(R.id.editTextJoinPeopleCount)).setText("8");
        confirm.findViewById(R.id.buttonOk).performClick();

        Activity shown = Robolectric.buildActivity(MeetingResultActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> shown.findViewById(R.id.textViewInfo) != null);
        assertEquals("张伟，您已成功预订301会议室", ((TextView) shown.findViewById(R.id.textViewInfo)).getText().toString());
        // the list reloads the day: the booked half hours are no longer free, the one before still is
        StubServerRule.waitUntil(() -> cells(list).getItem(3).isBook() && cells(list).getItem(5).isBook());
        assertFalse(cells(list).getItem(2).isBook());

        // my bookings show the hour the app sent without a leading zero, in the row and the detail
        OrderRouter.openMeetingOrder();
        Activity mine = Robolectric.buildActivity(BookListActivity.class, nextStarted()).setup().get();
        RecyclerView bookings = mine.findViewById(R.id.recyclerView);
        StubServerRule.waitUntil(() -> bookings.getChildCount() > 0);
        String time = ((TextView) bookings.getChildAt(0).findViewById(R.id.textViewOrderTime)).getText().toString();
        assertTrue(time, time.endsWith(" 9:00-10:30"));
        bookings.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted()).setup().get();
        RecyclerView head = detail.findViewById(R.id.recyclerView);
        StubServerRule.waitUntil(() -> head != null && head.getChildCount() > 0);
        String booked = ((TextView) head.getChildAt(0).findViewById(R.id.textViewOrderTime)).getText().toString();
        assertTrue(booked, booked.contains(" 9:00-10:30"));
    }

    /**
     * The room list's adapter, whose data holds one entry per row.
     */
    private static MeetingListAdapter rows(Activity list) {
        return (MeetingListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View roomRow(Activity list) {
        // Position 3 is the meeting room row used throughout. If it has no view holder, this
        // throws.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView;
    }

    private static TimePickAdapter cells(Activity list) {
        // The time-pick adapter sits in a RecyclerView nested inside the room row.
        return (TimePickAdapter) ((RecyclerView) roomRow(list).findViewById(R.id.timePickHorizontal).findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void tapCell(Activity list, int position) throws Exception {
        RecyclerView cells = roomRow(list).findViewById(R.id.timePickHorizontal).findViewById(R.id.recyclerView);
        // Scrolling first gives the cell a view holder; the wait covers the layout pass before it
        // can be clicked.
        cells.scrollToPosition(position);
        StubServerRule.waitUntil(() -> cells.findViewHolderForAdapterPosition(position) != null);
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Activity openConfirm(String day) throws Exception {
        // Only the room id, day and time range are set; the confirm screen fills in the rest.
        MeetingConfirm data = new MeetingConfirm();
        data.setRoomId(1);
        data.setBookDay(day);
        data.setStartTime("14:00");
        data.setEndTime("16:00");
        OrderRouter.openMeetingConfirm(data);
        Activity activity = Robolectric.buildActivity(MeetingConfirmActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> activity.findViewById(R.id.buttonOk) != null);
        return activity;
    }

    private void logIn() {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("meeting-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("meeting-session");
        UserBean user = new UserBean();
        user.setId(1);
        // The name is needed because the result screen's text starts with it.
        user.setName("张伟");
        AppInfo.getInstance().setUserInfo(user);
    }

    private static Intent nextStarted() throws Exception {
        // Waits for a recorded start and pops it, so each call returns the next intent in order.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
