/*
 * Walks the repair and report app links in a single test. A user with a mobile number is signed
 * into both the stub server and the app. The main pager is set up so that the test can wait for a
 * configured value, and then the repair screen is opened. The test checks the URL its web view
 * loaded and the page its toolbar button starts, and finally opens the fourth report entry.
 * Started intents are read one at a time from Robolectric's queue, and the web view is found by
 * walking the window's view tree.
 */
package cn.zalritra.activity.space.repair;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.space.report.ReportActivity;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.helper.SchemeHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.ToolbarImageView;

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
 * The repair link (app grid) loads the server-configured repair page for the user's phone and
 * its toolbar opens my repairs; the report link lists the report pages, which open from the settings'
 * web host.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairAndReportTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void repairAndReportPages() throws Exception {
        // Replaces the server's sessions map under its lock with one entry pairing repair-session
        // with user 1.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("repair-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("repair-session");
        UserBean user = new UserBean();
        user.setId(1);
        // This mobile number is the phone parameter in both repair URLs asserted below.
        user.setMobile("13800000001");
        AppInfo.getInstance().setUserInfo(user);
        // The main pager is set up first, and the test then waits for ConstantHelper's
        // repairHistoryUrl to be non-empty before opening the repair link.
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        StubServerRule.waitUntil(() -> !ConstantHelper.getString("repairHistoryUrl").isEmpty());

        SchemeHelper.openWisdom("zalritra://app/repair");
        Activity repair = Robolectric.buildActivity(RepairActivity.class, nextStarted()).setup().get();
        // The web view may exist only some time after setup, so the search through the whole decor
        // view is polled.
        StubServerRule.waitUntil(() -> webView(repair.getWindow().getDecorView()) != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.park_h5_url) + "m_repair/repair_create.html?phone=13800000001",
                shadowOf(webView(repair.getWindow().getDecorView())).getLastLoadedUrl());
        ViewGroup toolbar = repair.findViewById(R.id.toolBar);
        // Clicks every ToolbarImageView child of the toolbar; the assertion below expects the
        // started page to be the repair list for the same phone.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ToolbarImageView) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.park_h5_url) + "m_repair/repair_list.html?phone=13800000001", nextStarted().getStringExtra("mUrl"));

        SchemeHelper.openWisdom("zalritra://app/report");
        Activity report = Robolectric.buildActivity(ReportActivity.class, nextStarted()).setup().get();
        // Waits for more than three rows, so that index 3, the fourth entry, exists before it is
        // clicked.
        StubServerRule.waitUntil(() -> ((RecyclerView) report.findViewById(R.id.recyclerView)).getChildCount() > 3);
        ((RecyclerView) report.findViewById(R.id.recyclerView)).getChildAt(3).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.park_h5_url) + "m_echarts/meeting/meeting.html", nextStarted().getStringExtra("mUrl"));
    }

    /**
     * Depth-first search in child order, starting with the view itself, that returns the first
     * WebView it meets, or null when the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted() throws Exception {
        // peek waits without taking the intent; get then removes it, so successive calls see
        // successive activities.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
