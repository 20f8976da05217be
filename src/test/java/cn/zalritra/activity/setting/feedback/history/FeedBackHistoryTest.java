/*
 * Drives the whole feedback flow in one Robolectric test against the stub server held by the rule.
 * It seeds a session and an entry owned by another user, submits a new entry through
 * FeedBackActivity, and reads back what the server stored. It then opens the history list and the
 * detail screen. Robolectric only records the activities the app starts, so each next screen is
 * built by hand from the intent the previous click started, and the steps must run in this order.
 * The helpers take those intents off the queue, drain the main looper after clicks, and read
 * TextView text.
 */
package cn.zalritra.activity.setting.feedback.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.setting.feedback.detail.DetailActivity;
import cn.zalritra.activity.setting.feedback.edit.FeedBackActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.InputCountView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback from the Mine tab needs a type; the server keeps the user's feedback, "my feedback"
 * lists only the user's own (newest first) and an entry opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackHistoryTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void submitThenSeeHistoryAndDetail() throws Exception {
        // The seed registers the session id and one entry with userId 2. Because the logged-in
        // user is 1, the history list must leave that entry out and show only the one submitted
        // below.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("feedback-session", 1);
            rule.server.data.add("sessions", sessions);
            rule.server.data.add("feedback", JsonParser.parseString("[{\"id\":1,\"userId\":2,\"content\":\"别人的反馈\",\"type\":2,"
                    + "\"picId\":\"\",\"createTime\":\"2024-05-01 10:00:00\"}]"));
        }
        // The client must use the same session id the server was seeded with. User id 1 is the
        // value later checked against the stored entry's userId.
        AppInfo.getInstance().setSessionId("feedback-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        // The wait makes sure the Mine tab's entry view exists. Clearing the started-activity
        // queue drops anything the home screen started at launch, so nextStarted returns the
        // feedback screen.
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        StubServerRule.waitUntil(() -> main.findViewById(R.id.mineFeedBack) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(main.findViewById(R.id.mineFeedBack));
        Intent sendIntent = nextStarted();
        assertEquals(FeedBackActivity.class.getName(), sendIntent.getComponent().getClassName());
        Activity send = Robolectric.buildActivity(FeedBackActivity.class, sendIntent).setup().get();
        StubServerRule.waitUntil(() -> send.findViewById(R.id.inputCount) != null);
        ((InputCountView) send.findViewById(R.id.inputCount)).setText("停车场晚上灯太暗");
        // This first submit has no type and must be refused with a toast. The later read at index
        // 1 shows that this refused submit stored nothing.
        click(send.findViewById(R.id.buttonOk));
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // Tapping the type field opens a picker dialog. typeOk polls the shown dialogs for its
        // confirm button, and confirming without a change stores type 1.
        click(send.findViewById(R.id.typeCheck).findViewById(R.id.textViewShowText));
        StubServerRule.waitUntil(() -> typeOk() != null);
        click(typeOk());
        click(send.findViewById(R.id.buttonOk));
        // The send screen finishes only after a successful submit. Waiting for that ensures the
        // server already holds the new entry before it is read.
        StubServerRule.waitUntil(send::isFinishing);
        synchronized (rule.server.data) {
            // Index 0 is the seeded entry of user 2, so the new entry is appended at index 1.
            JsonObject stored = rule.server.data.getAsJsonArray("feedback").get(1).getAsJsonObject();
            assertEquals("停车场晚上灯太暗", stored.get("content").getAsString());
            assertEquals(1, stored.get("type").getAsInt());
            assertEquals(1, stored.get("userId").getAsInt());
        }
        // The queue is cleared again so that the history screen's intent is the next one peeked.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(main.findViewById(R.id.mineFeedBackHistory));
        Intent listIntent = nextStarted();
        assertEquals(FeedBackHistoryActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(FeedBackHistoryActivity.class, listIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Children appear once the list has loaded. The adapter data size of 1 then proves the
        // other user's entry was filtered out.
        StubServerRule.waitUntil(() -> rows.getChildCount() > 0);
        // one feedback (the "no more" footer may follow it)
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        View row = rows.getChildAt(0);
        assertEquals("功能建议", text(row, R.id.textViewFeedBackType));
        assertEquals("停车场晚上灯太暗", text(row, R.id.textViewFeedBackContent));

        // The detail loads its content after it starts, hence the wait on the text rather than an
        // immediate assert.
        click(row);
        Intent detailIntent = nextStarted();
        assertEquals(DetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        StubServerRule.waitUntil(() -> "停车场晚上灯太暗".equals(text(detail.getWindow().getDecorView(), R.id.textViewDetail)));
        assertEquals("功能建议", text(detail.getWindow().getDecorView(), R.id.textViewTitle));
        // The entry was sent without a picture (the stored picId stays empty for the seed), and
        // the detail hides its image view.
        assertEquals(View.GONE, detail.findViewById(R.id.imageView).getVisibility());
    }

    /** The confirm button of the shown type picker (the park home may show its update dialog too). */
    private static View typeOk() {
        // Returns the first showing dialog that holds the confirm button, skipping any other
        // dialog. Null makes the caller's waitUntil keep polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.textViewOk) != null) {
                return dialog.findViewById(R.id.textViewOk);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing under parent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks, then runs the main looper so the click debouncing is reset for the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() throws Exception {
        // Waits for a start to be recorded, then takes it off the queue so the next call sees the
        // following start.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
