/*
 * Robolectric test of canteen feedback sent from the main pager's Find tab, signed in as user 1 by
 * writing a session into the server. It first sends with no text to see the form refuse. It then
 * writes a small PNG to the cache, adds it to PickerManager and posts the ItemSelectEventBus event
 * the screen listens for, as the picker would. After the text is set and sent again, the stored
 * feedback and the server's files record are checked.
 */
package cn.zalritra.activity.find.takeway.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.TextProgress;

import com.google.gson.JsonObject;

import droidninja.filepicker.PickerManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Canteen feedback from the Find tab needs its text; with a picked photo the photo is uploaded
 * first and the server keeps the feedback with the uploaded photo's id.
 */
@RunWith(RobolectricTestRunner.class)
public class CanteenFeedBackTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as bin/start runs: the photo is decoded natively
    public void feedbackWithAPhoto() throws Exception {
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("feedback-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("feedback-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        // The feedback button exists once the main pager has built its tabs.
        StubServerRule.waitUntil(() -> main.findViewById(R.id.itbFeedBack) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.itbFeedBack).performClick();
        Intent intent = nextStarted();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        StubServerRule.waitUntil(() -> activity.findViewById(R.id.inputCount) != null);

        // The send button is the toolbar's TextProgress, clicked through its onClick. With no text
        // typed, the form refuses without sending anything.
        send(activity).onClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 20 by 20 bitmap compressed to PNG is enough to give the screen a decodable
            // image.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PickerManager holds the selection that the screen reads when the event arrives.
        PickerManager.getInstance().add(photo.getPath(), PickerManager.FILE_TYPE_MEDIA);
        EventBus.getDefault().post(new ItemSelectEventBus());
        // The delete button turning visible shows the screen has taken the photo.
        StubServerRule.waitUntil(() -> activity.findViewById(R.id.feedBackDeleteImg).getVisibility() == View.VISIBLE);
        ((InputCountView) activity.findViewById(R.id.inputCount)).setText("午餐的汤太咸了");
        send(activity).onClick();

        // The upload and then the submit run off the main thread; the activity finishing marks
        // both as done.
        StubServerRule.waitUntil(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        synchronized (rule.server.data) {
            // Only one feedback is stored, at index 0.
            JsonObject feedback = rule.server.data.getAsJsonArray("canteenFeedback").get(0).getAsJsonObject();
            assertEquals("午餐的汤太咸了", feedback.get("desc").getAsString());
            // The image field holds the id that keys the server's files object, and that file's
            // userId must be the signed-in user 1.
            String image = feedback.get("image").getAsString();
            assertEquals(1, rule.server.data.getAsJsonObject("files").getAsJsonObject(image).get("userId").getAsInt());
        }
    }

    private static TextProgress send(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextProgress) {
                // Returns the first TextProgress child; a toolbar without one fails the test.
                return (TextProgress) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no send button");
    }

    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
