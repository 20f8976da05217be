/*
 * Opens the add-search screen through ChatRouter as user 1, types search keys and checks the shown
 * results by text. The waits cover the asynchronous search, and each lookup first runs the main
 * looper so pending view updates are drawn.
 */
package cn.zalritra.activity.message.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding people to add as friends: by name, phone or login name, never oneself; a key matching
 * nobody shows the empty tip.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSearchFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void findsOtherUsersByNameOrPhoneAndTellsWhenNobodyMatches() throws Exception {
        // The session map maps add-session-1 to user 1, the same id as the UserBean below.
        server.server.data.add("sessions", new com.google.gson.JsonObject());
        server.server.data.getAsJsonObject("sessions").addProperty("add-session-1", 1);
        UserBean me = new UserBean();
        me.setId(1);
        me.setName("张伟");
        AppInfo.getInstance().setSessionId("add-session-1");
        AppInfo.getInstance().setUserInfo(me);

        ChatRouter.openAddSearch();
        // openAddSearch may start the screen asynchronously, so the test waits for it to be
        // queued.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AddSearchActivity.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.editTextSearch);

        // The partial phone number matches several seeded users; the signed-in user's own name
        // must not be among the results.
        input.setText("1380000000");
        StubServerRule.waitUntil(() -> withText(screen, "王强") != null);
        // A "联系人" heading is shown above the matches.
        assertNotNull(withText(screen, "联系人"));
        assertNotNull(withText(screen, "李娜"));
        assertNull(withText(screen, "张伟"));
        // The empty tip stays hidden while there are results.
        assertEquals(View.GONE, screen.findViewById(R.id.noneTip).getVisibility());

        // A key matching nobody shows the tip, and the earlier results must be gone.
        input.setText("赵");
        StubServerRule.waitUntil(() -> screen.findViewById(R.id.noneTip).getVisibility() == View.VISIBLE);
        assertNull(withText(screen, "李娜"));
    }

    /** The first shown view under the screen showing exactly this text (null if none). */
    private static View withText(Activity screen, String text) {
        // Pending main-thread work is run first, so the search sees the latest views.
        shadowOf(Looper.getMainLooper()).idle();
        return withText(screen.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for a shown TextView with exactly this text; it returns the first match
     * or null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
