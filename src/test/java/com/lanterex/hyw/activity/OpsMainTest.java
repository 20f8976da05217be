package com.lanterex.hyw.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.zalritra.StubServerRule;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanterex.hyw.R;
import com.lanterex.hyw.fragment.HomeFragment;
import com.lanterex.hyw.fragment.MineFragment;
import com.lanterex.hyw.utils.SharedUtil;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1: the main screen of a logged-in user shows the four tabs with the home tab first and checks the
 * version without asking anything; a stored version older than the installed one forces a logout
 * back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OpsMainTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private SharedUtil share;

    @Before
    public void loggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        share = new SharedUtil(RuntimeEnvironment.getApplication());
        share.saveBooleanValue("isLogin", true);
        share.saveBooleanValue("isReLogin", true);
        share.saveStringValue("userId", "1");
        share.saveStringValue("userName", "张伟");
        share.saveStringValue("userType", "03");
        share.saveStringSet("moduleSetKeyName", new HashSet<>(Arrays.asList("aqgl", "fwgl", "ywgl", "zhgl")));
    }

    @Test
    public void mainShowsFourTabsAndHome() throws Exception {
        share.saveIntValue("version_code", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        assertEquals(4, countTabs(bar));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // the version check answers "no update" and the user is not asked to log in again
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.onTabSelected(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void newerInstallForcesLogout() throws Exception {
        share.saveIntValue("version_code", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("新安装版本请重新登陆"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] next = new Intent[1];
        StubServerRule.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(share.getBooleanValueByKey("isLogin"));
    }

    private int countTabs(BottomNavigationBar bar) {
        android.view.ViewGroup container = bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        return container.getChildCount();
    }
}
