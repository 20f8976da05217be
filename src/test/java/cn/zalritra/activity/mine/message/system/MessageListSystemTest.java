/*
 * Starts the main pager with a session bound to user 1, waits for its unread badge and taps the
 * message icon, then obtains the message list screen through ImHomeTestSupport.openNext. Row
 * titles and their order come from the server's systemMessages data, and readOnServer reads that
 * same array to see which message the tap marked read. The badge view taken from the pager is kept
 * and polled again after the list is finished, which checks that the pager fetches the count anew.
 */
package cn.zalritra.activity.mine.message.system;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.space.schedule.approvallist.ApprovalActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.zalritra.activity.home.message.ImHomeTestSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Park tab's message icon, badged with the unread count, opens the user's
 * system messages, newest first (the other users' are not listed); tapping an unread one shows it read,
 * has the server mark it read and opens the page it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListSystemTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void theUsersMessagesAreListedAndATapReadsAndOpensOne() throws Exception {
        // Session "session-1" maps to user 1; the client is given the same id, so its requests are
        // answered as that user.
        JsonObject sessions = new JsonObject();
        sessions.addProperty("session-1", 1);
        rule.server.data.add("sessions", sessions);
        cn.zalritra.publicvalue.AppInfo.getInstance().setSessionId("session-1");

        Activity pager = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        TextView badge = pager.findViewById(R.id.textViewMessagePoint);
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String; the badge must be visible and read "2" before the tap.
        StubServerRule.waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
        pager.findViewById(R.id.imageViewMessage).performClick();

        Activity messages = openNext(MessageListSystemActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // Both the adapter's data and the laid-out children are checked, because the data can
        // arrive before the RecyclerView has created rows, and getChildAt would then return null.
        StubServerRule.waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2
                && list.getChildCount() >= 2);
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.textViewTitle);
        assertEquals("您有一条新的审批", firstTitle.getText().toString());
        assertEquals("会议室预定成功", ((TextView) list.getChildAt(1).findViewById(R.id.textViewTitle)).getText().toString());
        // An unread title is not selected; the later wait on the same row shows that being
        // selected is how a row displays a read message.
        assertFalse(firstTitle.isSelected());

        // The row is looked up by its title rather than its position, so the tap hits the approval
        // message whatever the order.
        View approval = rowWithText(list, "您有一条新的审批");
        assertNotNull(approval);
        approval.performClick();
        // getNextStartedActivity pops intents as it polls, so any other started screen is
        // discarded until the approval screen's intent turns up.
        StubServerRule.waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && ApprovalActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Only message 2, the one tapped, turns read on the server; message 1 stays unread.
        StubServerRule.waitUntil(() -> readOnServer(2));
        assertFalse(readOnServer(1));
        StubServerRule.waitUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.textViewTitle)).isSelected());

        // leaving the messages reloads the park home, whose count has one message less
        messages.finish();
        // The count drops from 2 to 1 once the pager reloads after the list closes.
        StubServerRule.waitUntil(() -> "1".contentEquals(badge.getText()));
        assertTrue(badge.getVisibility() == View.VISIBLE);
    }

    /**
     * Scans systemMessages for the id while holding the data lock and returns its read flag; a
     * missing id fails the test rather than returning false.
     */
    private boolean readOnServer(long id) {
        synchronized (rule.server.data) {
            for (JsonElement e : rule.server.data.getAsJsonArray("systemMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("id").getAsLong() == id) {
                    return m.get("read").getAsBoolean();
                }
            }
        }
        throw new AssertionError("no message " + id);
    }
}
