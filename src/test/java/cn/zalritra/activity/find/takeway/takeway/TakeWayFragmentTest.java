/*
 * Tests the canteen screen against dishes seeded into the rule's server data, then the success
 * screen it leads to. The first test seeds a session and two dishes under the data lock, opens the
 * screen through FindRouter and waits for the rows to be laid out before clicking. row finds a row
 * by name and returns null until it appears, so it also serves as the wait condition. The choices
 * are read back from the screen's counters and from GlobalValue, where the screen leaves them for
 * the confirm screen.
 */
package cn.zalritra.activity.find.takeway.takeway;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.takeway.orderconfirm.OrderConfirmActivity;
import cn.zalritra.activity.find.takeway.ordersuccess.OrderSuccessActivity;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.GlobalValue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The canteen screen lists the server's dishes by type, adds them up as they are chosen and
 * hands the chosen ones to the confirm screen; the success screen shows the takeaway tip.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeWayFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void chosenDishesGoToConfirm() throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("canteen-session", 1);
            rule.server.data.add("sessions", sessions);
            // Two dish types put the dishes in separate groups, and the prices give 2 × 18.00 +
            // 3.00 = 39.00 for the choices below.
            rule.server.data.add("takeawayFoods", JsonParser.parseString("[{\"id\":1,\"dishType\":\"套餐\",\"name\":\"牛肉饭\",\"fee\":\"18.00\"},"
                    + "{\"id\":2,\"dishType\":\"饮品\",\"name\":\"豆浆\",\"fee\":\"3.00\"}]"));
        }
        AppInfo.getInstance().setSessionId("canteen-session");
        FindRouter.openTakeWay();
        Activity activity = Robolectric.buildActivity(TakeWayActivity.class, nextStarted()).setup().get();
        // Once the second dish's row is present, the list has loaded and been laid out.
        StubServerRule.waitUntil(() -> row(activity, "豆浆") != null);

        // Paying with nothing chosen must stop at a toast and start no screen.
        activity.findViewById(R.id.textViewPay).performClick();
        assertEquals("请选择菜品", ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work before the rows are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, "牛肉饭").findViewById(R.id.imageViewAdd).performClick();
        row(activity, "牛肉饭").findViewById(R.id.imageViewAdd).performClick();
        row(activity, "豆浆").findViewById(R.id.imageViewAdd).performClick();
        // x3 counts portions, not dishes: two of one dish and one of the other.
        assertEquals("x3", ((TextView) activity.findViewById(R.id.textViewChoseCount)).getText().toString());
        // 39.0 is 2 × 18.00 + 3.00; the lookup is narrowed to relativeLayout because findViewById
        // returns the first view with that id.
        assertEquals("¥39.0", ((TextView) activity.findViewById(R.id.relativeLayout).findViewById(R.id.textViewMoney)).getText().toString());

        activity.findViewById(R.id.textViewPay).performClick();
        // With dishes chosen, the same click now starts the confirm screen, with kind 1.
        Intent confirm = nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1, confirm.getIntExtra("mType", 0));
        // The chosen dishes are handed over through GlobalValue in list order: the dish clicked
        // twice comes first with count 2, then the other with count 1.
        List<TakeWayBean> chosen = GlobalValue.getTakeWayList();
        assertEquals(2, chosen.size());
        assertEquals(2, chosen.get(0).getCount());
        assertEquals(1, chosen.get(1).getCount());
    }

    @Test
    public void successScreenShowsTheTip() throws Exception {
        // The tip is built from the name passed to the route.
        FindRouter.openTakeWaySuccess(1, "张伟");
        Activity activity = Robolectric.buildActivity(OrderSuccessActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> activity.findViewById(R.id.textViewTip) != null);
        assertEquals("张伟，下单成功，请按时到食堂取餐", ((TextView) activity.findViewById(R.id.textViewTip)).getText().toString());
    }

    /** The dish row showing that name, once laid out. */
    static View row(Activity activity, String name) {
        // Only laid-out children are searched, so a row that is off screen or not yet bound
        // returns null, and so does a list that does not exist yet.
        RecyclerView list = activity.findViewById(R.id.recyclerViewRight);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.textViewName);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Waits for a start, peeking so the wait leaves the intent queued, then consumes it.
     */
    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
