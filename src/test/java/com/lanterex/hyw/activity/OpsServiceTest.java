/*
 * Robolectric tests for the repair, service, survey, risk-control, project and special-event
 * screens, run as user 1 unless a test signs in someone else. Tests often seed data through the
 * app's HTTP helpers before opening a screen. A typical path is: sign in, open an activity with
 * intent extras, poll with StubServerRule.waitUntil until a background load fills a view, act on
 * views directly, then assert on text, a toast or a detail fetched again from the server. Several
 * tests switch the signed-in user partway through, so the order of signIn and open calls matters.
 * Screens that the app itself starts are caught with waitStarted or opened with openStarted.
 */
package com.lanterex.hyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqrwOperationActivity;
import com.lanterex.hyw.activity.aqgl.fragment.AqrwOperateFragment;
import com.lanterex.hyw.activity.fwgl.CountActivity;
import com.lanterex.hyw.activity.fwgl.MendActivity;
import com.lanterex.hyw.activity.fwgl.ServiceOperationActivity;
import com.lanterex.hyw.activity.fwgl.VoteActivity;
import com.lanterex.hyw.activity.fwgl.VoteItemActivity;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.activity.idcgcjs.IDCgcjsOperationActivity;
import com.lanterex.hyw.activity.idcgcjs.LJCSActivity;
import com.lanterex.hyw.activity.idcgcjs.ProduceActivity;
import com.lanterex.hyw.activity.idcgcjs.fragment.IDCgcjsOperaFragment;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjOperateBean;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.activity.ywgl.tssj.fragment.TssjOperateFragment;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.net.aqgl.AqrwHttp;
import com.lanterex.hyw.net.khfw.MyddcHttp;
import com.lanterex.hyw.net.khfw.TyfwHttp;
import com.lanterex.hyw.net.tssj.TssjHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanterex.hyw.activity.OpsScreens.click;
import static com.lanterex.hyw.activity.OpsScreens.fragmentView;
import static com.lanterex.hyw.activity.OpsScreens.open;
import static com.lanterex.hyw.activity.OpsScreens.openStarted;
import static com.lanterex.hyw.activity.OpsScreens.signIn;
import static com.lanterex.hyw.activity.OpsScreens.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in server: repair and special-service places, service statistics, the
 * surveys, integrity risk control, approving a project step and dispatching a special event.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsServiceTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule instance.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs before each test. Tests that need another user call signIn again later, which
     * overwrites the stored values.
     */
    @Before
    public void loggedIn() {
        signIn("1", "张伟", "03");
    }

    /**
     * Polls until the TextView with that id is non-empty and then reads it, so callers get the
     * text filled in by a background load instead of the initial empty text.
     */
    private static String text(Activity screen, int id) throws Exception {
        StubServerRule.waitUntil(() -> ((TextView) screen.findViewById(id)).getText().length() > 0);
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void placeAndFloorShowAsChosen() throws Exception {
        MendActivity mend = open(MendActivity.class, new Intent());
        mend.findViewById(R.id.mend_sq_team).performClick();
        // Tapping the team field starts a chooser screen. Instead of opening it, the test answers
        // it through receiveResult as if department 3 had been picked.
        Intent chooser = waitStarted();
        shadowOf(mend).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("departmentId", "3").putExtra("departmentName", "维护部"));
        ((RadioButton) ((ViewGroup) mend.findViewById(R.id.mend_sq_group_place)).getChildAt(1)).setChecked(true);
        ((RadioButton) ((ViewGroup) mend.findViewById(R.id.mend_sq_group_floor)).getChildAt(3)).setChecked(true);
        ((EditText) mend.findViewById(R.id.mend_sq_room)).setText("301");
        ((EditText) mend.findViewById(R.id.mend_sq_content)).setText("空调不制冷");
        // The second place button and the fourth floor button are checked by this point. Commit
        // starts the next screen, which is opened from its intent and must show those choices as
        // B座 and 3F.
        mend.findViewById(R.id.khfw_apply_commit).performClick();
        Activity repair = openStarted();
        assertEquals("B座", text(repair, R.id.mend_sq_place));
        assertEquals("3F", text(repair, R.id.mend_sq_floor));

        // the special-service form sends its checked options the same way: A座 and B1 are the first ones
        JSONObject sent = new JSONObject(TyfwHttp.submitTyfw(RuntimeEnvironment.getApplication(), "1", 0, 0, "B101", "会议保障", "2030-01-01", new ArrayList<>()));
        // The service detail is opened with the tyfwdId from submitTyfw's response and with
        // WORK_TYPE 2.
        Activity service = open(ServiceOperationActivity.class, new Intent().putExtra("WORK_ID", sent.getString("tyfwdId")).putExtra("WORK_TYPE", 2));
        assertEquals("A座", text(service, R.id.tyfw_sq_place));
        assertEquals("B1", text(service, R.id.tyfw_sq_floor));
    }

    @Test
    public void statisticsCountFinishedAsDone() throws Exception {
        CountActivity count = open(CountActivity.class, new Intent());
        // up to this month: the range's end from the month picker
        count.findViewById(R.id.time_end).performClick();
        // Idling the main looper lets the month picker dialog appear before its decor view is
        // searched for the 确定 button.
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The statistics arrive after the range is confirmed, so the test waits for the monthly
        // count before reading any field.
        StubServerRule.waitUntil(() -> !((TitleTextView) count.findViewById(R.id.tyfwMonthCount)).getContent().isEmpty());
        // the seeded special service and complaint are still open
        assertEquals("0", ((TitleTextView) count.findViewById(R.id.tyfwMonthOnCount)).getContent());
        // Both seeded items are open, so each is counted under Off, and On stays "0" for both the
        // service row and the complaint row.
        assertEquals("1", ((TitleTextView) count.findViewById(R.id.tyfwMonthOffCount)).getContent());
        assertEquals("0", ((TitleTextView) count.findViewById(R.id.tsMonthOnCount)).getContent());
        assertEquals("1", ((TitleTextView) count.findViewById(R.id.tsMonthOffCount)).getContent());
    }

    @Test
    public void surveyDeadlineIsChecked() throws Exception {
        // The survey detail JSON is fetched as user 1 and handed to the screen through the json
        // extra, so the screen works on the exact data the server returned.
        JSONObject detail = new JSONObject(MyddcHttp.getBallotDetail(RuntimeEnvironment.getApplication(), "1", 1));
        Button open = open(VoteItemActivity.class, new Intent().putExtra("userId", "1").putExtra("ballotId", 1)
                .putExtra("json", detail.toString())).findViewById(R.id.vote_bt_commit);
        // With the deadline as served, the commit button is enabled.
        assertTrue(open.isEnabled());
        // the same survey past its deadline can no longer be answered
        detail.put("deadline", detail.getString("deadline").replaceFirst("^\\d{4}", "2000"));
        // Only the deadline's leading four digits are replaced with 2000, so 2030-06-01 becomes
        // 2000-06-01 and the rest of the format stays as sent. A deadline that did not start with
        // four digits would be left unchanged.
        Button past = open(VoteItemActivity.class, new Intent().putExtra("userId", "1").putExtra("ballotId", 1)
                .putExtra("json", detail.toString())).findViewById(R.id.vote_bt_commit);
        // Once the deadline has passed, the button text reads 已过期 and the button is disabled.
        assertEquals("已过期", past.getText().toString());
        assertFalse(past.isEnabled());
    }

    // Two surveys tapped in quick succession each open with their own id.
    @Test
    public void surveysTappedTogetherOpenWithTheirOwnIds() throws Exception {
        VoteActivity votes = open(VoteActivity.class, new Intent());
        ListView list = votes.findViewById(R.id.vote_lv);
        // Waits for at least two rows, because positions 0 and 1 are both tapped.
        StubServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Both taps happen before either started screen is collected, which shows whether the
        // second tap overwrites the first one's id.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        Map<String, Integer> opened = new HashMap<>();
        // The two started intents are collected in turn and keyed by subject, so the check does
        // not depend on which one was started first.
        for (int i = 0; i < 2; i++) {
            Intent survey = waitStarted();
            // A missing ballotId extra yields -1, which fails both assertions below.
            opened.put(new JSONObject(survey.getStringExtra("json")).getString("subject"), survey.getIntExtra("ballotId", -1));
        }
        assertEquals(Integer.valueOf(1), opened.get("园区物业服务满意度调查"));
        assertEquals(Integer.valueOf(2), opened.get("食堂餐饮满意度调查"));
    }

    @Test
    public void integrityModulesListAndOpen() throws Exception {
        // isLogin is set to false so that the login below starts from a signed-out state instead
        // of the state that the @Before method stored.
        new SharedUtil(RuntimeEnvironment.getApplication()).saveBooleanValue("isLogin", false);
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.hyw_login_name_et)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.hyw_login_password_et)).setText("123456");
        login.findViewById(R.id.hyw_login_btn).performClick();
        // The screen started after login is collected and discarded. It only marks that the login
        // has finished before the module list is opened.
        waitStarted();
        ProduceActivity produce = open(ProduceActivity.class, new Intent());
        ListView modules = produce.findViewById(R.id.ljfk_lv);
        // The module list has two entries: position 0 starts a WebViewActivity, checked by class
        // name only, and position 1 starts the measures screen.
        assertEquals(2, modules.getAdapter().getCount());
        modules.performItemClick(null, 0, 0);
        assertEquals(WebViewActivity.class.getName(), waitStarted().getComponent().getClassName());
        modules.performItemClick(null, 1, 1);
        // The second module's screen is actually opened, so that its project list load can be
        // waited on.
        Activity measures = openStarted();
        assertTrue(measures instanceof LJCSActivity);
        ListView projects = measures.findViewById(R.id.pull_list_view);
        StubServerRule.waitUntil(() -> projects.getAdapter().getCount() > 0);
    }

    @Test
    public void projectStepIsApprovedAndHandedOn() throws Exception {
        // openStep opens the stage as user 1, and the agree/opinion panel must be visible to that
        // user.
        View step = openStep();
        assertEquals(View.VISIBLE, step.findViewById(R.id.idc_gcjs_sp_ll).getVisibility());
        ((RadioGroup) step.findViewById(R.id.idc_gcjs_sp_group)).check(R.id.idc_gcjs_sp_y);
        MultiDialogView approvers = step.findViewById(R.id.idc_gcjs_users);
        MultiDialogBean lina = null;
        // The approver is chosen by name from the loaded list instead of by position, so the
        // choice does not depend on list order.
        for (MultiDialogBean user : approvers.getDataList()) {
            if ("李娜".equals(user.getName())) {
                lina = user;
            }
        }
        approvers.setCheckedList(Collections.singletonList(lina));
        ((EditText) step.findViewById(R.id.idc_gcjs_sp_opinion)).setText("同意上报");
        // Commit sends agree, the chosen approver and the opinion, and success is waited on
        // through the 提交成功 toast.
        step.findViewById(R.id.idc_gcjs_opera_commit).performClick();
        StubServerRule.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // the next handler has the step to do, with its own agree/opinion panel
        assertTrue(WorkHttp.postWorkList(RuntimeEnvironment.getApplication(), "2", 1, 1, 10).contains("gcgl_kyjd"));
        // After the list check, user 2 signs in and the same stage is opened again. The visible
        // panel shows that the step was handed on to that user.
        signIn("2", "李娜", "07");
        assertEquals(View.VISIBLE, openStep().findViewById(R.id.idc_gcjs_sp_ll).getVisibility());
    }

    @Test
    public void managerCompletesNewSafetyTask() throws Exception {
        // a 07 user completes a safety task just created: rating and 完成, with no operator to choose
        signIn("2", "李娜", "07");
        // The task is created through AqrwHttp as user 2 and its safetyTaskId is read from the
        // response, so the screen opens a task nobody has acted on yet.
        String id = new JSONObject(AqrwHttp.reportCommit(RuntimeEnvironment.getApplication(), "2", "2030-01-01", 3, "消防检查",
                "灭火器", "十月检查", Collections.singletonList("3"), new ArrayList<>())).getString("safetyTaskId");
        FragmentActivity screen = open(AqrwOperationActivity.class, new Intent().putExtra("WORK_ID", id).putExtra("WORK_TYPE", 0));
        // The form view comes from scanning the fragments for AqrwOperateFragment. Unlike
        // fragmentView, this scan does not poll.
        View form = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AqrwOperateFragment) {
                form = f.getView();
            }
        }
        ((RatingBar) form.findViewById(R.id.star_rb)).setRating(4);
        // click returns whether a button with that text was found and clicked, so this assertion
        // also proves that 完成 is shown.
        assertTrue(click(form, "完成"));
        // The test waits for any toast and then checks its text, so a different message fails with
        // that text instead of timing out.
        StubServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The task is read back as user 2: its state must be 已完成 and its star must be 4, the
        // rating set on the bar.
        JSONObject task = new JSONObject(AqrwHttp.getSaftyMissionDetail(RuntimeEnvironment.getApplication(), "2", id));
        assertEquals("已完成", task.getString("state"));
        assertEquals(4, task.getInt("star"));
    }

    @Test
    public void specialEventIsDispatchedWithOneTap() throws Exception {
        // the UPS test (event 110) is reviewed: 李娜 passes it to 张伟, who approves it
        for (String[] review : new String[][]{{"2", "1"}, {"1", null}}) {
            // Each review pass is built as a bean and submitted directly: first user 2 names user
            // 1 as the team, then user 1 submits with no team. A result of 1 means each pass was
            // accepted.
            TssjOperateBean pass = new TssjOperateBean();
            pass.userId = review[0];
            pass.eventId = "110";
            // A null second element in the pair means no team list at all, not an empty list.
            pass.teamUserIds = review[1] == null ? null : new ArrayList<>(Collections.singletonList(review[1]));
            assertEquals(1, new JSONObject(TssjHttp.submitTssjOperation(RuntimeEnvironment.getApplication(), pass)).getInt("result"));
        }
        signIn("2", "李娜", "07");
        // Event 110 is opened as WORK_TYPE 1, and the view of its dispatch fragment is waited on.
        View dispatch = fragmentView(open(TssjDetailOperateActivity.class, new Intent().putExtra("WORK_ID", "110").putExtra("WORK_TYPE", 1)),
                TssjOperateFragment.class);
        MultiDialogView executors = dispatch.findViewById(R.id.choose_operator_ids_mdv);
        MultiDialogView readers = dispatch.findViewById(R.id.choose_reader_ids_mdv);
        // The two pickers load separately, so the wait requires both lists to be non-null and
        // non-empty before the first entry of each is checked.
        StubServerRule.waitUntil(() -> executors.getDataList() != null && executors.getDataList().size() > 0
                && readers.getDataList() != null && readers.getDataList().size() > 0);
        executors.setCheckedList(executors.getDataList().subList(0, 1));
        readers.setCheckedList(readers.getDataList().subList(0, 1));
        dispatch.findViewById(R.id.submit_btn).performClick();
        // After the 操作成功 toast, the event detail fetched as user 2 must report status 2.
        StubServerRule.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, new JSONObject(TssjHttp.getTssjDetail(RuntimeEnvironment.getApplication(), "2", "110")).getInt("status"));
    }

    /** Opens the to-do project stage 119 (project 1) and returns its approval tab's view. */
    private static View openStep() throws Exception {
        // The intent carries WORK_ID "1", APPLY_TYPE gcgl_kyjd (the type looked for in the to-do
        // list) and customerId "119". Whoever is signed in at the time of the call is the user the
        // stage opens for.
        return fragmentView(open(IDCgcjsOperationActivity.class, new Intent().putExtra("WORK_ID", "1").putExtra("WORK_TYPE", 1)
                .putExtra("APPLY_TYPE", "gcgl_kyjd").putExtra("customerId", "119")), IDCgcjsOperaFragment.class);
    }
}
