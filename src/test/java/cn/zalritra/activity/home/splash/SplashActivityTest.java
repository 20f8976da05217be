/*
 * Runs the splash under two login states and reads the one screen it starts. startSplash waits
 * past the one-second delay and runs the main looper so the delayed navigation happens.
 */
package cn.zalritra.activity.home.splash;

import android.content.Intent;
import android.os.Looper;

import cn.zalritra.UniLoginActivity;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.core.android.AppHelper;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.publicvalue.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * After one second the splash opens the login screen for a logged-out user (with the main pager
 * as the route after login) and the main pager for a logged-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent startSplash() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Sleeps 1.2 s of real time, past the one-second delay, before the looper is run.
        Thread.sleep(1200);
        // Runs the tasks waiting on the main looper, including the navigation.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null here means the splash started nothing within the wait.
        assertNotNull(next);
        return next;
    }

    @Test
    public void loggedOutUserGoesToLogin() throws Exception {
        AppInfo.getInstance().setSessionId("");
        Intent next = startSplash();
        assertEquals(UniLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen gets the main pager's route to open once login succeeds.
        assertEquals("/main/mainActivity", next.getStringExtra("mRouter"));
    }

    @Test
    public void loggedInUserGoesToMainPager() throws Exception {
        // not the first start since install: the splash keeps the stored session
        ConstantHelper.writeString("appLastVersion", AppHelper.getVersionName());
        AppInfo.getInstance().setSessionId("session-1");
        Intent next = startSplash();
        assertEquals(MainPagerActivity.class.getName(), next.getComponent().getClassName());
    }
}
