/*
 * Checks single-choice voting on the vote detail screen against the stub server. After registering
 * a session for user 1, the test opens vote 1 through AppRouter and waits for three option rows.
 * It submits once with nothing chosen, taps two options and submits again. It then polls the
 * option counts until the server's result is shown, and reads the voter ids the server stored.
 */
package cn.zalritra.activity.space.vote.detail;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.AppRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a single-choice poll the last option tapped is the one voted for; the server counts the
 * vote and the screen then shows the counts with voting closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VoteDetailFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void votesOnceForTheChosenOption() throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("vote-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("vote-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        AppRouter.openVoteDetail(1);
        // The intent is taken without waiting, so openVoteDetail must already have queued it.
        Activity activity = Robolectric.buildActivity(VoteDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waiting for index 2 means at least three option rows exist.
        StubServerRule.waitUntil(() -> option(activity, 2) != null);
        assertEquals("园区年会节目投票", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());

        activity.findViewById(R.id.buttonOk).performClick();
        // With nothing chosen, submitting only shows the prompt toast.
        assertEquals("请选择投票选项", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Option 1 is tapped before option 0; on a single-choice poll the second tap replaces the
        // first, and idling lets each tap's selection update run.
        option(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        option(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.buttonOk).performClick();

        // A count of two on option 0 means this vote was added to one already stored; the hidden
        // OK button shows that voting is closed.
        StubServerRule.waitUntil(() -> "2票".equals(count(activity, 0)));
        assertTrue(activity.findViewById(R.id.buttonOk).getVisibility() != View.VISIBLE);
        assertEquals("0票", count(activity, 1));
        synchronized (rule.server.data) {
            // Option 0's userIds hold 2 and then 1, the earlier voter followed by this user, while
            // option 1 shows zero.
            assertEquals("[2,1]", rule.server.data.getAsJsonArray("votes").get(0).getAsJsonObject()
                    .getAsJsonArray("options").get(0).getAsJsonObject().get("userIds").toString());
        }
    }

    /**
     * Returns null until the list has a child at index, so that it can be polled.
     */
    private static View option(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getChildCount() > index ? list.getChildAt(index) : null;
    }

    /**
     * Reads the count text of an option row, which is only called once that row exists.
     */
    private static String count(Activity activity, int index) {
        return ((TextView) option(activity, index).findViewById(R.id.textViewVoteCount)).getText().toString();
    }
}
