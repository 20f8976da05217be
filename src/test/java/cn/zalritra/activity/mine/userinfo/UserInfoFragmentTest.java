/*
 * Every test starts from the @Before hook, which seeds a session for user 1 and clears the cached
 * user, so the profile has to be filled from the server's answer. openFromMine builds the main
 * pager, taps the user row, pauses the pager as if the new screen covered it, and builds the
 * profile from the started intent. The pager's controller is kept in mMain so a test can resume it
 * later. user() returns a deep copy of the first stored user, read under the data lock, as a
 * snapshot that later server writes cannot change. Saves go through the toolbar's TextProgress,
 * and dialog choices go through pick.
 */
package cn.zalritra.activity.mine.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.mine.userintroduce.UserIntroduceActivity;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.TextProgress;

import com.google.gson.JsonObject;

import droidninja.filepicker.PickerManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's user row opens the profile filled by the stand-in server; name, sex and e-mail
 * are saved there (a name is required) and shown on the Mine tab on coming back, a picked photo is
 * uploaded and becomes the avatar, and the introduction edited on its own screen comes back and is
 * saved with the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Before
    public void signedIn() {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("info-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("info-session");
        // With no cached user, the profile screen can only show the server's answer, which
        // openFromMine waits for.
        AppInfo.getInstance().setUserInfo(null);
    }

    private ActivityController<MainPagerActivity> mMain;

    /** The profile screen as the Mine tab opens it, once the server's answer is shown. */
    private Activity openFromMine() throws Exception {
        // The controller itself is kept, not just its activity, so the pager's lifecycle can be
        // driven again later.
        mMain = Robolectric.buildActivity(MainPagerActivity.class).setup();
        Activity main = mMain.get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.mineUserLayout));
        // Pausing stands for the pager being covered by the profile screen; profileIsShownAndSaved
        // later resumes it to see the Mine tab refresh.
        mMain.pause();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Waiting for the name 张伟 makes sure the server's answer is applied before a test reads
        // the other fields.
        StubServerRule.waitUntil(() -> "张伟".equals(text(activity, R.id.editTextUserName)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextProgress saveButton(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextProgress) {
                return (TextProgress) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no save button");
    }

    private JsonObject user() {
        synchronized (rule.server.data) {
            // deepCopy detaches the snapshot from the live data, so reading it after the lock is
            // released sees no later changes.
            return rule.server.data.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        }
    }

    /** Taps a row of the bottom list dialog shown last. */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand makes it create its rows, so getChildAt can
        // return the one to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.getChildAt(position));
    }

    @Test
    public void profileIsShownAndSaved() throws Exception {
        Activity activity = openFromMine();
        assertEquals("男", text(activity, R.id.textViewUserSetSex));
        assertEquals("zhangwei@park.example", text(activity, R.id.editTextUserSetMailBox));
        assertEquals("园区综合管理，欢迎联系。", text(activity, R.id.textViewUserSetIntroduce));

        ((EditText) activity.findViewById(R.id.editTextUserName)).setText("  ");
        saveButton(activity).onClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟", user().get("name").getAsString());

        ((EditText) activity.findViewById(R.id.editTextUserName)).setText("张伟明");
        ((EditText) activity.findViewById(R.id.editTextUserSetMailBox)).setText("zwm@park.example");
        click(activity.findViewById(R.id.relativeLayoutUserSex));
        // Position 1 of the sex dialog shows 女, and the server later stores gender 2 for it.
        pick(1);
        assertEquals("女", text(activity, R.id.textViewUserSetSex));
        saveButton(activity).onClick();
        StubServerRule.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = user();
        assertEquals("张伟明", user.get("name").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("zwm@park.example", user.get("email").getAsString());
        // Besides the server, the client's cached user must also carry the new name.
        StubServerRule.waitUntil(() -> "张伟明".equals(AppInfo.getInstance().getUserInfo().getName()));

        // back on the Mine tab
        mMain.resume();
        // Resuming the pager makes the Mine tab show the saved name.
        StubServerRule.waitUntil(() -> "张伟明".equals(text(mMain.get(), R.id.mineUserName)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as bin/start runs: the photo is decoded natively
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        Activity activity = openFromMine();
        // A 20 by 20 ARGB PNG written to the cache directory serves as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Adding the file to PickerManager's selection and posting ItemSelectEventBus is how the
        // profile screen is told a photo was chosen; it reacts by uploading it.
        PickerManager.getInstance().add(photo.getPath(), PickerManager.FILE_TYPE_MEDIA);
        EventBus.getDefault().post(new ItemSelectEventBus());
        // The user's avatar id starts as head-1; the wait ends once the server stores a different
        // id, that of the uploaded file.
        StubServerRule.waitUntil(() -> !"head-1".equals(user().get("headImgId").getAsString()));
        String picId = user().get("headImgId").getAsString();
        synchronized (rule.server.data) {
            // The file record under the new id belongs to user 1.
            assertEquals(1, rule.server.data.getAsJsonObject("files").getAsJsonObject(picId).get("userId").getAsInt());
        }
        StubServerRule.waitUntil(() -> picId.equals(AppInfo.getInstance().getUserInfo().getHeadImgId()));
        // The selection is emptied after the upload, so a later pick starts from nothing.
        assertTrue(PickerManager.getInstance().getSelectedPhotos().isEmpty());
    }

    @Test
    public void introductionIsEditedOnItsScreenAndSaved() throws Exception {
        Activity activity = openFromMine();
        // Clearing earlier intents makes the next popped one the introduction screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(activity.findViewById(R.id.relativeLayoutUserIntroduce));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserIntroduceActivity.class.getName(), intent.getComponent().getClassName());
        Activity introduce = Robolectric.buildActivity(UserIntroduceActivity.class, intent).setup().get();
        // Idling lets the introduction screen's posted setup fill the input with the current text.
        shadowOf(Looper.getMainLooper()).idle();
        InputCountView input = introduce.findViewById(R.id.inputCount);
        assertEquals("园区综合管理，欢迎联系。", input.getText());

        ((EditText) introduce.findViewById(R.id.editTextInput)).setText("负责园区安全与后勤。");
        saveButton(introduce).onClick();
        // Saving finishes the introduction screen at once, and the text reaches the profile screen
        // without waiting on the server.
        assertTrue(introduce.isFinishing());
        assertEquals("负责园区安全与后勤。", text(activity, R.id.textViewUserSetIntroduce));
        // The profile then saves the introduction to the server; the name still being 张伟 shows the
        // other fields were sent unchanged.
        StubServerRule.waitUntil(() -> "负责园区安全与后勤。".equals(user().get("intro").getAsString()));
        assertEquals("张伟", user().get("name").getAsString());
    }

    /** Taps a view; the main looper then runs, as after a real tap (ButterKnife re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
