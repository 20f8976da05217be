/*
 * Drives the app under Robolectric one screen at a time. run picks the launcher, grants
 * permissions and passes its intent to follow, which builds each activity, lets the looper settle,
 * prints the screen through show, tries each login form, and then asks next for the screen the
 * program started. Both the screen loop and the push step keep the order settle, then show, then
 * next, so delayed work has landed before texts are read and the next intent is taken. mScreen and
 * mDialog persist across both phases, so screenshot numbers keep rising and a dialog is printed
 * only once.
 */
package cn.zalritra;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterex.hyw.service.PushIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (bin/start runs it against the stand-in servers): opens the launcher, follows
 * each screen the program starts, types the login credentials when the login screen shows, and
 * prints every screen's visible texts, saving a screenshot of each under target/screens/. With
 * -Dpush=JSON it then delivers that push message (Getui, or Huawei with -Dpushvia=huawei), prints the
 * notification it posts, taps it and follows the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    /**
     * Index 0 is used by default; index 1 is used only when the launcher property is exactly
     * "ops".
     */
    private static final String[] LAUNCHERS = {"cn.zalritra.activity.home.splash.SplashActivity",
            "com.lanterex.hyw.activity.SplashActivity"};
    /** The login forms: user field, password field, button, property and default user. */
    private static final String[][] LOGIN_FORMS = {
            {"loginTel", "loginPass", "progressButtonLogin", "phone", "13800000001"},
            {"hyw_login_name_et", "hyw_login_password_et", "hyw_login_btn", "user", "zhangwei"}};
    /**
     * Incremented before use in show, so the first screenshot is numbered 1. It is never reset, so
     * screens opened after a notification tap continue the count.
     */
    private int mScreen;
    /** The dialog printed last (it is printed with the screen it first shows over). */
    private Dialog mDialog;

    @Test
    public void run() throws Exception {
        String launcher = LAUNCHERS["ops".equals(System.getProperty("launcher")) ? 1 : 0];
        // the user grants the runtime permissions the launchers ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity last = follow(new Intent(RuntimeEnvironment.getApplication(), Class.forName(launcher)));
        String push = System.getProperty("push");
        if (push != null && last != null) {
            Context app = RuntimeEnvironment.getApplication();
            // Both delivery routes carry the raw JSON in the same "payload" extra.
            Intent message = new Intent().putExtra("payload", push);
            if ("huawei".equals(System.getProperty("pushvia"))) {
                // Sends the broadcast explicitly to the receiver class. The settle(2000) below
                // gives the receiver, and any work it starts, time to run on the main looper.
                app.sendBroadcast(message.setClassName(app, "com.lanterex.hyw.receiver.HuaWeiPushReceiver"));
            } else {
                // handleIntent runs the service's intent handling directly on the test thread, so
                // the notification may already be posted before settle runs.
                Robolectric.buildIntentService(PushIntentService.class, message.setClass(app, PushIntentService.class)).create().handleIntent();
            }
            settle(2000);
            // Lists every notification posted so far, including any posted during the earlier
            // screen flow. Each one that has a content intent is tapped.
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                if (n.contentIntent != null) {
                    System.out.println("  tapped");
                    n.contentIntent.send();
                    // next(last) returns null if the tap started no activity inside the app;
                    // follow then opens nothing and returns null.
                    follow(next(last));
                }
            }
        }
    }

    /** Opens the screen, then each screen the program starts from it, logging in where asked; the last one opened. */
    private Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // At most 6 screens are opened, which stops a chain of screens that keep starting one
        // another. For example, splash, then login, then home uses 3 of them.
        for (int i = 0; i < 6 && intent != null; i++) {
            // setup() drives the activity through its creation lifecycle until it is resumed and
            // visible. asSubclass throws ClassCastException if the started component is not an
            // Activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle(3000);
            show(activity);
            // Both forms are tried on every screen; a form whose user field is missing or hidden
            // is skipped, because type returns false. The user value comes from the property named
            // in form[3], falling back to form[4], while both forms read the one password
            // property.
            for (String[] form : LOGIN_FORMS) {
                if (type(activity, form[0], System.getProperty(form[3], form[4]))) {
                    type(activity, form[1], System.getProperty("password", "123456"));
                    click(activity, form[2]);
                    // A longer wait than after opening a screen, to give the login request time to
                    // finish before the screen is printed again.
                    settle(5000);
                    show(activity);
                }
            }
            // Takes only the first started screen; any others stay queued and are returned by
            // later calls to next.
            intent = next(activity);
        }
        return activity;
    }

    /** The next screen the program started in the app (intents that leave the app are printed). */
    private static Intent next(Activity activity) {
        // Prints and skips intents without a component, such as those that leave the app. Returns
        // the first explicit intent, or null once both queues are empty.
        while (true) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                // The application queue is checked first; the activity's own shadow queue is only
                // the fallback.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null || intent.getComponent() != null) {
                return intent;
            }
            System.out.println("  opens outside the app: " + intent);
        }
    }

    /** Runs the main looper, its clock going with real time, while background work (timers, network) finishes. */
    private static void settle(long millis) throws InterruptedException {
        // For 3000 ms this makes 30 steps, each advancing the looper clock by 100 ms and sleeping
        // 100 ms of real time so background threads can progress. The final idle runs anything
        // posted for the current time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(Activity activity, String idName) {
        // getIdentifier returns 0 when the app defines no such id, giving null. findViewById can
        // also return null when the id exists but is not on this screen.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private static boolean type(Activity activity, String idName, String text) {
        View v = find(activity, idName);
        // isShown also requires every ancestor to be visible, so a form that is present but hidden
        // is neither typed into nor counted.
        if (v instanceof EditText && v.isShown()) {
            ((EditText) v).setText(text);
            System.out.println("  typed into " + idName + ": " + text);
            return true;
        }
        return false;
    }

    private static void click(Activity activity, String idName) {
        View v = find(activity, idName);
        // A missing view is silently skipped; performClick runs the click listener at once on this
        // thread.
        if (v != null) {
            v.performClick();
            System.out.println("  clicked " + idName);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 800 measure and layout gives the window a size before its texts are read
        // and before it is drawn into the bitmap of the same size below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        // Example: the third screen, a SplashActivity, is saved as
        // target/screens/3-SplashActivity.png.
        File file = new File("target/screens/" + (++mScreen) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + mScreen + ": " + activity.getClass().getName() + " (" + file + ")");
        System.out.println(texts);
        // Only the most recently created dialog is checked, so an older dialog that is still
        // showing is not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing with mDialog prints each dialog once, together with the first screen it
        // appears over.
        if (dialog != null && dialog.isShowing() && dialog != mDialog) {
            mDialog = dialog;
            StringBuilder dialogTexts = new StringBuilder();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            // A dialog with no visible text is still recorded in mDialog but prints nothing.
            if (dialogTexts.length() > 0) {
                System.out.println("  over it, a dialog:\n" + dialogTexts);
            }
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                // Password fields print as six asterisks whatever their length, and newlines are
                // replaced so each view prints on one line.
                boolean password = ((TextView) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
                out.append("  ").append(password ? "******" : text.toString().replace('\n', ' ')).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append("  [").append(hint).append("]\n");
            }
        }
        // Children are visited depth-first, in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
