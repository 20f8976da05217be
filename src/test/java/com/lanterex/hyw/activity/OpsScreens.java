package com.lanterex.hyw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalritra.StubServerRule;

import com.lanterex.hyw.utils.SharedUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the operations tests do alike: sign a user in, open screens as the system would, tap a button by its text. */
final class OpsScreens {
    private OpsScreens() {
    }

    /** The signed-in user, as LoginActivity stores him. */
    static void signIn(String userId, String name, String type) {
        SharedUtil share = new SharedUtil(RuntimeEnvironment.getApplication());
        share.saveBooleanValue("isLogin", true);
        share.saveStringValue("userId", userId);
        share.saveStringValue("userName", name);
        share.saveStringValue("userType", type);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the app starts. */
    static Intent waitStarted() throws Exception {
        final Intent[] next = new Intent[1];
        StubServerRule.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen the app started last, as the system would. */
    static Activity openStarted() throws Exception {
        Intent intent = waitStarted();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The view of the screen's fragment of that class, once shown. */
    static View fragmentView(Activity screen, Class<? extends Fragment> type) throws Exception {
        final View[] view = new View[1];
        StubServerRule.waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Taps the first button under the view with that text: whether there was one. */
    static boolean click(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
