/*
 * Checks the Park tab of the main pager against the stub server. Each test seeds the server's JSON
 * data and sets the session id in AppInfo before building MainPagerActivity, because the pager
 * loads its content as it opens. The tests then wait for asynchronous loads with
 * StubServerRule.waitUntil before reading views. Started screens are read from the application's
 * queue of started intents, in order.
 */
package cn.zalritra.activity.home.park;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.activity.ActivityListActivity;
import cn.zalritra.activity.find.activity.ActivityListAdapter;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.space.manual.ManualActivity;
import cn.zalritra.activity.tool.webview.WebViewActivity;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Once the main pager opens, the Park tab shows the server's home page (apps, newest notice,
 * weather), an app in the grid opens the screen its link names, and the activities' "更多" opens
 * the paged activity list. The newer edition's 立即更新 downloads its package from the file server.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkHomeFragmentTest {
    /**
     * Each test gets its own stub server, and every request the screens make reads from its data
     * object.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsServerHomeAndOpensAnApp() throws Exception {
        // Maps session-1 to user 1, so requests carrying the session id set in AppInfo below are
        // accepted.
        JsonObject sessions = new JsonObject();
        sessions.addProperty("session-1", 1);
        server.server.data.add("sessions", sessions);
        JsonObject guide = new JsonObject();
        guide.addProperty("name", "园区指南");
        guide.addProperty("url", "zalritra://space/manual/ManualActivity");
        // The guide is appended after the seeded apps, so it lands in the last grid position,
        // count - 1; its link names ManualActivity.
        server.server.data.getAsJsonArray("apps").add(guide);
        // The count is taken after the append, so waiting on it proves the grid received the guide
        // too.
        int count = server.server.data.getAsJsonArray("apps").size();
        AppInfo.getInstance().setSessionId("session-1");

        ActivityController<MainPagerActivity> pager = Robolectric.buildActivity(MainPagerActivity.class).setup();
        Activity activity = pager.get();
        TextView notice = activity.findViewById(R.id.textViewNotice);
        TextView weather = activity.findViewById(R.id.textViewType);
        RecyclerView apps = activity.findViewById(R.id.recyclerViewApp);
        // Both conditions are awaited because the weather and the app list arrive asynchronously;
        // the notice belongs to the same home page and is only checked afterwards.
        StubServerRule.waitUntil(() -> "多云".contentEquals(weather.getText()) && apps.getAdapter().getItemCount() == count);
        assertEquals("食堂五一假期就餐安排", notice.getText().toString());

        // The grid keeps the server's order, so position 0 is the first seeded app.
        View first = apps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会议室预定", ((TextView) first.findViewById(R.id.textViewTitle)).getText().toString());

        // Position count - 1 is the guide added above.
        apps.findViewHolderForAdapterPosition(count - 1).itemView.performClick();
        pager.pause().stop().destroy();
        // the guide among the screens started (the main pager also asks for permissions)
        Intent next;
        // The queue is drained until the manual screen shows up; if it was never started,
        // getNextStartedActivity returns null and getComponent throws, which fails the test.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!ManualActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void noticeRowReturnsWhenARefreshBringsNotices() throws Exception {
        // a home page without notices hides the notice row; a later refresh with a notice shows it again
        JsonObject sessions = new JsonObject();
        // Same session seeding as the first test.
        sessions.addProperty("session-1", 1);
        server.server.data.add("sessions", sessions);
        // The seeded notices are kept before being replaced by an empty array, so the first one
        // can be put back for the refresh.
        JsonArray notices = server.server.data.getAsJsonArray("notices");
        server.server.data.add("notices", new JsonArray());
        AppInfo.getInstance().setSessionId("session-1");

        Activity activity = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        View row = activity.findViewById(R.id.linearNotice);
        TextView notice = activity.findViewById(R.id.textViewNotice);
        // With no notices, the row must disappear before the server data changes.
        StubServerRule.waitUntil(() -> row.getVisibility() == View.GONE);
        // The data object is locked while it changes, as the other tests do whenever the server
        // may be reading it concurrently.
        synchronized (server.server.data) {
            server.server.data.getAsJsonArray("notices").add(notices.get(0));
        }
        ((CommonSwipeRefresh) activity.findViewById(R.id.swipeRefresh)).onRefreshCall();
        // This text is the first seeded notice restored above; the row must be visible again once
        // it shows.
        StubServerRule.waitUntil(() -> "关于园区停车场临时封闭的通知".contentEquals(notice.getText()));
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void activityMoreOpensThePagedListAndARowItsPage() throws Exception {
        JsonObject sessions = new JsonObject();
        sessions.addProperty("session-1", 1);
        server.server.data.add("sessions", sessions);
        // Adds ids 4 to 12, nine activities; with the three seeded ones that makes 12, which is a
        // first page of 10 and a second page of 2.
        for (int i = 4; i <= 12; i++) {
            JsonObject activity = new JsonObject();
            activity.addProperty("id", i);
            activity.addProperty("title", "活动" + i);
            server.server.data.getAsJsonArray("activities").add(activity);
        }
        AppInfo.getInstance().setSessionId("session-1");

        ActivityController<MainPagerActivity> pager = Robolectric.buildActivity(MainPagerActivity.class).setup();
        pager.get().findViewById(R.id.moreInfoActivity).performClick();
        Intent list;
        // Skips the permission requests and other screens the pager starts, until the list
        // screen's intent comes up.
        do {
            list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!ActivityListActivity.class.getName().equals(list.getComponent().getClassName()));
        pager.pause().stop().destroy();

        // The list is built from the very intent the pager sent, so any extras it carried reach
        // it.
        Activity activity = Robolectric.buildActivity(ActivityListActivity.class, list).setup().get();
        // The recycler view is only looked up inside the wait, since it may not exist until the
        // first page has loaded.
        StubServerRule.waitUntil(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        ActivityListAdapter adapter = (ActivityListAdapter) rows.getAdapter();
        // pages of 10: scrolling towards the end brings the next one
        rows.scrollToPosition(9);
        StubServerRule.waitUntil(() -> adapter.getData().size() == 12);
        // After scrolling back, the wait gives the list time to bind row 1 before it is read.
        rows.scrollToPosition(1);
        StubServerRule.waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the seeded activity with id 2, which the detail URL below checks.
        assertEquals("羽毛球友谊赛报名", ((TextView) second.findViewById(R.id.textViewTitle)).getText().toString());

        second.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page opened for a row carries that row's id in the detail URL.
        assertTrue(page.getStringExtra("mUrl").endsWith("m_activity/activity_detail.html?id=2"));
    }

    @Test
    public void updateNowDownloadsTheNewEdition() throws Exception {
        JsonObject sessions = new JsonObject();
        sessions.addProperty("session-1", 1);
        server.server.data.add("sessions", sessions);
        AppInfo.getInstance().setSessionId("session-1");
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        // The update dialog comes from the newer edition the stub server reports at startup; the
        // wait covers both the dialog and its button being in place.
        StubServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewUpdateNow) != null);
        // Intents started during startup are cleared, so the next started intent is the one the
        // button sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewUpdateNow).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download URL is actually fetched from the stub file server, which must answer 200
        // with an Android package content type.
        HttpURLConnection file = (HttpURLConnection) new URL(download.getDataString()).openConnection();
        assertEquals(200, file.getResponseCode());
        assertEquals("application/vnd.android.package-archive", file.getContentType());
    }
}
