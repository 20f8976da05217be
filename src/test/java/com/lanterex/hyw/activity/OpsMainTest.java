/*
 * Tests the main screen and what hangs off it, for a user whose login loggedIn() seeds into
 * SharedUtil. The areas are tab setup and fragment switching, the version check against a stored
 * version_code, to-do row titles, a home shortcut, the update download, the home grids' layout,
 * and push payloads turned into notifications. The release system property controls whether the
 * server publishes a newer version, so unpublish clears it after each test. Asynchronous replies
 * are awaited with StubServerRule.waitUntil. Dialogs, toasts, started activities and notifications
 * are read back through Robolectric's shadows.
 */
package com.lanterex.hyw.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalritra.StubServerRule;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.MendOperationActivity;
import com.lanterex.hyw.activity.fwgl.ServiceOperationActivity;
import com.lanterex.hyw.activity.mine.VersionActivity;
import com.lanterex.hyw.activity.work.WorkActivity;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.db.DBManager;
import com.lanterex.hyw.fragment.HomeFragment;
import com.lanterex.hyw.fragment.MineFragment;
import com.lanterex.hyw.receiver.HuaWeiPushReceiver;
import com.lanterex.hyw.service.DownloadService;
import com.lanterex.hyw.service.PushIntentService;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.draggrid.ChannelManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a logged-in user shows the four tabs with the home tab first and its version
 * check finds no newer release; a stored version older than the installed one forces a
 * logout back to the login screen. Work rows, update download, home grids and
 * shortcuts, push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsMainTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private SharedUtil share;

    @Before
    public void loggedIn() {
        // Grants these permissions up front so the main screen's startup runs without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        share = new SharedUtil(RuntimeEnvironment.getApplication());
        // Every test starts logged in as user 1, type 03, with four module keys; isReLogin stays
        // true unless a test sets it to false.
        share.saveBooleanValue("isLogin", true);
        share.saveBooleanValue("isReLogin", true);
        share.saveStringValue("userId", "1");
        share.saveStringValue("userName", "张伟");
        share.saveStringValue("userType", "03");
        share.saveStringSet("moduleSetKeyName", new HashSet<>(Arrays.asList("aqgl", "fwgl", "ywgl", "zhgl")));
    }

    @After
    public void unpublish() {
        System.clearProperty("release");
    }

    @Test
    public void mainShowsFourTabsAndHome() throws Exception {
        // A stored version_code of 1 with isReLogin false takes the version check to the re-login
        // prompt, not to the forced logout seen with 0.
        share.saveIntValue("version_code", 1);
        share.saveBooleanValue("isReLogin", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        // Four children in the bar's item container mean four tabs.
        assertEquals(4, countTabs(bar));
        // Fragment 0 is the home tab, present as soon as the activity is set up.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // no newer release is published: no update is offered, and the check goes on to the re-login prompt
        StubServerRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("此版本需重新登录"));

        // Selecting index 3 adds the mine fragment as the second fragment and hides home rather
        // than removing it, so both stay in the manager.
        main.onTabSelected(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void newerInstallForcesLogout() throws Exception {
        // Version 0 is older than the installed build, which brings up the forced-logout dialog.
        share.saveIntValue("version_code", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = null;
        // Several dialogs can be shown at once, so the shown list is searched by message prefix;
        // the last match wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) shown).getMessage()).startsWith("新安装版本请重新登陆")) {
                dialog = (AlertDialog) shown;
            }
        }
        assertNotNull(dialog);
        // Confirming the dialog clears isLogin and starts the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] next = new Intent[1];
        StubServerRule.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(share.getBooleanValueByKey("isLogin"));
    }

    /** Whether the dialog shown last offers the stand-in's newer release. */
    private static boolean updateOffered() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title must be exactly the text for version 1.0.1.
        return dialog != null && "发现新版本 1.0.1".equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    @Test
    public void workRowsShowModuleNames() throws Exception {
        // User 1's rows include the work plan and feasibility titles with their numbers; user 2's
        // include a visitor approval.
        assertTrue(workTitles("1").containsAll(Arrays.asList("工作计划 115", "可研阶段 1")));
        assertTrue(workTitles("2").contains("访客审批 101"));
    }

    /** The to-do rows' titles of a user, as the work screen lists them. */
    private List<String> workTitles(String userId) throws Exception {
        // The stored userId is changed before the screen is built, so the screen asks for that
        // user's list.
        share.saveStringValue("userId", userId);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, new Intent().putExtra("type", 1).putExtra("title", "待办")).setup().get();
        ListView list = work.findViewById(R.id.pull_list_view);
        // An adapter being set means the list reply has arrived.
        StubServerRule.waitUntil(() -> list.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated without a convertView, and only its title view is read.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.work_item_title_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void itShortcutIsDispatched() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // Saves the single module ITsbjk as the user's channel in the DB before the main screen
        // reads it.
        ChannelManager.saveUserChannel(db, ModuleCommon.getModule(RuntimeEnvironment.getApplication(), Collections.singleton("ITsbjk")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView shortcuts = main.findViewById(R.id.shortcut_gv);
        assertEquals(2, shortcuts.getAdapter().getCount());
        // Clicking position 0 must not toast; a null latest toast means no toast was shown at all
        // in this test.
        shortcuts.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // its entry is dispatched (an empty case) instead of the unknown entries' "功能暂未开放"
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        // the release a run publishes with bin/start ops -Drelease
        System.setProperty("release", "");
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        version.findViewById(R.id.mine_version_tv_check_version).performClick();
        // The check runs asynchronously; updateOffered waits for the dialog that offers the newer
        // version.
        StubServerRule.waitUntil(OpsMainTest::updateOffered);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the update starts DownloadService, which the test then builds from that
        // intent and runs with flags 0 and start id 1.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        StubServerRule.waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // An ACTION_VIEW intent with the APK MIME type is the install step that follows the
        // download.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file holds the bytes the server served, read as UTF-8.
        assertEquals("stand-in apk 2", new String(Files.readAllBytes(new File(AppConfig.AppFilePath, "HywApp.apk").toPath()), "UTF-8"));
    }

    @Test
    public void homeGridsShowWholeRows() {
        // Nine module keys give the home grids more entries to lay out.
        share.saveStringSet("moduleSetKeyName", new HashSet<>(Arrays.asList("aqgl", "fwgl", "gcgl", "ywgl", "zhgl", "yqksh", "yqyy", "yqwh", "rydt")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // Laying out the whole window at 480×800 sizes the grids as on a small screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (int id : new int[]{R.id.base_gv, R.id.hide_gv, R.id.shortcut_gv}) {
            GridView grid = main.findViewById(id);
            // Every adapter item has a child view, and the last child ends above the bottom
            // padding, so no row is cut off.
            assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
            View last = grid.getChildAt(grid.getChildCount() - 1);
            assertTrue(last.getBottom() <= grid.getHeight() - grid.getPaddingBottom());
        }
    }

    @Test
    public void pushedWorkNotifiesAndOpensItsScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The push service is handed a JSON payload string; workType 0 with work id 106 leads to
        // the repair screen.
        Intent getui = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class)
                .putExtra("payload", "{\"workType\":0,\"workId\":\"106\",\"operaType\":1,\"noticeType\":0,\"content\":\"新的报修单\"}");
        Robolectric.buildIntentService(PushIntentService.class, getui).create().handleIntent();
        assertOpens(shadowOf(notifications).getAllNotifications(), "新的报修单", MendOperationActivity.class, "106");
        // Cancelling clears the first notification so that the next check sees exactly one.
        notifications.cancelAll();
        // The receiver gets the same kind of JSON as UTF-8 bytes; workType 2 with id 108 leads to
        // the service screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), HuaWeiPushReceiver.class)
                .putExtra("payload", "{\"workType\":2,\"workId\":\"108\",\"operaType\":1,\"noticeType\":1,\"content\":\"新的服务单\"}".getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(shadowOf(notifications).getAllNotifications(), "新的服务单", ServiceOperationActivity.class, "108");
    }

    private void assertOpens(List<Notification> posted, String text, Class<?> screen, String workId) throws Exception {
        // Exactly one notification must be posted; its text is checked, then its content intent is
        // fired.
        assertEquals(1, posted.size());
        assertEquals(text, posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Clearing earlier recorded starts ensures that the start read next comes from the
        // notification.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        posted.get(0).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(workId, opened.getStringExtra("WORK_ID"));
    }

    private int countTabs(BottomNavigationBar bar) {
        // The bar's items are the children of the library's item container view.
        android.view.ViewGroup container = bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        return container.getChildCount();
    }
}
