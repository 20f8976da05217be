/*
 * Robolectric tests of the service-application review chain, stock-in and stock-out approvals,
 * editing a stock record, the goods-type list and the assessment screen. Shared helpers build the
 * multi-step flows: applyForService fills and sends an application as user 3, openTodo finds a
 * module's newest to-do row and opens its screen, and stockRequest saves a request as user 2 and
 * has user 1 approve it. Because these helpers sign users in themselves, each caller's later
 * signIn decides who acts next. Results are checked by fetching details again through the HTTP
 * helpers.
 */
package com.lanterex.hyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.work.WorkActivity;
import com.lanterex.hyw.activity.ywgl.kccz.CRKImportActivity;
import com.lanterex.hyw.activity.ywgl.kccz.CRKListActivity;
import com.lanterex.hyw.activity.ywgl.kccz.fragment.CRKOperateFragment;
import com.lanterex.hyw.activity.ywgl.kcpz.GoodsTypeListActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwApplyActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaCheckFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaCheckMultiFragment;
import com.lanterex.hyw.activity.zhgl.khgl.KhglActivity;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.net.zcgl.KCCKHttp;
import com.lanterex.hyw.net.zcgl.KCCZHttp;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.lanterex.hyw.view.singledialog.SingleDialogView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in server: a service application is sent and passed by its two
 * reviewers, stock in and out change the stock, the goods types list from the first, the
 * assessment shows its percent once.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsStockTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedIn() {
        signIn("1", "张伟", "03");
    }

    /**
     * Waits until the latest toast has exactly this text. An earlier toast with the same text
     * would satisfy the wait at once, which is why the reviewer loop resets toasts first.
     */
    private static void toast(String text) throws Exception {
        StubServerRule.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user opens 待办 and taps the newest row of the module ("物品入库 1001"): the screen it opens. */
    private static Activity openTodo(String module) throws Exception {
        WorkActivity work = open(WorkActivity.class, new Intent().putExtra("type", 1).putExtra("title", "待办"));
        ListView list = work.findViewById(R.id.pull_list_view);
        StubServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // At least one row titled with the module must exist, because otherwise newest stays at -1
        // when the row is clicked.
        int newest = -1;
        int newestId = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list).findViewById(R.id.work_item_title_tv);
            // A row without a title view counts as having an empty title, which never matches.
            String title = row == null ? "" : ((TextView) row).getText().toString();
            // Titles are the module name, a space and a number, such as "物品入库 1001". The prefix
            // check needs the trailing space, and the number after it is compared so that the
            // highest one wins. A non-numeric suffix would make parseInt throw.
            if (title.startsWith(module + " ") && Integer.parseInt(title.substring(module.length() + 1)) > newestId) {
                newest = i;
                newestId = Integer.parseInt(title.substring(module.length() + 1));
            }
        }
        list.performItemClick(null, newest, newest);
        // The tapped row starts a screen, which is opened from its intent by class name in the
        // same way as openStarted.
        Intent intent = waitStarted();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** 王强 fills 服务申请 (dates picked as today, the first contract, service and approver 张伟) and sends it: its id. */
    private String applyForService() throws Exception {
        // The applicant is user 3 with type 08. After the form loads, its approver field must show
        // the expected name.
        signIn("3", "王强", "08");
        JcfwApplyActivity form = open(JcfwApplyActivity.class, new Intent());
        StubServerRule.waitUntil(() -> ((TextView) form.findViewById(R.id.apply_spr)).length() > 0);
        assertEquals("张伟", ((TextView) form.findViewById(R.id.apply_spr)).getText().toString());
        // Each date field's picker is opened and confirmed unchanged with 确定. The looper is idled
        // first so that the dialog exists when its decor view is searched.
        for (int date : new int[]{R.id.apply_start_date, R.id.apply_end_date}) {
            form.findViewById(date).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        ((EditText) form.findViewById(R.id.apply_content)).setText("会议室网络保障");
        // Submitting starts the operation screen for the new application, and the id comes from
        // that intent's WORK_ID.
        assertTrue(click(form.getWindow().getDecorView(), "提交"));
        Intent opened = waitStarted();
        assertEquals(JcfwOperaActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("WORK_ID");
    }

    @Test
    public void serviceApplicationIsSent() throws Exception {
        String id = applyForService();
        // Read back as the applicant, user 3, the application must have the description as typed
        // and step 0. The next test takes it to step 3.
        JSONObject sent = new JSONObject(JcfwHttp.getDetail(RuntimeEnvironment.getApplication(), "3", id));
        assertEquals("会议室网络保障", sent.getString("serviceDescribe"));
        assertEquals(0, sent.getInt("step"));
    }

    @Test
    public void serviceApplicationPassesBothReviewers() throws Exception {
        String id = applyForService();
        // The to-do title prefix is the module's string resource, so the match follows the app's
        // own label.
        String module = RuntimeEnvironment.getApplication().getString(R.string.jcfw);
        // the approver passes it on to two reviewers
        signIn("1", "张伟", "03");
        View check = fragmentView(openTodo(module), JcfwOperaCheckMultiFragment.class);
        MultiDialogView reviewers = check.findViewById(R.id.check_person_mdv);
        // User 1 sees the multi-reviewer fragment, which must list exactly two reviewers, and both
        // are checked together with the pass radio button.
        StubServerRule.waitUntil(() -> reviewers.getDataList() != null && reviewers.getDataList().size() == 2);
        reviewers.setCheckedList(reviewers.getDataList());
        ((RadioGroup) check.findViewById(R.id.opera_rg)).check(R.id.pass_rb);
        check.findViewById(R.id.submit_btn).performClick();
        toast("操作完成");
        // each reviewer logs in and passes it
        for (String[] reviewer : new String[][]{{"2", "李娜", "07"}, {"6", "刘洋", "03"}}) {
            signIn(reviewer[0], reviewer[1], reviewer[2]);
            // Toasts are reset for each reviewer, because otherwise the 操作完成 toast left by the
            // previous pass would satisfy toast() before this submit finishes.
            ShadowToast.reset();
            View pass = fragmentView(openTodo(module), JcfwOperaCheckFragment.class);
            ((RadioGroup) pass.findViewById(R.id.opera_rg)).check(R.id.pass_rb);
            pass.findViewById(R.id.submit_btn).performClick();
            toast("操作完成");
        }
        // Three passes (the approver's and both reviewers') take the step from 0 to 3, read here
        // as user 1.
        assertEquals(3, new JSONObject(JcfwHttp.getDetail(RuntimeEnvironment.getApplication(), "1", id)).getInt("step"));
    }

    /** 李娜 saves an out (0) or in (1) of the first warehouse's first goods (网线), to 张伟, who passes it. */
    private void stockRequest(int workType, String count) throws Exception {
        signIn("2", "李娜", "07");
        // WORK_ID 0 opens the form for a new record. WORK_TYPE selects out (0) or in (1), which
        // also picks the to-do module and whether the out-only fields are filled.
        CRKImportActivity form = open(CRKImportActivity.class, new Intent().putExtra("WORK_ID", 0).putExtra("WORK_TYPE", workType));
        SingleDialogView goods = form.findViewById(R.id.goods_select_sdv);
        SingleDialogView approver = form.findViewById(R.id.approver_sdv);
        // Waits until the goods and approver fields are filled before checking that they show the
        // first goods and the expected approver.
        StubServerRule.waitUntil(() -> goods.length() > 0 && approver.length() > 0);
        assertEquals("网线", goods.getText().toString());
        assertEquals("张伟", approver.getText().toString());
        ((EditText) form.findViewById(R.id.warehouse_position_et)).setText("A-01");
        ((EditText) form.findViewById(R.id.supplier_et)).setText("园区供应商");
        ((EditText) form.findViewById(R.id.goods_count_et)).setText(count);
        if (workType == 0) {
            ((EditText) form.findViewById(R.id.recipient_et)).setText("王强");
            ((EditText) form.findViewById(R.id.purpose_et)).setText("机房布线");
        }
        form.findViewById(R.id.save_btn).performClick();
        toast("操作成功");
        signIn("1", "张伟", "03");
        // The approver finds the request under the out or in module label and sees the operate
        // fragment with a visible tab bar whose first tab is 操作.
        Activity todo = openTodo(RuntimeEnvironment.getApplication().getString(workType == 0 ? R.string.wpck : R.string.wprk));
        View decide = fragmentView(todo, CRKOperateFragment.class);
        TabLayout tabs = todo.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("操作", tabs.getTabAt(0).getText().toString());
        ((RadioGroup) decide.findViewById(R.id.operate_rg)).check(R.id.sure_rd);
        // sure_rd is checked before submit, and the 提交成功 toast marks that the approval went
        // through.
        decide.findViewById(R.id.submit_btn).performClick();
        toast("提交成功");
    }

    // An approver who is not of type 3 names the next approver: the list loads.
    @Test
    public void stockTodoListsTheNextApprovers() throws Exception {
        // The user is the same user 1 but with type 02, so the applicant_sdv list must load, and
        // its first entry's value must be "2".
        signIn("1", "张伟", "02");
        View decide = fragmentView(openTodo(RuntimeEnvironment.getApplication().getString(R.string.wprk)), CRKOperateFragment.class);
        SingleDialogView approvers = decide.findViewById(R.id.applicant_sdv);
        StubServerRule.waitUntil(() -> approvers.getDataList() != null && approvers.getDataList().size() > 0);
        assertEquals("2", approvers.getDataList().get(0).getValue());
    }

    /** 网线 in 运维备件库 (stock line 21). */
    private static int stock() throws Exception {
        return new JSONObject(KCCKHttp.kcxqDetail(RuntimeEnvironment.getApplication(), "1", 21)).getInt("goodsCount");
    }

    @Test
    public void stockInAndOutChangeTheStock() throws Exception {
        // Starting from 15, an approved stock-in of 5 gives 20 and an approved stock-out of 3 then
        // gives 17, so each request changes the count by exactly its amount.
        assertEquals(15, stock());
        stockRequest(1, "5");
        assertEquals(20, stock());
        stockRequest(0, "3");
        assertEquals(17, stock());
    }

    // 王强 opens his stock-in record (117) from the list for editing and changes only the count:
    // the record keeps its other fields and is not deleted.
    @Test
    public void editedStockInKeepsItsOtherFields() throws Exception {
        signIn("3", "王强", "08");
        CRKListActivity records = open(CRKListActivity.class, new Intent().putExtra("WORK_TYPE", 1));
        ListView list = records.findViewById(R.id.pull_list_view);
        StubServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Tapping the row shows a single-choice dialog. Idling lets the dialog appear, and
        // position 1 in it starts the edit form that is opened below.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.single_dialog_view);
        options.performItemClick(null, 1, 1);
        CRKImportActivity form = (CRKImportActivity) openStarted();
        SingleDialogView goods = form.findViewById(R.id.goods_select_sdv);
        SingleDialogView approver = form.findViewById(R.id.approver_sdv);
        // The record's values and the pickers' choices arrive after the form opens, so the test
        // waits for both lists before reading the supplier.
        StubServerRule.waitUntil(() -> goods.getDataList().size() > 0 && approver.getDataList().size() > 0);
        assertEquals("华信电子", ((TextView) form.findViewById(R.id.supplier_et)).getText().toString());
        // the approver is picked again: the record's own arrives without an id
        approver.performClick();
        // Idling lets the approver dialog appear before its first option is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.single_dialog_view)).performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.goods_count_et)).setText("25");
        // Only the count is changed, to 25, before saving.
        form.findViewById(R.id.save_btn).performClick();
        toast("操作成功");
        // Record 117 is read back as user 3. Location, supplier and goods type must be unchanged,
        // the count must be 25 and isDelete must be 0.
        JSONObject stored = new JSONObject(KCCZHttp.inDetail(RuntimeEnvironment.getApplication(), "3", 117));
        assertEquals("A架2层", stored.getString("location"));
        assertEquals("华信电子", stored.getString("supplier"));
        assertEquals("11", stored.getString("goodsTypeId"));
        // The count is compared as a double with zero tolerance.
        assertEquals(25, stored.getDouble("goodsCount"), 0);
        assertEquals(0, stored.getInt("isDelete"));
    }

    @Test
    public void goodsTypesListFromTheFirst() throws Exception {
        GoodsTypeListActivity types = open(GoodsTypeListActivity.class, new Intent());
        ListView list = types.findViewById(R.id.pull_list_view);
        StubServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The first row's name must be 网线, showing that the list starts at its first entry.
        assertEquals("网线", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.goods_type_name_tv)).getText().toString());
    }

    @Test
    public void assessmentShowsItsPercentOnce() throws Exception {
        signIn("2", "李娜", "07");
        KhglActivity assessment = open(KhglActivity.class, new Intent());
        // The register number being filled is taken as the sign that the assessment data has
        // arrived, and only then is the scale text read.
        StubServerRule.waitUntil(() -> ((TextView) assessment.findViewById(R.id.tv_register_number)).length() > 0);
        String scale = ((TextView) assessment.findViewById(R.id.tv_check_scale)).getText().toString();
        // The scale must be digits followed by exactly one %, such as "85%". A doubled sign such
        // as "85%%" fails the match.
        assertTrue(scale, scale.matches("\\d+%"));
    }
}
