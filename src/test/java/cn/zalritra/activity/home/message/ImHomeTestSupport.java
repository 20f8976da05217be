/*
 * Shared helpers for the chat tests. signIn gives a seeded user a session on both sides and signs
 * in to the IM; user looks a user up in the server's seeded users array; openNext waits for a
 * screen of a given class to be started and builds it. signIn can be called several times in one
 * test because each call adds a session and keeps the earlier ones, so several users can act in
 * turn. openNext consumes every intent it passes, so a later call never sees the ones it skipped.
 */
package cn.zalritra.activity.home.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.zalritra.StubServerRule;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the chat home and chat tests: acting as a seeded user (park session and IM sign-in), making a
 * group as the park backend does, and finding the screens started and what they show.
 */
public final class ImHomeTestSupport {
    private ImHomeTestSupport() {
    }

    /** The seeded user with this id has a park session and signs in to the IM. */
    public static void signIn(StubServerRule rule, long id) {
        // Throws an AssertionError if the id is not among the seeded users.
        JsonObject user = user(rule, id);
        synchronized (rule.server.data) {
            // The map is created only when missing, so signing in a second user keeps the first
            // user's session.
            if (!rule.server.data.has("sessions")) {
                rule.server.data.add("sessions", new JsonObject());
            }
            rule.server.data.getAsJsonObject("sessions").addProperty("session-" + id, id);
        }
        UserBean bean = new UserBean();
        bean.setId(id);
        bean.setName(user.get("name").getAsString());
        bean.setHeadImgId(user.get("headImgId").getAsString());
        bean.setCompany(user.get("company").getAsString());
        bean.setPosition(user.get("position").getAsString());
        AppInfo.getInstance().setSessionId("session-" + id);
        AppInfo.getInstance().setUserInfo(bean);
        // The IM credentials come from the same seeded user; they are stored in AppInfo and then
        // used to log in.
        AppInfo.getInstance().setImUserInfo(user.get("imUserId").getAsString(), user.get("imPassword").getAsString());
        ChatHelper.login(user.get("imUserId").getAsString(), user.get("imPassword").getAsString());
        // Runs the work the IM login posted to the main thread before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search of the users array by id; it reads the data without taking its lock.
     */
    static JsonObject user(StubServerRule rule, long id) {
        for (JsonElement e : rule.server.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** Builds the next screen of this class started (skipping others, e.g. the permission screen). */
    public static <T extends Activity> T openNext(Class<T> screen) throws Exception {
        // A one-slot array, because the lambda can only write through an effectively final holder.
        Intent[] found = new Intent[1];
        StubServerRule.waitUntil(() -> {
            Intent next;
            // Drains the queue; intents of other classes, or with no component, are dropped for
            // good.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            // Returning false makes waitUntil check again, so screens started later are still
            // found.
            return false;
        });
        T activity = Robolectric.buildActivity(screen, found[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
