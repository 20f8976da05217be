package cn.zalritra.activity.mine.userlogin;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import cn.zalritra.R;
import cn.zalritra.UniLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P2: the login form checks its fields before anything is sent and shows the code's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginFragmentTest {

    private Activity login(String phone, String pass) {
        Activity activity = Robolectric.buildActivity(UniLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.loginTel)).setText(phone);
        ((EditText) activity.findViewById(R.id.loginPass)).setText(pass);
        activity.findViewById(R.id.progressButtonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyPhoneShowsMessage() {
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordShowsMessage() {
        login("13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
