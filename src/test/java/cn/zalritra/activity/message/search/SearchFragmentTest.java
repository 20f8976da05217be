/*
 * Drives the search screen over the stub park server and the in-process IM, using its own helpers
 * rather than the shared support class. The @Before hook resets the IM before every test. signIn
 * seeds a session and logs one of the seeded users into the IM, while befriend and group add
 * friendships and groups to the server data. A test sends messages as one user, signs in as
 * another, opens the search screen and types a key. It then looks for shown texts in the view
 * tree, reading only the intents of screens it does not build.
 */
package cn.zalritra.activity.message.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.activity.message.searchmessage.SearchMessageActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.InProcessIM;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.zalritra.activity.message.ImSocialSupport.group;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat search finds the user's contacts, group chats and messages for the typed key, shows
 * one empty tip when none of the three finds anything, and a "more" row opens the full list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void resetIm() {
        // Runs before each test so no test sees another's IM messages or groups.
        InProcessIM.reset();
    }

    @Test
    public void typedKeyFindsContactsGroupsAndMessages() throws Exception {
        befriend("u13800000001", "u13800000002");
        group(server, "项目组", "u13800000001", "u13800000003");
        signIn(2);
        // User 2 writes to user 1, so user 1 has a message to find.
        ChatHelper.sendText("王经理明天来园区", "u13800000001", EMMessage.ChatType.Chat, "张伟", "");
        signIn(1);

        Activity search = openSearch();
        // Setting the text and idling the looper lets the screen run the search.
        type(search, "王");

        // contact: 王强 (a member of the user's group), group: 项目组 with 王强, message: from 李娜
        StubServerRule.waitUntil(() -> withText(search, "项目组(2)") != null && withText(search, "王经理明天来园区") != null);
        assertNotNull(withText(search, "联系人"));
        assertNotNull(withText(search, "王强"));
        assertNotNull(withText(search, "群聊"));
        assertNotNull(withText(search, "聊天记录"));
        assertNotNull(withText(search, "李娜"));
        // 李娜 is a friend but her name has no 王, and three or fewer results give no "more" rows
        assertNull(withText(search, "查看更多联系人"));
        assertNull(withText(search, "更多聊天记录"));
        assertNull(withText(search, "没有找到相关结果"));
    }

    @Test
    public void keyFoundNowhereShowsTheEmptyTip() throws Exception {
        befriend("u13800000001", "u13800000002");
        signIn(1);

        Activity search = openSearch();
        type(search, "赵");

        StubServerRule.waitUntil(() -> withText(search, "没有找到相关结果") != null);
        assertNull(withText(search, "联系人"));
    }

    @Test
    public void moreMessagesRowOpensEveryMatchAndAResultOpensItsChat() throws Exception {
        signIn(2);
        // Four matching messages, one more than the preview shows, make a "more" row appear.
        for (int i = 1; i <= 4; i++) {
            ChatHelper.sendText("停车场通知" + i, "u13800000001", EMMessage.ChatType.Chat, "张伟", "");
        }
        signIn(1);

        Activity search = openSearch();
        type(search, "停车");

        StubServerRule.waitUntil(() -> withText(search, "更多聊天记录") != null);
        assertNotNull(withText(search, "停车场通知1"));
        // The fourth message is left out of the preview.
        assertNull(withText(search, "停车场通知4"));
        rowWithText(search, "更多聊天记录").performClick();

        Activity more = openNext(SearchMessageActivity.class);
        StubServerRule.waitUntil(() -> withText(more, "停车场通知4") != null);
        assertNotNull(withText(more, "停车场通知1"));
        // every match, without the preview's header and "more" rows (the title is the screen's)
        assertNull(withText(more.findViewById(R.id.recyclerView), "更多聊天记录"));
        assertNull(withText(more.findViewById(R.id.recyclerView), "聊天记录"));

        rowWithText(more, "停车场通知4").performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u13800000002", chat.getStringExtra("userId"));
        assertEquals("李娜", chat.getStringExtra("mTitle"));
        // The fourth message sits at index 3 of user 1's conversation with user 2, because the
        // four sent there are its only messages. That index is the one passed on.
        assertEquals(3, chat.getIntExtra("mStartIndex", -1));
    }

    /* ------------------------------------------------ helpers */

    private Activity openSearch() throws Exception {
        // openSearch only starts the screen through the router; openNext then builds it from the
        // started intent.
        ChatRouter.openSearch();
        return openNext(SearchActivity.class);
    }

    /**
     * Sets the search text, then runs the main looper's pending work so anything posted from the
     * text change is done before the caller looks.
     */
    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seeded user with this id signs in to the park server (a session) and to the IM. */
    private void signIn(long id) {
        // Looks the user up first, so an unknown id fails before anything is written.
        JsonObject user = user(id);
        synchronized (server.server.data) {
            // The sessions object is made on first use and maps each session id to its user id.
            // Signing in again overwrites the same key.
            if (!server.server.data.has("sessions")) {
                server.server.data.add("sessions", new JsonObject());
            }
            server.server.data.getAsJsonObject("sessions").addProperty("search-session-" + id, id);
        }
        UserBean bean = new UserBean();
        bean.setId(id);
        bean.setName(user.get("name").getAsString());
        bean.setHeadImgId(user.get("headImgId").getAsString());
        // The session and user info are set in AppInfo before the IM login. The looper is idled
        // afterwards so work posted by the login runs.
        AppInfo.getInstance().setSessionId("search-session-" + id);
        AppInfo.getInstance().setUserInfo(bean);
        AppInfo.getInstance().setImUserInfo(user.get("imUserId").getAsString(), user.get("imPassword").getAsString());
        ChatHelper.login(user.get("imUserId").getAsString(), user.get("imPassword").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans the seeded users for the id and fails the test with an AssertionError if none has it.
     */
    private JsonObject user(long id) {
        for (JsonElement e : server.server.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    /**
     * Appends the pair as a two-element array to "imFriends", creating the array on first use.
     * Adding the same pair twice stores it twice.
     */
    private void befriend(String a, String b) {
        JsonArray pair = new JsonArray();
        pair.add(a);
        pair.add(b);
        synchronized (server.server.data) {
            if (!server.server.data.has("imFriends")) {
                server.server.data.add("imFriends", new JsonArray());
            }
            server.server.data.getAsJsonArray("imFriends").add(pair);
        }
    }

    private static Intent nextStarted() throws Exception {
        // peek leaves the intent queued while waiting, so the get that follows takes that same
        // intent off the queue.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails unless the next started intent targets screen. It then builds that activity from the
     * intent through setup and idles the looper so its first work runs.
     */
    private static <T extends Activity> T openNext(Class<T> screen) throws Exception {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View withText(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** The first shown view under root showing exactly this text (null if none). */
    private static View withText(View root, String text) {
        // Searches depth-first in child order. A view matches only if its text is exactly equal
        // and it is shown, so hidden views and views under hidden parents are skipped.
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

    /** The list row (the child of the RecyclerView) holding the view showing text. */
    private static View rowWithText(Activity screen, String text) {
        View view = withText(screen, text);
        // Climbs from the matching view until its parent is a RecyclerView. If the climb reaches a
        // parent that is not a View, the result is null, so text outside any list gives no row.
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
