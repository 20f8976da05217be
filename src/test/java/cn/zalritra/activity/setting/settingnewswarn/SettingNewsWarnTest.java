/*
 * Checks the message reminder settings, seeded only with a session on the rule's stub server. It
 * opens the reminder screen from the Mine tab and toggles no-disturb on its sub screen, watching
 * the parent screen's label follow. It then switches notifications off and leaves with back,
 * checking what was written to ConstantHelper preferences and AppInfo. It finishes with the Mine
 * tab's settings and About entries. Every screen is built from the intent the previous click
 * started, taken by nextStarted, so the steps depend on each other and must keep their order.
 */
package cn.zalritra.activity.setting.settingnewswarn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.setting.settingabout.SettingAboutActivity;
import cn.zalritra.activity.setting.settingnewsnodisturb.SettingNewsNoDisturnActivity;
import cn.zalritra.activity.setting.settingversionstate.SettingVersionStateActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.IconTipInfoItem;
import cn.zalritra.view.ViewCheckBox;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's message reminder screen switches no-disturb (kept in noticeOpenType, which the
 * chat notifications follow) and saves the notification switches on back; settings opens the same
 * screen; About leads to the version notes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingNewsWarnTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void noDisturbAndNotificationSwitches() throws Exception {
        // Only the session is seeded; nothing else on the server is read or asserted here.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("setting-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("setting-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        // Clears whatever MainPagerActivity started during setup, so the first nextStarted returns
        // the reminder screen.
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.mineNewsNotice));
        Intent warnIntent = nextStarted();
        assertEquals(SettingNewsWarnActivity.class.getName(), warnIntent.getComponent().getClassName());
        Activity warn = Robolectric.buildActivity(SettingNewsWarnActivity.class, warnIntent).setup().get();
        StubServerRule.waitUntil(() -> warn.findViewById(R.id.notificationDisturb) != null);
        IconTipInfoItem disturb = warn.findViewById(R.id.notificationDisturb);
        // No-disturb starts off, shown by the info label.
        assertEquals("已关闭", disturb.getInfoText());

        click(disturb);
        Activity noDisturb = Robolectric.buildActivity(SettingNewsNoDisturnActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> noDisturb.findViewById(R.id.checkboxClose) != null);
        // The no-disturb screen opens with the close option checked, matching the initial off
        // state.
        assertTrue(((CheckBox) noDisturb.findViewById(R.id.checkboxClose)).isChecked());
        // Tapping the open row checks open, unchecks close and stores 1 under noticeOpenType. The
        // default 3 passed to getInt would only come back if nothing had been stored.
        click(noDisturb.findViewById(R.id.relativeLayoutOpen));
        assertTrue(((CheckBox) noDisturb.findViewById(R.id.checkboxOpen)).isChecked());
        assertFalse(((CheckBox) noDisturb.findViewById(R.id.checkboxClose)).isChecked());
        assertEquals(1, ConstantHelper.getInt("noticeOpenType", 3));
        // The reminder screen refreshes its label after the change rather than at once, so it is
        // polled.
        StubServerRule.waitUntil(() -> "已开启".equals(disturb.getInfoText()));
        // Even with notifications marked open in AppInfo, canSettingNotification returns false
        // while no-disturb is on.
        AppInfo.getInstance().setIsOpenNotification(true);
        assertFalse(ChatHelper.canSettingNotification());

        ViewCheckBox notice = warn.findViewById(R.id.newsNotice);
        // Turning the main switch off also unchecks the sound switch.
        notice.setCheckBox(false);
        assertFalse(((ViewCheckBox) warn.findViewById(R.id.newsNoticeSound)).isCheck());
        // The switches are saved when back is pressed. Afterwards ifNotice and ifSound read false
        // even though the defaults are true, which shows they were written. The AppInfo
        // notification flag is cleared as well.
        warn.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(warn.isFinishing());
        assertFalse(ConstantHelper.getBoolean("ifNotice", true));
        assertFalse(ConstantHelper.getBoolean("ifSound", true));
        assertFalse(AppInfo.getInstance().getIsOpenNotification());

        // The settings entry leads to the same reminder screen, so only the class of the started
        // activity is checked.
        click(main.findViewById(R.id.mineSetting));
        assertEquals(SettingNewsWarnActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(main.findViewById(R.id.mineAbout));
        // About is built from its intent; its version entry leads to the version screen, whose
        // name text carries the version after a fixed prefix.
        Activity about = Robolectric.buildActivity(SettingAboutActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> about.findViewById(R.id.settingaboutVersionState) != null);
        click(about.findViewById(R.id.settingaboutVersionState));
        Intent versionIntent = nextStarted();
        assertEquals(SettingVersionStateActivity.class.getName(), versionIntent.getComponent().getClassName());
        Activity version = Robolectric.buildActivity(SettingVersionStateActivity.class, versionIntent).setup().get();
        StubServerRule.waitUntil(() -> version.findViewById(R.id.textViewVersionName) != null);
        assertTrue(((TextView) version.findViewById(R.id.textViewVersionName)).getText().toString().startsWith("当前版本 V"));
    }

    /** Clicks, then runs the main looper so the click debouncing is reset for the next click. */
    private static void click(View view) {
        view.performClick();
        // Without draining the looper, the debounced click handling would swallow the next
        // performClick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() throws Exception {
        // Waits until a start is recorded, then pops it so later calls see the following start.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
