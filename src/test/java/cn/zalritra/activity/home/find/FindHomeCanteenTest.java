/*
 * Opens the main pager with a seeded session and user, then follows two Find-tab entries. Each
 * started screen is built from its intent, and the test waits for server text to appear anywhere
 * in its view tree. Activities started during start-up are cleared first, so nextStarted sees only
 * what the clicks start. hasText does the search, and waitUntil repeats it until the lists are
 * laid out.
 */
package cn.zalritra.activity.home.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.takeway.material.MaterialActivity;
import cn.zalritra.activity.find.takeway.menu.MenuWeekActivity;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Find tab, the weekly menu shows Monday's dishes from the server and the ingredients
 * screen the server's ingredients with their sources.
 */
@RunWith(RobolectricTestRunner.class)
public class FindHomeCanteenTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void weeklyMenuAndIngredients() throws Exception {
        // The sessions map ties the session id to user 1; AppInfo gets the same id and user below.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("find-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("find-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        // The Find tab's entries can be clicked only after the pager has built them.
        StubServerRule.waitUntil(() -> main.findViewById(R.id.itbCanteenMenu) != null);
        // Drops the activities started during start-up, so the next intent taken is the one a
        // click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        main.findViewById(R.id.itbCanteenMenu).performClick();
        Intent menu = nextStarted();
        assertEquals(MenuWeekActivity.class.getName(), menu.getComponent().getClassName());
        Activity week = Robolectric.buildActivity(MenuWeekActivity.class, menu).setup().get();
        // Waits for a dish name from the server's Monday menu, found by its text wherever it is
        // placed.
        StubServerRule.waitUntil(() -> hasText(week.getWindow().getDecorView(), "小米粥"));

        // The pager is still alive after the first screen was built, so its second entry can be
        // clicked.
        main.findViewById(R.id.itbCanteenMaterial).performClick();
        Intent material = nextStarted();
        assertEquals(MaterialActivity.class.getName(), material.getComponent().getClassName());
        Activity ingredients = Robolectric.buildActivity(MaterialActivity.class, material).setup().get();
        StubServerRule.waitUntil(() -> hasText(ingredients.getWindow().getDecorView(), "本地屠宰场直供"));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; a partial match does
     * not count, and a view that is not a group ends its branch.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
