/*
 * Exercises the contacts directory in normal and approval mode against the rule's stub server,
 * after logIn seeds a session and user 1. Screens are reached through deep links or routers and
 * are built from the started intents, which nextStarted pops in order. The row helpers force a
 * fixed-size layout on the RecyclerView so that view holders exist, then read row texts or click a
 * row or a view inside it. The Picked subscriber collects the contact chosen in approval mode from
 * the default EventBus and must stay registered only while its test runs.
 */
package cn.zalritra.activity.space.contact.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.activity.space.contact.detail.ContactDetailActivity;
import cn.zalritra.event.ChoseContactEventBus;
import cn.zalritra.helper.SchemeHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.ContactRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts directory (app grid link /app/contacts) lists the park's departments; a
 * department opens its people; call and SMS go out as intents, chat opens the chat room, and the
 * person then shows among the often used on the first page; search opens a list of matches; a
 * person opens the detail, whose mobile is shown and callable only when public. In approval mode
 * the companies come first and a picked person is handed back on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void browsesCallsAndTextsThenShowsOftenUsed() throws Exception {
        logIn();
        // open follows the deep link through SchemeHelper and waits for at least four rows, the
        // four departments of the first page.
        Activity first = open("zalritra://app/contacts");
        assertEquals("通讯录", ((androidx.appcompat.widget.Toolbar) first.findViewById(R.id.toolBar)).getTitle().toString());
        assertEquals(rows("综合管理部(1)", "后勤服务部(1)", "研发部(2)", "市场部(1)"), texts(first));

        // Position 2 is the third department, and childId 0 taps the row itself. Its intent
        // carries departmentId 3.
        click(first, 2, 0);
        Intent department = nextStarted();
        assertEquals(3, department.getLongExtra("departmentId", 0));
        Activity rd = Robolectric.buildActivity(ContactListActivity.class, department).setup().get();
        // The department shows a sub-group row and then one person, so it waits for two rows.
        waitForRows(rd, 2);
        assertEquals(rows("前端组(1)", "王强"), texts(rd));

        // Row 1 is the person. Call starts ACTION_CALL with a tel: URI, and message starts
        // ACTION_VIEW with smsto:, both using the person's mobile.
        click(rd, 1, R.id.ivContactCall);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        click(rd, 1, R.id.ivContactMsg);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:13800000003", sms.getDataString());
        // Chat starts ChatActivity with the person's IM id as userId and the person's name as
        // mTitle.
        click(rd, 1, R.id.ivContactChat);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u13800000003", chat.getStringExtra("userId"));
        assertEquals("王强", chat.getStringExtra("mTitle"));

        // The directory is opened again. After the four departments come an empty separator row
        // and the person just contacted; that part may arrive after the departments, hence the
        // extra wait.
        Activity again = open("zalritra://app/contacts");
        StubServerRule.waitUntil(() -> texts(again).contains("王强"));
        assertEquals(rows("综合管理部(1)", "后勤服务部(1)", "研发部(2)", "市场部(1)", "", "王强"), texts(again));
    }

    @Test
    public void searchesAndOpensTheDetail() throws Exception {
        logIn();
        Activity first = open("zalritra://app/contacts");
        EditText search = first.findViewById(R.id.etContactSearch);
        // The search runs on the editor's done action, which starts a new ContactListActivity
        // carrying the keyword extra.
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent found = nextStarted();
        assertEquals("陈", found.getStringExtra("keyword"));
        Activity result = Robolectric.buildActivity(ContactListActivity.class, found).setup().get();
        waitForRows(result, 1);
        assertEquals(rows("陈刚"), texts(result));
        // 陈刚's mobile is not public: no call or SMS in the row
        assertFalse(row(result, 0).findViewById(R.id.ivContactCall).getVisibility() == View.VISIBLE);

        // Tapping the found person opens the detail screen for them.
        click(result, 0, 0);
        Intent open = nextStarted();
        assertEquals(ContactDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity hidden = Robolectric.buildActivity(ContactDetailActivity.class, open).setup().get();
        StubServerRule.waitUntil(() -> "陈刚".equals(text(hidden, R.id.tvContactDetailName)));
        assertEquals("星辰数据技术有限公司", text(hidden, R.id.tvContactDetailCompany));
        assertEquals("市场部", text(hidden, R.id.tvContactDetailDepartment));
        assertEquals("手机号未公开", text(hidden, R.id.tvContactDetailMobile));
        // The mobile is hidden, so the call action is gone as well.
        assertEquals(View.GONE, hidden.findViewById(R.id.tvContactDetailCall).getVisibility());
        // no IM account: no chat
        assertEquals(View.GONE, hidden.findViewById(R.id.tvContactDetailChat).getVisibility());

        // Person 3 is opened directly through the router. Their public mobile is shown as the
        // number, and the message action starts the same smsto intent as the list row.
        ContactRouter.openContactDetailActivity(3, "");
        Activity shown = Robolectric.buildActivity(ContactDetailActivity.class, nextStarted()).setup().get();
        StubServerRule.waitUntil(() -> "王强".equals(text(shown, R.id.tvContactDetailName)));
        assertEquals("13800000003", text(shown, R.id.tvContactDetailMobile));
        shown.findViewById(R.id.tvContactDetailMsg).performClick();
        Intent sms = nextStarted();
        assertEquals("smsto:13800000003", sms.getDataString());
    }

    @Test
    public void approvalModePicksAPersonOfACompany() throws Exception {
        logIn();
        Picked receiver = new Picked();
        List<ChoseContactEventBus> picked = receiver.events;
        // The receiver is registered before the list opens so the pick is caught, and it is
        // unregistered at the end so it does not outlive this test.
        EventBus.getDefault().register(receiver);
        // openCompanyList opens the list in approval mode. The toolbar title changes, and the top
        // level lists three companies instead of departments.
        ContactRouter.openCompanyList();
        Activity companies = Robolectric.buildActivity(ContactListActivity.class, nextStarted()).setup().get();
        assertEquals("选择审批人", ((androidx.appcompat.widget.Toolbar) companies.findViewById(R.id.toolBar)).getTitle().toString());
        waitForRows(companies, 3);
        assertEquals(rows("云网科技有限公司", "星辰数据技术有限公司", "绿源新能源有限公司"), texts(companies));

        click(companies, 0, 0);
        Intent company = nextStarted();
        // Tapping the first company passes companyId 1, whose single department is listed next.
        assertEquals(1, company.getLongExtra("companyId", 0));
        Activity departments = Robolectric.buildActivity(ContactListActivity.class, company).setup().get();
        waitForRows(departments, 1);
        assertEquals(rows("研发部(2)"), texts(departments));

        click(departments, 0, 0);
        Activity people = Robolectric.buildActivity(ContactListActivity.class, nextStarted()).setup().get();
        waitForRows(people, 2);
        // selection mode: no call, SMS or chat buttons
        assertFalse(row(people, 1).findViewById(R.id.ivContactChat).getVisibility() == View.VISIBLE);
        // Picking the person in row 1 posts exactly one ChoseContactEventBus and finishes the
        // screen instead of opening the detail.
        click(people, 1, 0);
        assertEquals(1, picked.size());
        assertEquals("王强", picked.get(0).getEmployee().getName());
        assertTrue(people.isFinishing());
        EventBus.getDefault().unregister(receiver);
    }

    public static class Picked {
        final List<ChoseContactEventBus> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ChoseContactEventBus event) {
            events.add(event);
        }
    }

    private Activity open(String link) throws Exception {
        // Starts the directory through the deep link, builds the started screen, and returns it
        // once four rows are present.
        SchemeHelper.openWisdom(link);
        Activity activity = Robolectric.buildActivity(ContactListActivity.class, nextStarted()).setup().get();
        waitForRows(activity, 4);
        return activity;
    }

    private static void waitForRows(Activity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Uses >= so extra rows, such as the often-used section, do not keep the wait from ending.
        // The idle afterwards runs pending main-thread work so the rows are bound before they are
        // read.
        StubServerRule.waitUntil(() -> list.getAdapter() != null && size(list) >= count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView under Robolectric has no size until it is measured. A forced 1080 by 4000
        // layout creates view holders for the rows, and a position that still gets none makes the
        // next call throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row (child 0) or a view inside it. */
    private static void click(Activity activity, int position, int childId) {
        View row = row(activity, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row's name (group rows "name(count)"); the often-used separator row is "". */
    private static List<String> texts(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < size(list); i++) {
            View row = row(activity, i);
            TextView group = row.findViewById(R.id.tvContactGroup);
            TextView name = row.findViewById(R.id.tvContactName);
            // The group view is tried first and then the name. A row with neither, the often-used
            // separator, yields an empty string.
            texts.add(group != null ? group.getText().toString() : name != null ? name.getText().toString() : "");
        }
        return texts;
    }

    /** The rows' count (without the adapter's load-more footer). */
    private static int size(RecyclerView list) {
        // Counting the adapter's data rather than the children leaves the footer out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static List<String> rows(String... names) {
        // Builds a mutable list so that assertEquals compares it element by element, in order,
        // with texts.
        List<String> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(name);
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void logIn() {
        // Seeds the session on the server and logs in as user 1 on the client with the same
        // session id.
        synchronized (rule.server.data) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("contacts-session", 1);
            rule.server.data.add("sessions", sessions);
        }
        AppInfo.getInstance().setSessionId("contacts-session");
        UserBean user = new UserBean();
        user.setId(1);
        AppInfo.getInstance().setUserInfo(user);
    }

    private static Intent nextStarted() throws Exception {
        // Waits for a recorded start and pops it, so each call returns the next intent in order.
        StubServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
