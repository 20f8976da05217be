/*
 * Drives the news and notice screens in Robolectric against the stub server that the rule holds.
 * Each test writes a session into the server's shared data and gives the app the same session id
 * and user. It then opens a screen through its app link and builds the activity from the intent
 * that link started. Clicks on rows are checked through the mUrl extra of the next started intent,
 * which is the park_h5_url string followed by a page path.
 */
package cn.zalritra.activity.space.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.mine.message.notice.ParkNoticeActivity;
import cn.zalritra.helper.SchemeHelper;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news and notice screens (app grid links) list the server's items, newest notice first;
 * an item opens its page, and an opened notice stays read (and looks it) when the list is opened
 * again; the rows start at the top of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndNoticeTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh rule, and
     * logIn writes its sessions into that rule's server data.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void newsOpensItsPage() throws Exception {
        logIn();
        SchemeHelper.openWisdom("zalritra://app/news");
        Activity news = Robolectric.buildActivity(NewsListActivity.class, nextStarted()).setup().get();
        // Rows come from an asynchronous load, so the test polls until row 0 exists before reading
        // its title.
        StubServerRule.waitUntil(() -> row(news, 0) != null);
        assertEquals("园区二期工程顺利竣工", title(news, 0, R.id.tvNewsTitle).getText().toString());
        row(news, 0).performClick();
        Intent page = nextStarted();
        // The news item with id 1 opens the news page path appended to the configured H5 base.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.park_h5_url) + "m_park/mpark_news.html?id=1", page.getStringExtra("mUrl"));
    }

    @Test
    public void openedNoticeStaysRead() throws Exception {
        logIn();
        Activity first = openNotices();
        assertEquals("食堂五一假期就餐安排", title(first, 0, R.id.textViewTitle).getText().toString());
        // isSelected is how a row marks a read notice, so a notice never opened starts unselected.
        assertFalse(title(first, 0, R.id.textViewTitle).isSelected());
        row(first, 0).performClick();
        // The first row is the notice with id 2, which is why the list is described as newest
        // first.
        assertTrue(nextStarted().getStringExtra("mUrl").endsWith("m_notice/notice_detail.html?id=2&type=0"));

        // Opening the list a second time builds it again; the notice just opened is now selected,
        // and the other row keeps the unread state, including a different title color.
        Activity again = openNotices();
        assertTrue(title(again, 0, R.id.textViewTitle).isSelected());
        assertFalse(title(again, 1, R.id.textViewTitle).isSelected());
        assertNotEquals(title(again, 1, R.id.textViewTitle).getCurrentTextColor(), title(again, 0, R.id.textViewTitle).getCurrentTextColor());
    }

    @Test
    public void noticeRowsStartAtTheTopOfTheList() throws Exception {
        logIn();
        Activity notices = openNotices();
        int[] list = new int[2];
        int[] page = new int[2];
        // getLocationInWindow fills x and then y; only y at index 1 is compared, so equal values
        // mean there is no gap between the top of the fragment's view and the list.
        notices.findViewById(R.id.recyclerView).getLocationInWindow(list);
        ((FragmentActivity) notices).getSupportFragmentManager().getFragments().get(0).getView().getLocationInWindow(page);
        assertEquals(page[1], list[1]);
    }

    private Activity openNotices() throws Exception {
        SchemeHelper.openWisdom("zalritra://app/notice");
        Activity activity = Robolectric.buildActivity(ParkNoticeActivity.class, nextStarted()).setup().get();
        // Waits for row 1 rather than row 0, so callers can use rows 0 and 1 without waiting
        // again.
        StubServerRule.waitUntil(() -> row(activity, 1) != null);
        return activity;
    }

    /**
     * Returns null while the list is missing or has no child at index, for example index 1 with a
     * single child, so that it can be polled.
     */
    private static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list != null && list.getChildCount() > index ? list.getChildAt(index) : null;
    }

    /**
     * Dereferences the row directly, so it is only called after a wait has seen that row.
     */
    private static TextView title(Activity activity, int index, int id) {
        return row(activity, index).findViewById(id);
    }

    private void logIn() {
        // Locks the shared data object while replacing its sessions map, so the change does not
        // interleave with other code that locks the same object; the entry pairs the session id
        // with user id 1.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("news-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("news-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
    }

    private static Intent nextStarted() throws Exception {
        // peek leaves the intent queued while waiting; the get that follows removes it, so the
        // next call returns the activity started after this one.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
