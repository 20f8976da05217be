/*
 * Tests the zero-order confirm flow against the rule's server data: the screen books the order as
 * soon as it opens, and confirming after a switch to take out writes the change before the pay
 * screen starts. The test seeds a session, one dish and the user, then opens the screen through
 * FindRouter and watches the server's orders for the booking. The bill number is read from the
 * order's key and compared with what the screen shows, so the screen and the server are known to
 * refer to the same order.
 */
package cn.zalritra.activity.find.takeway.zeroconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talterex.pay.sdk.activity.PaymentModeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The zero-order confirm screen books the order on opening and shows its number; switched to
 * take out, confirming updates the order on the server (packing fee added) before paying.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeroConfirmFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void takeOutIsBookedBeforePaying() throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("zero-session", 1);
            rule.server.data.add("sessions", sessions);
            // One dish at 2.50; two are ordered below, which makes 5.00 before any fee.
            rule.server.data.add("takeawayFoods", JsonParser.parseString("[{\"id\":7,\"dishType\":\"早餐\",\"name\":\"包子\",\"fee\":\"2.50\"}]"));
        }
        AppInfo.getInstance().setSessionId("zero-session");
        UserBean user = new UserBean();
        user.setId(1);
        user.setName("张伟");
        user.setMobile("13800000001");
        AppInfo.getInstance().setUserInfo(user);
        List<TakeWayBean> dishes = new ArrayList<>();
        TakeWayBean dish = new TakeWayBean();
        dish.setId(7);
        dish.setName("包子");
        dish.setFee("2.50");
        dish.setCount(2);
        dishes.add(dish);
        FindRouter.openZeroPay(dishes, "", 1, null, 0);
        Activity activity = Robolectric.buildActivity(ZeroConfirmActivity.class, nextStarted()).setup().get();

        // The booking happens on open without any click, so the test waits for the order to
        // appear.
        StubServerRule.waitUntil(() -> orders().size() == 1);
        // Orders are keyed by bill number, which the screen must show after its prefix.
        String billNo = orders().entrySet().iterator().next().getKey();
        StubServerRule.waitUntil(() -> ("订单号：" + billNo).equals(text(activity, R.id.textViewOrderId)));
        // Switching to take out relabels the check, and the switch must be in effect before
        // confirming.
        activity.findViewById(R.id.checkTakeWay).performClick();
        assertEquals("外带", text(activity, R.id.checkTakeWay));
        // Finishes the main-thread work from the switch before the confirm click.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.buttonOk).performClick();
        // The order is read only after the pay screen has started, and it must already carry the
        // take-out change.
        Intent pay = nextStarted();
        assertEquals(PaymentModeActivity.class.getName(), pay.getComponent().getClassName());
        synchronized (rule.server.data) {
            JsonObject order = orders().getAsJsonObject(billNo);
            // Type 2 and takeOut 1 come from the update; amount 6.00 is the dishes' 2 × 2.50 =
            // 5.00 plus 1.00 for packing.
            assertEquals(2, order.get("type").getAsInt());
            assertEquals(1, order.get("takeOut").getAsInt());
            assertEquals("6.00", order.get("amount").getAsString());
        }
    }

    /**
     * Returns an empty object until the first order exists, so size() can be polled before the
     * booking.
     */
    private JsonObject orders() {
        synchronized (rule.server.data) {
            return rule.server.data.has("orders") ? rule.server.data.getAsJsonObject("orders") : new JsonObject();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a start, peeking so the wait leaves the intent queued, then consumes it.
     */
    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
