/*
 * Follows the Park tab's manual entries on the home screen, with only a session seeded on the
 * rule's stub server. Because other activities may be started along the way, the started helper
 * drops queued starts until one with the wanted class name appears. The manual's pager screen is
 * built from the section intent, and its current item and page label are checked before and after
 * a page jump. pageView finds the pager child showing a given page by matching its title against
 * the manual_titles array.
 */
package cn.zalritra.activity.space.manual;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Park tab's guide entry opens the six-section manual; a section opens the pager at that
 * section, whose label counts the pages as they turn; the policy entry opens the policy web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualPagerTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void guideSectionsAndPolicy() throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("manual-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("manual-session");
        // No user is set here; the test only waits for the Park tab's guide entry to exist.
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        StubServerRule.waitUntil(() -> main.findViewById(R.id.parkInfoIn) != null);

        main.findViewById(R.id.parkInfoPolicy).performClick();
        // The policy URL is the park_h5_url resource followed by the policy page path.
        Intent policy = started("WebViewActivity");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.park_h5_url) + "m_park/mpark_policy.html", policy.getStringExtra("mUrl"));

        main.findViewById(R.id.parkInfoIn).performClick();
        Activity manual = Robolectric.buildActivity(ManualActivity.class, started(ManualActivity.class.getName())).setup().get();
        // The third section image opens the pager with index 2, since the index is zero-based.
        manual.findViewById(R.id.iv3).performClick();
        Intent section = started(ManualPagerActivity.class.getName());
        assertEquals(2, section.getIntExtra("index", -1));

        Activity pager = Robolectric.buildActivity(ManualPagerActivity.class, section).setup().get();
        // Draining the looper lets the pager apply its starting item and update the label.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = pager.findViewById(R.id.vpManual);
        assertEquals(2, pages.getCurrentItem());
        // The label is position plus one over six, so index 2 shows 3/6.
        assertEquals("3/6", ((TextView) pager.findViewById(R.id.tvManualPageIndex)).getText().toString());
        assertEquals("办公指南", ((TextView) pages.getChildAt(pageView(pages, 2)).findViewById(R.id.tvManualPageTitle)).getText().toString());

        // Jumping to the last page, index 5, gives 6/6.
        pages.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6/6", ((TextView) pager.findViewById(R.id.tvManualPageIndex)).getText().toString());

        pager.findViewById(R.id.ivManualBack).performClick();
        assertTrue(pager.isFinishing());
    }

    /** The child of the pager showing the page at position (pages are added as they are made). */
    private static int pageView(ViewPager pages, int position) {
        // ViewPager children follow the order the pages were made rather than their positions. The
        // expected title is therefore taken from the array and matched against each child. A page
        // outside those made throws.
        String title = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.manual_titles)[position];
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (title.contentEquals(((TextView) pages.getChildAt(i).findViewById(R.id.tvManualPageTitle)).getText())) {
                return i;
            }
        }
        throw new AssertionError("page " + position + " not made");
    }

    /** The next started activity whose class name ends with the given name (skipping others, e.g. permission requests). */
    private static Intent started(String name) throws Exception {
        StubServerRule.waitUntil(() -> {
            Intent next;
            // Every queued start whose class name does not end with name is popped and dropped. A
            // match returns true and stays queued, while an empty queue returns false so the wait
            // keeps polling.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith(name)) {
                    return true;
                }
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return false;
        });
        // Pops the matching intent that the loop left at the head of the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
