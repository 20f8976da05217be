/*
 * Walks as user 1 from the friend list to a friend's profile and on to the chat, checking what
 * each screen shows. At the end it checks only the intent that would open the chat, which is never
 * built.
 */
package cn.zalritra.activity.message.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.zalritra.StubServerRule;
import cn.zalritra.activity.message.baseinfo.BaseInfoActivity;
import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.path.ChatRouter;

import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.zalritra.activity.message.ImSocialSupport.nextStarted;
import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The friend list shows the user's friends only; a friend's profile offers to write to them,
 * and that opens the one-to-one chat.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aFriendIsListedAndItsProfileOpensTheChat() throws Exception {
        InProcessIM.reset();
        signIn(rule, 1);
        ChatRouter.openFriendList();
        Activity friends = openNext(FriendActivity.class);
        View screen = friends.getWindow().getDecorView();
        // The list loads asynchronously, so the friend's row is waited for before checking that a
        // non-friend is absent.
        StubServerRule.waitUntil(() -> rowWithText(screen, "李娜") != null);
        assertNull(withText(screen, "王强"));

        rowWithText(screen, "李娜").performClick();
        Activity profile = openNext(BaseInfoActivity.class);
        View info = profile.getWindow().getDecorView();
        // The profile's details load asynchronously, so the test waits for them before checking
        // the buttons.
        StubServerRule.waitUntil(() -> withText(info, "服务专员 智慧园区运营中心") != null);
        // A profile of someone who is already a friend offers no add-friend button.
        assertNull(withText(info, "加为好友"));
        withText(info, "发消息").performClick();

        // Only the intent is inspected: its target, the friend's id under "userId", and a non-null
        // title.
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u13800000002", chat.getStringExtra("userId"));
        assertNotNull(chat.getStringExtra("mTitle"));
    }
}
