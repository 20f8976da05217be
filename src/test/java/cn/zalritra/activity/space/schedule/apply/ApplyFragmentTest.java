/*
 * Exercises the application forms reached from the schedule home against the stub server, once as
 * a plain applicant and once as a user who must choose an approver. Each test signs one user in,
 * routes to the home screen and clicks a grid entry to get a form. It waits for the form's dynamic
 * fields to be built, fills them through DynamicEditText, accepts dialog defaults and submits.
 * Toasts show the validation result, and the application stored in the server's data shows what
 * was sent. The main looper is idled after clicks so posted work runs, and started intents are
 * taken in order from Robolectric's queue.
 */
package cn.zalritra.activity.space.schedule.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.space.schedule.history.HistoryActivity;
import cn.zalritra.activity.space.schedule.leader.LeaderActivity;
import cn.zalritra.activity.space.schedule.schedulehome.ScheduleHomeActivity;
import cn.zalritra.activity.space.schedule.success.ScheduleSuccessActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.dynamic.DynamicEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * From the schedule home a car application is filled in (required fields, a repeated
 * passenger group with a phone pattern, a time picked from the wheel), stored by the server for
 * the approver, and listed in my applications. A form that needs an approver is sent to the one
 * the applicant picks from the leaders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ApplyFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void appliesForACarAndSeesItInHistory() throws Exception {
        // User 3 applies here, and the stored application below names user 1 as its approver.
        signIn(3);
        ARouter.getInstance().build("/app/apply").navigation();
        // next() does not wait, so the navigation must already have queued the intent.
        Activity home = Robolectric.buildActivity(ScheduleHomeActivity.class, next()).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        StubServerRule.waitUntil(() -> grid.getChildCount() > 1);
        // The second grid entry leads to the form whose stored type is asserted as 4 below.
        grid.getChildAt(1).performClick();

        Activity apply = Robolectric.buildActivity(ApplyActivity.class, next()).setup().get();
        LinearLayout fields = apply.findViewById(R.id.linearLayoutDynamic);
        LinearLayout group = apply.findViewById(R.id.linearLayoutGroupDynamic);
        // The form's shape comes from the server: four single fields, plus a passenger group of
        // two fields, name then phone.
        StubServerRule.waitUntil(() -> fields.getChildCount() == 4 && group.getChildCount() == 2);

        // An empty form fails on its first required field, so the toast carries that field's
        // message.
        submit(apply);
        assertEquals("请填写用车事由", ShadowToast.getTextOfLatestToast());

        type(fields, 0, "接待客户");
        type(fields, 1, "园区东门");
        type(fields, 2, "白云机场");
        // Field 3 is a picker; tapping its text opens a dialog, and OK accepts whatever the wheel
        // shows by default, with an idle to let the dialog appear and another to let it close.
        fields.getChildAt(3).findViewById(R.id.textViewShowText).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewOk).performClick();
        idle();
        type(group, 0, "李四");
        // A three-digit phone fails the pattern check, so submit stops at the passenger phone
        // message even though every field is filled.
        type(group, 1, "123");
        submit(apply);
        assertEquals("请填写乘车人电话", ShadowToast.getTextOfLatestToast());

        type(group, 1, "13912345678");
        // Add appends another name and phone pair, so the group grows from 2 to 4 children, and
        // indexes 2 and 3 are the new pair.
        apply.findViewById(R.id.linearLayoutAdd).performClick();
        idle();
        assertEquals(4, group.getChildCount());
        type(group, 2, "王五");
        type(group, 3, "13712345678");
        submit(apply);

        // Submission goes through the server, so the success intent is polled for rather than read
        // at once.
        Intent success = waitForNext();
        assertEquals(ScheduleSuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(ScheduleSuccessActivity.class, success).setup().get();
        assertEquals("公务用车已提交", ((TextView) done.findViewById(R.id.textViewTitle)).getText().toString());
        synchronized (rule.server.data) {
            // Fields are stored by their labels, and the second passenger's name sits under the
            // name label with 2 appended; status 1 is a new application awaiting approval.
            JsonObject stored = rule.server.data.getAsJsonArray("applies").get(0).getAsJsonObject();
            assertEquals(1, stored.get("status").getAsInt());
            assertEquals(1, stored.get("approvalUserId").getAsInt());
            assertEquals(4, stored.get("type").getAsInt());
            assertEquals("白云机场", stored.getAsJsonObject("fields").get("目的地").getAsString());
            assertEquals("王五", stored.getAsJsonObject("fields").get("乘车人2").getAsString());
        }

        FindRouter.openMineHistory();
        Activity history = Robolectric.buildActivity(HistoryActivity.class, next()).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // one application (a "no more" footer may follow it)
        StubServerRule.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && list.getChildCount() > 0);
        // The history row shows the form's title and a status text that matches the stored status
        // 1.
        assertEquals("公务用车", ((TextView) list.getChildAt(0).findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("审批中", ((TextView) list.getChildAt(0).findViewById(R.id.textViewStatus)).getText().toString());
    }

    @Test
    public void theOnlyApproverAppliesToTheApproverChosen() throws Exception {
        // Here user 1 applies; the form built for this user has six fields, the last of them for
        // choosing an approver.
        signIn(1);
        ARouter.getInstance().build("/app/apply").navigation();
        Activity home = Robolectric.buildActivity(ScheduleHomeActivity.class, next()).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        StubServerRule.waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();

        Activity apply = Robolectric.buildActivity(ApplyActivity.class, next()).setup().get();
        LinearLayout fields = apply.findViewById(R.id.linearLayoutDynamic);
        StubServerRule.waitUntil(() -> fields.getChildCount() == 6);
        type(fields, 0, "接待客户");
        type(fields, 1, "园区东门");
        type(fields, 2, "白云机场");
        fields.getChildAt(3).findViewById(R.id.textViewShowText).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewOk).performClick();
        idle();
        type(fields, 4, "2");
        submit(apply);
        // Every field except the approver is filled, so submit stops at the prompt to choose an
        // approver.
        assertEquals("选择审批人", ShadowToast.getTextOfLatestToast());

        // Tapping the titleInfo of field 5 starts the leader picker, which is checked by its class
        // name.
        fields.getChildAt(5).findViewById(R.id.titleInfo).performClick();
        Intent pick = next();
        assertEquals(LeaderActivity.class.getName(), pick.getComponent().getClassName());
        Activity leaders = Robolectric.buildActivity(LeaderActivity.class, pick).setup().get();
        RecyclerView rows = leaders.findViewById(R.id.recyclerView);
        // the one leader (the "no more" footer may follow)
        StubServerRule.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1 && rows.getChildCount() > 0);
        // Clicking the only leader returns the choice, and after idling the titleInfo of field 5
        // shows that leader's name.
        rows.getChildAt(0).performClick();
        idle();
        assertEquals("李娜", ((TextView) fields.getChildAt(5).findViewById(R.id.titleInfo)).getText().toString());
        submit(apply);

        assertEquals(ScheduleSuccessActivity.class.getName(), waitForNext().getComponent().getClassName());
        synchronized (rule.server.data) {
            JsonObject stored = rule.server.data.getAsJsonArray("applies").get(0).getAsJsonObject();
            // The chosen leader's id 2 is stored as approver, not the applicant's id 1, and this
            // grid entry's type is 3.
            assertEquals(2, stored.get("approvalUserId").getAsInt());
            assertEquals(3, stored.get("type").getAsInt());
        }
    }

    /**
     * Replaces the server's sessions map with one entry pairing apply-session with userId, and
     * gives the app that session id and a user with the same id.
     */
    private void signIn(long userId) {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("apply-session", userId);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("apply-session");
        UserBean user = new UserBean();
        user.setId(userId);
        AppInfo.getInstance().setUserInfo(user);
    }

    private static void type(LinearLayout layout, int index, String text) {
        ((DynamicEditText) layout.getChildAt(index)).mEditText.setText(text);
    }

    private static void submit(Activity activity) {
        // Idles after the click so that validation toasts posted to the main looper exist before
        // the caller reads them.
        activity.findViewById(R.id.buttonOk).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Removes and returns the next started intent, or null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForNext() throws Exception {
        Intent[] found = new Intent[1];
        // next() removes the intent it returns, so the lambda keeps it in the array; otherwise the
        // intent seen by the successful poll would be lost.
        StubServerRule.waitUntil(() -> (found[0] = next()) != null);
        return found[0];
    }
}
