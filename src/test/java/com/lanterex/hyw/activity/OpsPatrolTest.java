/*
 * Robolectric tests drive the task, patrol-statistics and patrol-plan screens against the server
 * that the StubServerRule field provides. Each test starts signed in as user "1", with a login
 * name saved through SharedUtil. Screens are opened through a local open that also lays the window
 * out, so list rows get real views. When a screen starts another one, openStarted takes the intent
 * it queued and builds the matching activity. Because server data arrives after a screen opens,
 * every assertion on such data first waits through StubServerRule.waitUntil.
 */
package com.lanterex.hyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.StubServerRule;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.YwglActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.AllUserStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.ConclusionPagerActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DepartmentStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DeviceInfoActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DevicePlanDetailActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.DevicePlanListActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolBasicResultBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolExtendResultBean;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskActivity;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.lanterex.hyw.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static com.lanterex.hyw.activity.OpsScreens.click;
import static com.lanterex.hyw.activity.OpsScreens.signIn;
import static com.lanterex.hyw.activity.OpsScreens.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in server: a task dispatched from its submit button, the
 * patrol statistics' bars (type menu, back, exit), 查看详情 opening the department chart, and a
 * patrol worker's plan list, a plan's device and the scan step.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsPatrolTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Kept so tests can change the saved login state after signIn, as the scan test does by
     * clearing isLogin.
     */
    private SharedUtil share;

    @Before
    public void loggedIn() {
        // Writes the signed-in user into shared preferences before any screen is built, so screens
        // read a logged-in type "03" user in onCreate.
        signIn("1", "张伟", "03");
        // Uses the application context, which is the store that signIn and the screens share.
        share = new SharedUtil(RuntimeEnvironment.getApplication());
        share.saveStringValue("loginName", "zhangwei");
    }

    /**
     * Unlike OpsScreens.open, this lays out the decor view before idling the looper, so posts
     * queued by layout run in the same pass.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // views exist and its onResume loading has begun.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        layout(activity);
        // Runs whatever the main looper has queued, such as adapter updates and view posts, before
        // the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the screen out on a phone-sized window, as it is drawn. */
    private static void layout(Activity activity) {
        // The decor view is the window's root, so measuring it reaches every view the activity
        // shows.
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs fix the window at 480 by 800 pixels whatever the views ask for; without
        // this a RecyclerView stays unmeasured and creates no child rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Opens the screen the app started last, as the system would. */
    private static Activity openStarted() throws Exception {
        // Waits for the app to queue a start and consumes that intent, so a second call sees only
        // later starts.
        Intent next = waitStarted();
        // Rebuilds the target class from the intent's component; a name that is not an Activity
        // fails in asSubclass with ClassCastException.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * Patrol type 1 and user level 1 select the all-users statistics view; from_page 0 is the
     * value the home entry passes.
     */
    private static Intent statistics() {
        // as the home's 园区维护 opens it
        return new Intent().putExtra("PATROL_TYPE", 1).putExtra("userLevel", 1).putExtra("from_page", 0);
    }

    @Test
    public void taskIsDispatchedFromItsSubmitButton() throws Exception {
        // An empty intent opens the form for a new task.
        TaskActivity task = open(TaskActivity.class, new Intent());
        MultiDialogView distributors = task.findViewById(R.id.distributor_mdv);
        // The distributor list is filled from the server after the screen opens, so choosing a
        // user before it is non-empty would find nobody.
        StubServerRule.waitUntil(() -> distributors.getDataList() != null && !distributors.getDataList().isEmpty());
        SingleDialogView type = task.findViewById(R.id.task_type_sdv);
        // Takes the first task type; the option lists are read straight from the views, so they
        // must already hold at least one option.
        type.setCheckedOption(type.getDataList().get(0));
        SingleDialogView level = task.findViewById(R.id.task_level_sdv);
        // Takes the fourth level option, so the list must hold at least four.
        level.setCheckedOption(level.getDataList().get(3));
        // %tF formats the calendar as year-month-day, the form the date fields hold, so start and
        // end both fall today.
        String today = String.format("%tF", Calendar.getInstance());
        ((TextView) task.findViewById(R.id.date_start_tv)).setText(today);
        ((TextView) task.findViewById(R.id.date_stop_tv)).setText(today);
        ((EditText) task.findViewById(R.id.task_description_et)).setText("检查2号楼配电柜");
        // Checks the last user whose name matches; with no match the checked list is left as it
        // was.
        for (MultiDialogBean user : distributors.getDataList()) {
            if ("李娜".equals(user.getName())) {
                distributors.setCheckedList(Collections.singletonList(user));
            }
        }
        // click searches the whole window for a Button whose text equals 提交 and returns false when
        // none responds, which fails the test.
        assertTrue(click(task.getWindow().getDecorView(), "提交"));
        // The success toast is shown only after the server answers, so the test waits for it
        // instead of reading it at once.
        StubServerRule.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(task.isFinishing());
        // Reads user "2"'s work list from the server directly; the rwgl entry shows that the
        // dispatched task reached the chosen user.
        assertTrue(WorkHttp.postWorkList(RuntimeEnvironment.getApplication(), "2", 1, 1, 10).contains("rwgl"));
    }

    @Test
    public void statisticsBarsChooseTypeAndGoBack() throws Exception {
        AllUserStatisticsActivity all = open(AllUserStatisticsActivity.class, statistics());
        // The more button shows a PopupMenu; ShadowPopupMenu keeps the latest one so the test can
        // reach it.
        all.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's item listener directly with the menu_ndwh item, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_ndwh));
        // After that choice the date bar shows only the current year followed by 年.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", ((TextView) all.findViewById(R.id.date_tv)).getText().toString());
        ((ViewGroup) all.findViewById(R.id.date_tv).getParent()).getChildAt(0).performClick();
        // The first child of the date bar's parent acts as back, so clicking it finishes the
        // screen.
        assertTrue(all.isFinishing());

        // a department's screen (wangqiang's level) has its own title bar: back, and exit
        Intent department = new Intent().putExtra("PATROL_TYPE", 1).putExtra("userLevel", 3);
        // Child 0 of the title bar is back and child 2 is exit; each side gets a fresh screen
        // because the previous one has finished.
        for (int side : new int[]{0, 2}) {
            // userLevel 3 opens the department view without the from_page extra.
            DepartmentStatisticsActivity screen = open(DepartmentStatisticsActivity.class, department);
            // A non-empty title shows the department data has loaded, and the clicks are made only
            // after that.
            StubServerRule.waitUntil(() -> ((TextView) screen.findViewById(R.id.title_tv)).getText().length() > 0);
            ((ViewGroup) screen.findViewById(R.id.title_rl)).getChildAt(side).performClick();
            // Either side must finish the screen.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void departmentDetailOpens() throws Exception {
        // Opened with the same extras as the home entry, so the pie rows list departments.
        AllUserStatisticsActivity all = open(AllUserStatisticsActivity.class, statistics());
        RecyclerView rows = all.findViewById(R.id.rv_statistics_pie);
        // Lays out again on every check, because rows the adapter gets later are created as child
        // views only during layout.
        StubServerRule.waitUntil(() -> {
            layout(all);
            return rows.getChildCount() > 0;
        });
        // Each pie row has a detail_btn; clicking the first one starts the department screen.
        rows.getChildAt(0).findViewById(R.id.detail_btn).performClick();
        Activity department = openStarted();
        assertTrue(department instanceof DepartmentStatisticsActivity);
        // The count text starts with 任务总数： once the department screen has shown its totals.
        assertTrue(((TextView) department.findViewById(R.id.department_count_tv)).getText().toString().startsWith("任务总数："));
    }

    @Test
    public void patrolWorkerScansFromPlanList() throws Exception {
        // Clears the flag signIn set, so the login screen is opened logged out.
        share.saveBooleanValue("isLogin", false);
        // Uses this class's open, so the login screen is laid out before its fields are filled.
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.hyw_login_name_et)).setText("zhoujie");
        ((EditText) login.findViewById(R.id.hyw_login_password_et)).setText("123456");
        // The login call goes to the server; openStarted below waits until login starts its next
        // screen.
        login.findViewById(R.id.hyw_login_btn).performClick();
        // Opens the screen login started, which finishes the sign-in before the patrol work
        // begins.
        openStarted();
        // Opened directly with an empty intent instead of from the home screen.
        YwglActivity ywgl = open(YwglActivity.class, new Intent());
        GridView patrols = ywgl.findViewById(R.id.lxgd_gv);
        // The patrol grid must show four patrol types for this user.
        assertEquals(4, patrols.getAdapter().getCount());
        // performItemClick with a null view and position 0 fires the grid's item listener for the
        // first type.
        patrols.performItemClick(null, 0, 0);
        Activity plans = openStarted();
        assertTrue(plans instanceof DevicePlanListActivity);
        ListView devices = plans.findViewById(R.id.pull_list_view);
        // Waits for the plan's three devices to load; the adapter itself may be set only after the
        // server answers.
        StubServerRule.waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 3);

        // a plan's device, where it stands, and its saved patrols
        View first = devices.getAdapter().getView(0, null, devices);
        // The row shows the device location from the seeded plan.
        assertEquals("2号楼2层A020206", ((TextView) first.findViewById(R.id.device_location_tv)).getText().toString());
        // Passing the built row as the clicked view gives the listener the same view a real tap
        // would.
        devices.performItemClick(first, 0, 0);
        Activity plan = openStarted();
        assertTrue(plan instanceof DevicePlanDetailActivity);
        ListView done = plan.findViewById(R.id.pull_list_view);
        // The first device's plan detail lists one saved patrol.
        StubServerRule.waitUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1);

        // the scan step: the scanner's code opens the device
        ((BaseActivity) plans).feToolbar.getRightTextView().performClick();
        // The scanner is started for a result, so it is taken from the plan list's own queue of
        // started activities rather than the application's.
        Intent scan = shadowOf(plans).getNextStartedActivityForResult().intent;
        // Only created, not started or resumed, which is enough to call onScannerCompletion.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        // Feeds a QR result as if the camera had decoded that code.
        capture.onScannerCompletion(new Result("QR-UPS-001", null, null, BarcodeFormat.QR_CODE), null, null);
        // Returns the scanner's result code and intent to the plan list, which looks up the code
        // and starts the device screen.
        shadowOf(plans).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Activity device = openStarted();
        assertTrue(device instanceof DeviceInfoActivity);
        // The device name comes from the server, so the test waits for it before reading the
        // location.
        StubServerRule.waitUntil(() -> "1号UPS主机".equals(((TextView) device.findViewById(R.id.tv_device_name)).getText().toString()));
        assertEquals("2号楼2层A020206机房", ((TextView) device.findViewById(R.id.tv_device_location)).getText().toString());
    }

    @Test
    public void storedPatrolOpensInItsForm() throws Exception {
        // a saved patrol whose choice is kept as the option's text (as the seeded one is) opens in
        // its form, showing its reading and remark
        PatrolBasicResultBean saved = new PatrolBasicResultBean();
        // Device 2 and patrol type 1 match the plan opened below through devicePlanId "2".
        saved.deviceId = 2;
        saved.userName = "zhangwei";
        saved.patrolType = 1;
        saved.extendResults = new ArrayList<>();
        // Builds items for config ids 3 and 4: config 3 holds reading 24 with an empty remark, and
        // config 4 holds the option text 需更换 with remark 滤网积灰.
        for (int config = 3; config <= 4; config++) {
            PatrolExtendResultBean item = new PatrolExtendResultBean();
            item.configId = config;
            item.extendResultValue = config == 3 ? "24" : "需更换";
            item.remarkValue = config == 3 ? "" : "滤网积灰";
            saved.extendResults.add(item);
        }
        // Saves through the same HTTP call the app uses, so the plan detail lists this patrol.
        assertTrue(LXGDHttp.setTableDate(RuntimeEnvironment.getApplication(), saved).contains("保存成功"));
        Activity plan = open(DevicePlanDetailActivity.class, new Intent().putExtra("devicePlanId", "2").putExtra("PATROL_TYPE", 1));
        ListView done = plan.findViewById(R.id.pull_list_view);
        // The adapter is checked for null because it may be set only after the server answers.
        StubServerRule.waitUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1);
        // Clicking the only saved patrol opens it in its form.
        done.performItemClick(done.getAdapter().getView(0, null, done), 0, 0);
        Activity form = openStarted();
        assertTrue(form instanceof ConclusionPagerActivity);
        // the form's fields are found by their item's id times 20000 (a remark's +1)
        StubServerRule.waitUntil(() -> form.findViewById(3 * 20000) != null);
        assertEquals("24", ((TextView) form.findViewById(3 * 20000)).getText().toString());
        assertEquals("滤网积灰", ((TextView) form.findViewById(4 * 20000 + 1)).getText().toString());
    }
}
