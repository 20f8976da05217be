package cn.zalritra.activity.space.meeting.confirm;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.space.meeting.result.MeetingResultActivity;
import cn.zalritra.module.arouter.MeetingConfirm;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.publicvalue.AppInfo;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * P7: the confirm screen books the room on the park server and opens the result screen; the same
 * slot booked again gets the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingConfirmFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void booksRoomThenRefusesTheSameSlot() throws Exception {
        logIn();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        Activity confirm = openConfirm(day);
        assertEquals("14:00-16:00", ((TextView) confirm.findViewById(R.id.textViewTime)).getText().toString());
        ((EditText) confirm.findViewById(R.id.editTextJoinPeopleCount)).setText("8");
        confirm.findViewById(R.id.buttonOk).performClick();

        Intent result = nextStarted();
        assertEquals(MeetingResultActivity.class.getName(), result.getComponent().getClassName());
        synchronized (rule.server.data) {
            JsonObject order = rule.server.data.getAsJsonObject("orders").entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals(3, order.get("type").getAsInt());
            assertEquals(day + " 14:00", order.get("startTime").getAsString());
            assertEquals(8, order.get("peopleNum").getAsInt());
        }
        Activity shown = Robolectric.buildActivity(MeetingResultActivity.class, result).setup().get();
        StubServerRule.waitUntil(() -> shown.findViewById(R.id.textViewInfo) != null);
        assertEquals("张伟，您已成功预订", ((TextView) shown.findViewById(R.id.textViewInfo)).getText().toString());

        Activity again = openConfirm(day);
        ((EditText) again.findViewById(R.id.editTextJoinPeopleCount)).setText("3");
        again.findViewById(R.id.buttonOk).performClick();
        StubServerRule.waitUntil(() -> "该时间段已被预订".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity openConfirm(String day) throws Exception {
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
        user.setName("张伟");
        AppInfo.getInstance().setUserInfo(user);
    }

    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
