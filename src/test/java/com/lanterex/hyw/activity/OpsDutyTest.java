/*
 * Exercises the duty module's screens under Robolectric against the stub server. It covers a
 * take-over form submitted after a seeded hand-over, swap and replace requests that reach the
 * manager's to-do list, and the duty table rows. It also covers the hand-over screen, which is
 * gated by the position fix. Users are switched with OpsScreens.signIn, screens are opened with
 * open or openStarted, and submissions are confirmed by polling for their toast. The location
 * system property supplies the fix, so noPosition clears it after each test and the next one
 * starts without one.
 */
package com.lanterex.hyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyChangeActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyConnectActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyConnectAmapActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyTableActivity;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.view.singledialog.SingleDialogView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanterex.hyw.activity.OpsScreens.open;
import static com.lanterex.hyw.activity.OpsScreens.openStarted;
import static com.lanterex.hyw.activity.OpsScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in server: the hand-over form's submit button, shift swap and replace
 * requests with the duty table, and the hand-over with no fix, then started inside the fence at the
 * set position.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsDutyTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void noPosition() {
        System.clearProperty("location");
    }

    private static void waitText(Activity screen, int id, String part) throws Exception {
        // Polls until the TextView with that id contains the fragment, since the screens fill
        // their labels after a server reply.
        StubServerRule.waitUntil(() -> ((TextView) screen.findViewById(id)).getText().toString().contains(part));
    }

    /** Opens the picker and taps the option with that name. */
    private static void pick(SingleDialogView picker, String name) throws Exception {
        // The options arrive from the server, so the picker is only clicked once its list is
        // filled.
        StubServerRule.waitUntil(() -> !picker.getDataList().isEmpty());
        picker.performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.single_dialog_view);
        // Every option whose name matches is clicked by index in the dialog's ListView; the
        // assertion after the loop checks that the picker now shows that name.
        for (int i = 0; i < picker.getDataList().size(); i++) {
            if (picker.getDataList().get(i).getName().equals(name)) {
                options.performItemClick(null, i, i);
            }
        }
        assertEquals(name, picker.getText().toString());
    }

    /** Fills the swap form for tomorrow's night shift with 李娜 and sends it. */
    private static void sendSwap(DutyChangeActivity form) throws Exception {
        ((RadioButton) form.findViewById(R.id.duty_change_night_shift_rb)).setChecked(true);
        // the date picker closed without a pick: tomorrow
        form.findViewById(R.id.duty_change_date_tv).performClick();
        // Dismissing rather than choosing keeps the date the form already holds.
        ShadowDialog.getLatestDialog().dismiss();
        pick(form.findViewById(R.id.duty_by_sdv), "李娜");
        ((EditText) form.findViewById(R.id.duty_change_reason_et)).setText("家中有事");
        form.findViewById(R.id.submit_btn).performClick();
        // Success is read from the toast; polling on its text waits for the server's reply.
        StubServerRule.waitUntil(() -> "调班申请已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void takeOverIsSubmitted() throws Exception {
        // 王强 has handed today's day shift over to the night shift
        HashMap<String, Object> over = new HashMap<>();
        over.put("isIn", "true");
        over.put("duOnPerson", "d3");
        over.put("duNextPerson", "d4");
        over.put("username", "王强");
        over.put("status", "1");
        // The hand-over is posted straight through ZBGLHttp, so the server already holds an
        // incoming shift before the receiving user signs in.
        ZBGLHttp.postDutyConnectSubmit(RuntimeEnvironment.getApplication(), over);
        signIn("2", "李娜", "07");
        // yyyy-MM-dd in the default locale, the same form used for the dutyDate extra.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The extras open the receiving side (isIn true, handDuty 0) for the night shift on
        // today's date.
        DutyConnectActivity take = open(DutyConnectActivity.class, new Intent().putExtra("isIn", true)
                .putExtra("handDuty", 0).putExtra("dutyClass", "夜班").putExtra("dutyDate", today));
        // The shift label showing the day shift means the seeded hand-over was loaded.
        waitText(take, R.id.duty_classes_tv, "白班");
        ((EditText) take.findViewById(R.id.duty_receive_explain_et)).setText("已接班");
        take.findViewById(R.id.submit_btn).performClick();
        StubServerRule.waitUntil(() -> "提交完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void swapAndReplaceReachManagers() throws Exception {
        signIn("3", "王强", "08");
        DutyChangeActivity swap = open(DutyChangeActivity.class, new Intent());
        swap.findViewById(R.id.duty_change_rb).performClick();
        // Tomorrow is now plus 86400000 ms, one day, formatted like the option labels; the chosen
        // option is that date, a space, then the shift name.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86400000L));
        pick(swap.findViewById(R.id.duty_apply_date_sdv), tomorrow + " 白班");
        sendSwap(swap);
        DutyChangeActivity replace = open(DutyChangeActivity.class, new Intent());
        replace.findViewById(R.id.duty_replace_rb).performClick();
        // A second form with the replace option reuses sendSwap, so both requests go through the
        // same fields.
        sendSwap(replace);
        // the duty manager has both to approve, with the seeded one
        JSONArray todo = new JSONObject(WorkHttp.postWorkList(RuntimeEnvironment.getApplication(), "1", 1, 1, 20)).getJSONArray("workList");
        int swaps = 0;
        for (int i = 0; i < todo.length(); i++) {
            swaps += "tbsq".equals(todo.getJSONObject(i).getString("type")) ? 1 : 0;
        }
        // The two requests sent here plus the one already on the server make 3 tbsq rows.
        assertEquals(3, swaps);
        // the duty table shows each shift's emergency vehicle and staff off
        ListView table = open(DutyTableActivity.class, new Intent()).findViewById(R.id.list_duty_info);
        StubServerRule.waitUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() > 0);
        // getView with a null convertView inflates row 0 fresh, so its labels can be read without
        // laying out the list.
        View dayShift = table.getAdapter().getView(0, null, table);
        assertEquals("应急车辆：粤B·A1234", ((TextView) dayShift.findViewById(R.id.duty_emergency_vehicle)).getText().toString());
        assertEquals("调休人员：无", ((TextView) dayShift.findViewById(R.id.duty_days_off)).getText().toString());
    }

    @Test
    public void handoverNeedsAFixInsideTheFence() throws Exception {
        signIn("3", "王强", "08");
        // bin/start ops with no -Dlocation: no fix
        ActivityController<DutyConnectAmapActivity> none = Robolectric.buildActivity(DutyConnectAmapActivity.class, new Intent()).setup();
        // Without the location property the screen reports the failed fix, yet the complete button
        // stays shown.
        waitText(none.get(), R.id.conn_tips_tv, "定位失败，请确保您打开了定位权限");
        assertTrue(none.get().findViewById(R.id.complete_btn).isShown());
        // The first screen is paused and stopped before the next one is built.
        none.pause().stop();
        // bin/start ops -Dlocation=...: inside the hand-over area
        System.setProperty("location", "40.1478,116.2337");
        ActivityController<DutyConnectAmapActivity> place = Robolectric.buildActivity(DutyConnectAmapActivity.class, new Intent()).setup();
        waitText(place.get(), R.id.conn_tips_tv, "是否进行交班？");
        assertTrue(((TextView) place.get().findViewById(R.id.conn_tips_tv)).getText().toString().startsWith("您在交接班范围内"));
        place.get().findViewById(R.id.hand_yes_btn).performClick();
        // the hand-over form covers it, as the system does
        place.pause().stop();
        // openStarted builds the activity that the yes button started.
        Activity over = openStarted();
        waitText(over, R.id.duty_classes_tv, "白班");
        ((RadioButton) over.findViewById(R.id.duty_no_safe_rb)).setChecked(true);
        ((EditText) over.findViewById(R.id.duty_legacy_et)).setText("三号机房空调待修");
        over.findViewById(R.id.submit_btn).performClick();
        // The notes entered here are what the next shift's form must show.
        StubServerRule.waitUntil(() -> "提交完成".equals(ShadowToast.getTextOfLatestToast()));
        // the next shift's 李娜 takes over with 王强's notes
        signIn("2", "李娜", "07");
        DutyConnectAmapActivity next = open(DutyConnectAmapActivity.class, new Intent());
        waitText(next, R.id.conn_tips_tv, "是否进行接班？");
        next.findViewById(R.id.hand_yes_btn).performClick();
        // The notes reappearing in the started form show that they went through the server.
        waitText(openStarted(), R.id.duty_legacy_et, "三号机房空调待修");
    }
}
