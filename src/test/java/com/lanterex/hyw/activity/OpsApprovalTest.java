/*
 * Robolectric tests that file application data with the server rule running and then read it back
 * through the app's screens and HTTP helpers. One test files an application directly with
 * ApplyHttp.submitApply, signs a different user in and checks which radio button the detail screen
 * has checked. The other test drives the ApplyActivity form by clicks, confirms the submit dialog,
 * takes the new id from the completion dialog's text and fetches the stored detail to compare the
 * groups that were sent. Both tests use OpsScreens to sign in and to open activities with the main
 * looper idled, and StubServerRule.waitUntil to poll for the results of background work.
 */
package com.lanterex.hyw.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.ApplyHttp;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.lanterex.hyw.activity.OpsScreens.open;
import static com.lanterex.hyw.activity.OpsScreens.signIn;
import static org.junit.Assert.assertEquals;

/** Against the stand-in server: the application form sends the groups it shows, and an application's detail shows what was filed. */
@RunWith(RobolectricTestRunner.class)
public class OpsApprovalTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule instance
     * around it.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds one extend-field answer that pairs a field id with its string value, the shape that
     * extendResults holds.
     */
    private static FieldExtendResultBean field(int id, String value) {
        FieldExtendResultBean field = new FieldExtendResultBean();
        field.id = id;
        field.value = value;
        return field;
    }

    // 李娜 files 出入申请 with 携带物品 无 (the second option); 张伟's detail shows that choice checked.
    @Test
    public void detailChecksTheFiledChoice() throws Exception {
        // The application is built as a bean and submitted directly instead of through the form,
        // so only the detail screen is exercised by this test.
        ApplyBasicResultBean apply = new ApplyBasicResultBean();
        apply.applyTypeCode = "crsq";
        apply.projectId = "1";
        apply.jffzrId = "1";
        apply.bId = "";
        apply.extendResults = new ArrayList<>();
        apply.extendResults.add(field(4, "赵六"));
        // Field 5 carries the value "1". The assertion at the end expects the detail to check the
        // radio button at child index 1 of that field's group.
        apply.extendResults.add(field(5, "1"));
        // The list of added groups is empty, and the file list passed to submitApply is empty too.
        apply.addExtendResults = new ArrayList<>();
        // The application is submitted as user "2". The response JSON carries the new applyId, and
        // the detail screen is opened with that id.
        String id = new JSONObject(ApplyHttp.submitApply(RuntimeEnvironment.getApplication(), "2", apply, new ArrayList<File>())).getString("applyId");
        // The stored user is switched after filing, so the detail is viewed by a different user
        // from the one who filed it.
        signIn("1", "张伟", "03");
        ApplyOperationActivity detail = open(ApplyOperationActivity.class, new Intent().putExtra("WORK_ID", id).putExtra("WORK_TYPE", 1));
        // The group appears only after the detail loads in the background, so the test polls for
        // the view instead of looking it up right after open.
        StubServerRule.waitUntil(() -> detail.findViewById(5 * 10000) != null);
        RadioGroup group = detail.findViewById(5 * 10000);
        // The checked button's id is looked up in the group and turned into its child index, which
        // must be 1 for the filed value "1".
        assertEquals(1, group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
    }

    // 李娜 adds two 施工人员 groups, deletes the second and adds one more: the three groups shown are sent, each once.
    @Test
    public void deletedGroupIsNotSent() throws Exception {
        signIn("2", "李娜", "07");
        ApplyActivity form = open(ApplyActivity.class, new Intent().putExtra("lsfk", false));
        LinearLayout groups = form.findViewById(R.id.add_ll_datas);
        // Waits until the form holds exactly one group, so the child indices used below count from
        // a known start.
        StubServerRule.waitUntil(() -> groups.getChildCount() == 1);
        // Two adds leave groups at indices 0, 1 and 2. Clicking the first child of group 1 deletes
        // that group, and one more add leaves three groups. If the deleted group were still sent,
        // addList would hold four entries.
        form.findViewById(R.id.add_btn).performClick();
        form.findViewById(R.id.add_btn).performClick();
        ((LinearLayout) groups.getChildAt(1)).getChildAt(0).performClick();
        form.findViewById(R.id.add_btn).performClick();
        // There is one name per remaining group, in display order. The assertions below expect
        // addList in the same order.
        String[] names = {"甲", "丙", "丁"};
        for (int i = 0; i < names.length; i++) {
            ArrayList<View> fields = new ArrayList<>();
            // With FOCUSABLES_ALL, addFocusables collects every focusable descendant of the group,
            // so every EditText in it gets the group's name, not just the first one.
            groups.getChildAt(i).addFocusables(fields, View.FOCUS_DOWN, View.FOCUSABLES_ALL);
            for (View field : fields) {
                if (field instanceof EditText) {
                    ((EditText) field).setText(names[i]);
                }
            }
        }
        // Submit first shows a confirmation AlertDialog, and clicking its positive button is what
        // sends the application.
        form.findViewById(R.id.submit_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The completion dialog is a plain Dialog, so polling until the latest dialog is no longer
        // an AlertDialog waits past the confirmation to the result.
        StubServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog done = ShadowDialog.getLatestDialog();
        // The id is recovered by stripping every non-digit from the QR-code text view's text. For
        // example, a label around 123 yields "123".
        String id = ((TextView) done.findViewById(R.id.dialog_apply_qrcode_tv)).getText().toString().replaceAll("\\D", "");
        // The stored detail is read back from the server as user 2, not from the screen, so it
        // reflects what was actually sent.
        JSONArray sent = new JSONObject(ApplyHttp.postDetail(RuntimeEnvironment.getApplication(), "2", id)).getJSONArray("addList");
        assertEquals(names.length, sent.length());
        for (int i = 0; i < names.length; i++) {
            // Each entry's first added field must hold that group's name, which checks the order
            // of the groups as well as their count.
            assertEquals(names[i], sent.getJSONObject(i).getJSONArray("addFieldList").getJSONObject(0).getString("value"));
        }
    }
}
