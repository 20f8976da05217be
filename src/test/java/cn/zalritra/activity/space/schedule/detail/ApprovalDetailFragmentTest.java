/*
 * Runs the approver side of the schedule flow against the stub server. applyAs first posts an
 * application through ParkModel as user 3 and blocks until the call finishes. signIn then switches
 * both the server's session and the app's user to approver 1, and openFirstToDo opens the first
 * row of the approvals list. The tests pass or reject on the detail screen and then read the
 * resulting status, chosen car and record reason from the application stored in the server's data.
 * Started intents are taken in order from Robolectric's queue.
 */
package cn.zalritra.activity.space.schedule.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.space.schedule.approvallist.ApprovalActivity;
import cn.zalritra.activity.space.schedule.success.ScheduleSuccessActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.net.ParkModel;
import cn.zalritra.publicvalue.AppInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The approver opens an application from the to-do tab; a car dispatch is passed with the car
 * picked from the wheel, a rejection only with a reason; the server keeps the decision, and the
 * approvals' second tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ApprovalDetailFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void passesACarDispatchWithTheChosenCar() throws Exception {
        // Type 2 selects the car field set in applyAs.
        applyAs(3, 2, "公务用车");
        signIn(1, "张伟");
        Activity detail = openFirstToDo();

        // Rejecting before any reason is typed only raises a toast, and no intent is started.
        detail.findViewById(R.id.textViewReject).performClick();
        idle();
        assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());

        // widgetLl0 opens the car wheel; OK takes the default choice, which then shows as the
        // car's type and plate.
        detail.findViewById(R.id.widgetLl0).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewOk).performClick();
        idle();
        assertEquals("商务车 粤A12345", ((TextView) detail.findViewById(R.id.widgetLl0).findViewById(R.id.textViewShowText)).getText().toString());
        ((EditText) detail.findViewById(R.id.editTextInfo)).setText("同意");
        // Passing sends the chosen car and the typed opinion together.
        detail.findViewById(R.id.textViewPass).performClick();

        Intent success = waitForNext();
        assertEquals(ScheduleSuccessActivity.class.getName(), success.getComponent().getClassName());
        synchronized (rule.server.data) {
            JsonObject stored = rule.server.data.getAsJsonArray("applies").get(0).getAsJsonObject();
            // Status 2 marks a passed application and 3 a rejected one; records[0] is the
            // applicant's entry, so the approver's reason is at index 1.
            assertEquals(2, stored.get("status").getAsInt());
            assertEquals("粤A12345", stored.getAsJsonObject("carInfo").get("carNo").getAsString());
            assertEquals("同意", stored.getAsJsonArray("records").get(1).getAsJsonObject().get("reason").getAsString());
        }
    }

    @Test
    public void rejectsWithAReason() throws Exception {
        // Type 3 selects the card field set in applyAs.
        applyAs(3, 3, "办卡申请");
        signIn(1, "张伟");
        Activity detail = openFirstToDo();
        RecyclerView records = detail.findViewById(R.id.recyclerViewStatus);
        // the applicant's record and the approver's own pending step
        assertEquals(2, records.getAdapter().getItemCount());

        ((EditText) detail.findViewById(R.id.editTextInfo)).setText("信息不全");
        detail.findViewById(R.id.textViewReject).performClick();

        waitForNext();
        synchronized (rule.server.data) {
            JsonObject stored = rule.server.data.getAsJsonArray("applies").get(0).getAsJsonObject();
            assertEquals(3, stored.get("status").getAsInt());
            assertEquals("信息不全", stored.getAsJsonArray("records").get(1).getAsJsonObject().get("reason").getAsString());
        }

        // the second tab lists what I decided
        ARouter.getInstance().build("/app/audit").navigation();
        Activity list = Robolectric.buildActivity(ApprovalActivity.class, next()).setup().get();
        // The tab at index 1 is the page checked below.
        assertEquals("我已审批", ((CommonTabLayout) list.findViewById(R.id.commonTabLayout)).getTitleView(1).getText().toString());
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Switching to page 1 makes the pager create that page; the wait needs two pager children
        // and one decided application in the second page's list data.
        pager.setCurrentItem(1);
        StubServerRule.waitUntil(() -> pager.getChildCount() == 2
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView)).getAdapter()).getData().size() == 1);
    }

    /**
     * Returns only once the pass button exists, because the detail content may appear only after
     * setup.
     */
    private Activity openFirstToDo() throws Exception {
        ARouter.getInstance().build("/app/audit").navigation();
        Activity list = Robolectric.buildActivity(ApprovalActivity.class, next()).setup().get();
        StubServerRule.waitUntil(() -> firstItem(list) != null);
        firstItem(list).performClick();
        Intent open = next();
        // The started class is checked by its name suffix before the detail activity is built from
        // the intent.
        assertTrue(open.getComponent().getClassName().endsWith("ApprovalDetailActivity"));
        Activity detail = Robolectric.buildActivity(ApprovalDetailActivity.class, open).setup().get();
        StubServerRule.waitUntil(() -> detail.findViewById(R.id.textViewPass) != null);
        return detail;
    }

    /**
     * Returns null until the list exists and has a first row, so that it can be polled.
     */
    private static android.view.View firstItem(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list != null && list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    /** The applicant's form sent through the app's model, as the apply screen sends it. */
    private void applyAs(long userId, int type, String title) {
        // Signs in as the applicant so the submission is made as that user; the approver's later
        // signIn replaces this session.
        signIn(userId, "王强");
        HashMap<String, Object> postKeys = new HashMap<>();
        postKeys.put("title", title);
        // LinkedHashMap keeps the fields in insertion order, so they reach submitApply in form
        // order.
        LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
        if (type == 2) {
            fields.put("用车事由", "接待客户");
            fields.put("出发地点", "园区东门");
            fields.put("目的地", "白云机场");
            fields.put("出车时间", "2026-12-15 09:00:00");
        } else {
            fields.put("办卡类型", "门禁卡");
            fields.put("所属公司", "云网科技有限公司");
            fields.put("持卡人", "王强");
            fields.put("联系电话", "13800000003");
        }
        // blockingFirst waits for the first result, so the application is stored before the
        // approver signs in.
        ParkModel.getInstance().submitApply(type, "1", postKeys, fields).blockingFirst();
    }

    private void signIn(long userId, String name) {
        // add under the same key replaces the whole sessions map, so only the session from the
        // latest signIn remains registered.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("approval-session-" + userId, userId);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("approval-session-" + userId);
        UserBean user = new UserBean();
        user.setId(userId);
        user.setName(name);
        AppInfo.getInstance().setUserInfo(user);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForNext() throws Exception {
        Intent[] found = new Intent[1];
        // Keeps the removed intent in the array, because next() takes it off the queue.
        StubServerRule.waitUntil(() -> (found[0] = next()) != null);
        return found[0];
    }
}
