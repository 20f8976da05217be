/*
 * Helpers shared by the friend and group tests. Every write to the stub server's data happens
 * under its lock. signIn gives a seeded user a session on the park server and an IM login in one
 * step, so a test can switch between users within the same process. The lookup helpers wait for
 * started screens and search the view tree by exact text.
 */
package cn.zalritra.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalritra.StubServerRule;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the friend and group tests: acting as a seeded user (park session and IM sign-in), making a
 * group as the park backend would, and finding what the screens show.
 */
public final class ImSocialSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private ImSocialSupport() {
    }

    /** The seeded user with this id signs in to the park server (a session) and to the IM. */
    public static void signIn(StubServerRule rule, long id) {
        // The user is looked up first, so an unknown id fails with an AssertionError before any
        // session is added.
        JsonObject user = user(rule, id);
        synchronized (rule.server.data) {
            // The session map is created only if absent, so sessions from earlier sign-ins in the
            // same test stay valid.
            if (!rule.server.data.has("sessions")) {
                rule.server.data.add("sessions", new JsonObject());
            }
            // Session "im-session-<id>" maps to that user's id; for example, id 3 gives
            // im-session-3 mapped to 3.
            rule.server.data.getAsJsonObject("sessions").addProperty("im-session-" + id, id);
        }
        // Profile fields are copied from the seeded record, so the seeded user must have all of
        // them or get throws.
        UserBean bean = new UserBean();
        bean.setId(id);
        bean.setName(user.get("name").getAsString());
        bean.setHeadImgId(user.get("headImgId").getAsString());
        bean.setCompany(user.get("company").getAsString());
        bean.setPosition(user.get("position").getAsString());
        AppInfo.getInstance().setSessionId("im-session-" + id);
        AppInfo.getInstance().setUserInfo(bean);
        AppInfo.getInstance().setImUserInfo(user.get("imUserId").getAsString(), user.get("imPassword").getAsString());
        ChatHelper.login(user.get("imUserId").getAsString(), user.get("imPassword").getAsString());
        // Runs the main-thread work the IM login posted, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search of the seeded users by numeric id; it throws an AssertionError rather than
     * returning null.
     */
    public static JsonObject user(StubServerRule rule, long id) {
        for (JsonElement e : rule.server.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** Makes users a and b friends on the park server. */
    public static void befriend(StubServerRule rule, String a, String b) {
        // Stored as a two-element array in imFriends; readers have to accept either order.
        JsonArray pair = new JsonArray();
        pair.add(a);
        pair.add(b);
        synchronized (rule.server.data) {
            rule.server.data.getAsJsonArray("imFriends").add(pair);
        }
    }

    /** A group owned by owner, recorded by the park server (as its backend does); the IM learns it from there. */
    public static String group(StubServerRule rule, String name, String owner, String... members) {
        // The owner is listed first in members, followed by the given members in order.
        JsonObject group = new JsonObject();
        group.addProperty("groupName", name);
        group.addProperty("owner", owner);
        JsonArray all = new JsonArray();
        all.add(owner);
        for (String member : members) {
            all.add(member);
        }
        group.add("members", all);
        synchronized (rule.server.data) {
            if (!rule.server.data.has("imGroups")) {
                rule.server.data.add("imGroups", new JsonArray());
            }
            // The id is 200000000000000 plus the number of groups already stored: the first group
            // gets 200000000000000, the second 200000000000001. It is computed under the lock, so
            // two groups never get the same id.
            group.addProperty("groupId", String.valueOf(200000000000000L + rule.server.data.getAsJsonArray("imGroups").size()));
            rule.server.data.getAsJsonArray("imGroups").add(group);
        }
        return group.get("groupId").getAsString();
    }

    /** The next screen started (waiting for it). */
    public static Intent nextStarted() throws Exception {
        // Waits, since screens may be started asynchronously, then removes the intent from the
        // queue.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the next screen started, which must be of this class. */
    public static <T extends Activity> T openNext(Class<T> screen) throws Exception {
        Intent intent = nextStarted();
        // A different class fails with both names rather than building the wrong screen.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        // The screen is built from the started intent so it sees its extras; the looper is then
        // run to finish work posted during setup.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first view under root showing exactly this text (null if none). */
    public static View withText(View root, String text) {
        // Only shown views match, and the search is depth-first in child order, so the first match
        // in layout order wins.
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

    /** The list row (the child of the RecyclerView or ListView) holding the view showing text. */
    public static View rowWithText(View root, String text) {
        View view = withText(root, text);
        // Climbs from the matching view until its parent is a RecyclerView or AbsListView. The
        // result is null if the text is not found, or if the root is reached without a list,
        // because the top parent is not a View.
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.AbsListView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
