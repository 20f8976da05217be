/*
 * Walks the address flow end to end under Robolectric, which records started activities but does
 * not launch them, so each next screen is built by hand from the Intent the previous one started.
 * The rule's server keeps its state in a JSON object, so the test seeds a session there and later
 * reads the stored addresses while synchronized on that object. Asynchronous answers are awaited
 * by polling with StubServerRule.waitUntil, and the main looper is idled after taps so posted work
 * settles before the next step. The private helpers find the list rows, a row's text, the
 * toolbar's text button and the next started Intent.
 */
package cn.zalritra.activity.mine.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.mine.address.edit.AddressEditActivity;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.TextProgress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Mine tab, the address list shows the user's seeded address; a new address is
 * refused until its fields are filled and the phone is valid, then stored by the server and listed;
 * tapping an address opens it filled in, and the change is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void addThenEditAnAddress() throws Exception {
        // The session map binds "address-session" to user id 1; writing it while holding the data
        // object's monitor keeps the write apart from other code that synchronizes on that object.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("address-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        // The client gets the same session id and a user with id 1 before any activity is built,
        // so its first requests already carry them.
        AppInfo.getInstance().setSessionId("address-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
        // setup() drives the pager through create, start and resume; the Mine entry is still
        // polled for, because its view may be added later.
        Activity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        StubServerRule.waitUntil(() -> main.findViewById(R.id.mineAddress) != null);
        // Clearing the recorded intents drops anything the pager started during setup, so
        // nextStarted returns the intent from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.mineAddress));
        Intent listIntent = nextStarted();
        assertEquals(AddressActivity.class.getName(), listIntent.getComponent().getClassName());
        // Building the list from the recorded intent hands it the same extras a real launch would.
        Activity list = Robolectric.buildActivity(AddressActivity.class, listIntent).setup().get();
        // one address (the "no more" footer may follow it)
        StubServerRule.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows(list).getAdapter()).getData().size() == 1
                && rows(list).getChildCount() >= 1);
        // Row 0 holds the address already present in the server data before anything is added.
        assertEquals("园区综合楼3楼301室", text(rows(list).getChildAt(0), R.id.textViewAddressDetail));

        // The toolbar's text button is triggered through its onClick method; idling the looper
        // runs whatever that posted before the started intent is polled.
        toolbarText(list).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent addIntent = nextStarted();
        assertEquals(AddressEditActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(AddressEditActivity.class, addIntent).setup().get();
        StubServerRule.waitUntil(() -> add.findViewById(R.id.et_address_recipients) != null);
        // Saving with every field empty is refused first with the recipient prompt, so the
        // recipient is the first field the form checks.
        toolbarText(add).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address_recipients)).setText("李娜");
        ((EditText) add.findViewById(R.id.et_address_contact)).setText("2380000000");
        toolbarText(add).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "2380000000" has ten digits and starts with 2, so the phone check refuses it even though
        // a recipient is now filled.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address_contact)).setText("13800000002");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("研发楼5楼");
        toolbarText(add).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit screen finishes only after its save completes, so waitUntil polls isFinishing
        // until then.
        StubServerRule.waitUntil(add::isFinishing);
        // two addresses (the "no more" footer may follow them)
        StubServerRule.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows(list).getAdapter()).getData().size() == 2
                && rows(list).getChildCount() >= 2);
        // Index 1 is the new address, appended after the one at index 0; userId 1 matches the user
        // bound to the seeded session.
        synchronized (rule.server.data) {
            JsonArray addresses = rule.server.data.getAsJsonArray("addresses");
            JsonObject added = addresses.get(1).getAsJsonObject();
            assertEquals("李娜", added.get("recipients").getAsString());
            assertEquals("13800000002", added.get("mobile").getAsString());
            assertEquals(1, added.get("userId").getAsInt());
        }

        // Row 1 is the address just added, so this tap opens the edit screen for it.
        click(rows(list).getChildAt(1));
        Intent editIntent = nextStarted();
        Activity edit = Robolectric.buildActivity(AddressEditActivity.class, editIntent).setup().get();
        StubServerRule.waitUntil(() -> edit.findViewById(R.id.et_address_detail) != null);
        EditText detail = edit.findViewById(R.id.et_address_detail);
        // The detail field arrives prefilled with the stored text, so the screen loaded the chosen
        // address.
        assertEquals("研发楼5楼", detail.getText().toString());
        detail.setText("研发楼6楼");
        toolbarText(edit).onClick();
        shadowOf(Looper.getMainLooper()).idle();
        StubServerRule.waitUntil(edit::isFinishing);
        synchronized (rule.server.data) {
            JsonArray addresses = rule.server.data.getAsJsonArray("addresses");
            // The size is still 2, so the save changed the existing entry instead of appending a
            // third one.
            assertEquals(2, addresses.size());
            assertEquals("研发楼6楼", addresses.get(1).getAsJsonObject().get("address").getAsString());
        }
        // The list refreshes on its own after the edit, so its row is polled until its text
        // changes; text returns null while the row is missing, and calling equals on the literal
        // tolerates that.
        StubServerRule.waitUntil(() -> "研发楼6楼".equals(text(rows(list).getChildAt(1), R.id.textViewAddressDetail)));
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recyclerView);
    }

    /**
     * Returns null for a missing row, so lambdas given to waitUntil can compare the result without
     * throwing.
     */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first TextProgress child of the toolbar, the screen's text action, and fails the
     * test when there is none.
     */
    private static TextProgress toolbarText(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextProgress) {
                return (TextProgress) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no toolbar text");
    }

    /** Clicks, then runs the main looper so the click debouncing is reset for the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until a started activity is recorded, then pops it, so each call consumes exactly one
     * intent, in start order.
     */
    private static Intent nextStarted() throws Exception {
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
