/*
 * Drives a takeaway order from the confirm screen through payment and checks the result on screen
 * and in the JSON held by rule.server.data. Each test seeds a session and user with logIn, then
 * routes to the confirm screen through FindRouter. Activities run only when a test builds them
 * from the intent that the previous step queued. The wallet's preset result is global state: a
 * test that sets it relies on restoreWallet to clear it. Server checks go through onlyOrder, which
 * also proves that paying again made no second order.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.find.takeway.ordersuccess.OrderSuccessActivity;
import cn.zalritra.activity.mine.order.orderdetail.OrderDetailActivity;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.google.gson.JsonObject;
import com.talterex.pay.sdk.activity.PaymentModeActivity;
import com.zentezo.heyuanqu.wxapi.NotificationActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The takeaway confirm screen creates the order on the park server, gets
 * its pay parameters and pays through the SDK. The 和包 stand-in cancels: the app toasts the SDK's
 * message and the order stays unpaid. Paying again opens the SDK's channel list with the server's
 * amount; with the wallet set to pay, the app opens its success screen and reports the order paid.
 * An unpaid order's detail pays again with the order's remark; WeChat pay without the WeChat client
 * asks the user to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmPayTest {
    /**
     * Supplies rule.server.data, the JSON that the app's requests read and write; each test seeds
     * sessions in it before opening a screen.
     */
    @Rule
    public StubServerRule rule = new StubServerRule();

    @After
    public void restoreWallet() {
        // Clears the wallet's preset result so the next test starts with the default answer, which
        // every test's first payment expects to be a cancel.
        MocamOpenPayManager.setTestResult(null);
    }

    @Test
    public void cancelledThenPaidFromChannelList() throws Exception {
        logIn();
        // Two dishes make the server's total a sum: 2 × 18.00 + 1 × 2.50 = 36.00 + 2.50 = 38.50,
        // the amount checked below.
        List<TakeWayBean> dishes = new ArrayList<>();
        dishes.add(dish(101, "18.00", 2));
        dishes.add(dish(201, "2.50", 1));
        FindRouter.openTakeWayPay(dishes, "少辣", 1, null);
        // nextStarted takes the intent without waiting, so the router must already have queued it;
        // setup() runs the screen through create, start and resume.
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted()).setup().get();
        // The pay button is looked up only after the screen has loaded; before that findViewById
        // returns null.
        StubServerRule.waitUntil(() -> confirm.findViewById(R.id.buttonOk) != null);

        // 和包 (the default row) answers cancelled
        confirm.findViewById(R.id.buttonOk).performClick();
        // The click queues the SDK's result intent, and deliverResult hands it to the result
        // activity; that is how the cancel reaches the confirm screen.
        deliverResult(nextStartedWhenAny());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The order exists on the server even though the payment was cancelled, and status 0 marks
        // it unpaid.
        JsonObject order = onlyOrder();
        assertEquals("38.50", order.get("amount").getAsString());
        assertEquals(0, order.get("status").getAsInt());

        // again: the existing bill is paid from the SDK's channel list
        MocamOpenPayManager.setTestResult(0);
        // With the wallet now set to pay, the second click reuses the bill created above;
        // onlyOrder's size check confirms this at the end.
        confirm.findViewById(R.id.buttonOk).performClick();
        Intent list = nextStartedWhenAny();
        assertEquals(PaymentModeActivity.class.getName(), list.getComponent().getClassName());
        Activity channels = Robolectric.buildActivity(PaymentModeActivity.class, list).setup().get();
        ViewGroup rows = channels.findViewById(R.id.mLL_paytype);
        // The channel list comes from the SDK; its four rows and the server's amount show that it
        // opened with this bill.
        assertEquals(4, rows.getChildCount());
        assertEquals("38.50元", ((TextView) channels.findViewById(R.id.mTV_totalfee)).getText().toString());
        // Paying from the list queues another result intent, which is delivered the same way as
        // the cancel above.
        channels.findViewById(R.id.mBtn_bottom_pay).performClick();
        deliverResult(nextStartedWhenAny());

        // The success screen is started only after the paid result is delivered, so this intent is
        // taken after deliverResult.
        Intent success = nextStartedWhenAny();
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // mType 1 is the kind passed when the route was opened, and mName is the user name set in
        // logIn.
        assertEquals(1, success.getIntExtra("mType", 0));
        assertEquals("张伟", success.getStringExtra("mName"));
        // The confirm screen finishes itself once paid; the server checks come after that.
        StubServerRule.waitUntil(confirm::isFinishing);
        assertEquals(1, onlyOrder().get("status").getAsInt());
        // payType records the channel used; cmpay is the value the wallet path writes.
        assertEquals("cmpay", onlyOrder().get("payType").getAsString());
    }

    @Test
    public void unpaidOrderPaysAgainWithItsRemark() throws Exception {
        logIn();
        List<TakeWayBean> dishes = new ArrayList<>();
        dishes.add(dish(101, "18.00", 1));
        FindRouter.openTakeWayPay(dishes, "少辣", 1, null);
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> confirm.findViewById(R.id.buttonOk) != null);
        // No wallet result is set, so this first attempt is cancelled and leaves an unpaid order
        // to reopen.
        confirm.findViewById(R.id.buttonOk).performClick();
        deliverResult(nextStartedWhenAny());

        // The detail screen is opened by the billNo stored on the server, with kind 1 as in the
        // route above.
        OrderRouter.openOrderDetail(onlyOrder().get("billNo").getAsString(), 1);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted()).setup().get();
        // The pay button is clicked only once it is visible, after the detail has loaded.
        StubServerRule.waitUntil(() -> detail.findViewById(R.id.textViewPayButton).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.textViewPayButton).performClick();
        // Paying from the detail starts a fresh confirm screen, and its taste box must show the
        // remark saved with the order.
        Activity again = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted()).setup().get();
        assertEquals("少辣", ((EditText) again.findViewById(R.id.editTextTaste)).getText().toString());
    }

    @Test
    public void wechatWithoutItsClientAsksToInstallIt() throws Exception {
        logIn();
        List<TakeWayBean> dishes = new ArrayList<>();
        dishes.add(dish(101, "18.00", 1));
        // The remark is empty because this test concerns only the pay channel.
        FindRouter.openTakeWayPay(dishes, "", 1, null);
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class, nextStarted()).setup();
        Activity confirm = controller.get();
        StubServerRule.waitUntil(() -> confirm.findViewById(R.id.buttonOk) != null);
        // Selects WeChat before confirming; without this click the default row would be used.
        confirm.findViewById(R.id.payWechat).performClick();
        confirm.findViewById(R.id.buttonOk).performClick();

        String install = "您还没有安装微信，请先下载安装微信客户端";
        // The dialog appears after the confirm click has been handled, so the test waits until the
        // latest dialog shows the install message instead of reading it once.
        StubServerRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && install.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // the user downloads WeChat and comes back: the pay button spins no more
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts a view intent for the download.
        assertEquals(Intent.ACTION_VIEW, nextStartedWhenAny().getAction());
        // pause().resume() models leaving for the download and coming back; the resume must hide
        // the pay button's spinner.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.buttonOk).findViewById(R.id.progressBar).getVisibility());
        // No payment took place, so the order created on confirm stays unpaid.
        assertEquals(0, onlyOrder().get("status").getAsInt());
    }

    /**
     * Maps the session id to user 1 in the server data and sets the same id and user in AppInfo,
     * so the app's requests carry a session the data knows. The name set here is the one the
     * success screen receives.
     */
    private void logIn() {
        JsonObject sessions = new JsonObject();
        sessions.addProperty("pay-session", 1);
        rule.server.data.add("sessions", sessions);
        AppInfo.getInstance().setSessionId("pay-session");
        UserBean user = new UserBean();
        user.setId(1);
        user.setName("张伟");
        AppInfo.getInstance().setUserInfo(user);
    }

    /**
     * Sets only the id, the fee as a decimal string and the count; these are all the order total
     * is built from in these tests.
     */
    private static TakeWayBean dish(long id, String fee, int count) {
        TakeWayBean dish = new TakeWayBean();
        dish.setId(id);
        dish.setFee(fee);
        dish.setCount(count);
        return dish;
    }

    /** The SDK's result goes to the activity the manifest names for its action. */
    private static void deliverResult(Intent result) {
        // Checking that the action resolves to NotificationActivity through the package manager
        // tests the manifest entry, not just the intent.
        assertEquals("com.talterex.pay.NotificationActivity", result.getAction());
        assertEquals(NotificationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(result, 0).activityInfo.name);
        // Building the activity with the result intent is what runs its handling; nothing else
        // starts it.
        Robolectric.buildActivity(NotificationActivity.class, result).setup();
    }

    /**
     * Reads the orders under the data lock and fails unless there is exactly one, so a second
     * order made by paying again fails every check that calls this.
     */
    private JsonObject onlyOrder() {
        synchronized (rule.server.data) {
            JsonObject orders = rule.server.data.getAsJsonObject("orders");
            assertEquals(1, orders.size());
            return orders.entrySet().iterator().next().getValue().getAsJsonObject();
        }
    }

    /**
     * Fails at once if no start is queued; getNextStartedActivity removes the intent, so each one
     * is seen only once.
     */
    private static Intent nextStarted() {
        Intent next = app().getNextStartedActivity();
        assertTrue(next != null);
        return next;
    }

    /**
     * Waits until something is started, peeking so that the wait leaves the intent queued, then
     * takes it.
     */
    private static Intent nextStartedWhenAny() throws Exception {
        StubServerRule.waitUntil(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
