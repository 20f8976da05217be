/*
 * Runs one conversation end to end on the in-process IM: user 2 sends, user 1 signs in and
 * receives, then the test checks the notification, walks the pager to the chat home, opens the
 * chat and removes it. The sign-ins through ImHomeTestSupport must come in this order, because the
 * message is sent before the receiver logs in. Each screen is built with openNext from what the
 * previous click started, and the list checks wait until the chat home has loaded its row.
 */
package cn.zalritra.activity.home.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.home.main.MainPagerActivity;
import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.activity.mine.message.system.MessageListSystemActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.view.ToolbarImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static cn.zalritra.activity.home.message.ImHomeTestSupport.openNext;
import static cn.zalritra.activity.home.message.ImHomeTestSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message from another user is notified (its tap opens that chat); the chat home, reached from
 * the Park tab's message icon, lists the chat with the sender's name, the text and the unread count;
 * a tap opens the chat, and a long press removes it with its unread messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHomeTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aNewMessageIsNotifiedListedOpenedAndRemoved() throws Exception {
        // Starts with no IM users or messages left from earlier tests.
        InProcessIM.reset();
        signIn(rule, 2);
        // Sent as user 2 to user 1's IM id before user 1 signs in.
        ChatHelper.sendText("下午三点开会", "u13800000001", EMMessage.ChatType.Chat, "张伟", "head-1");
        // Signing in as user 1 delivers the message and posts the notification.
        signIn(rule, 1);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's title is the sender's name, 李娜, not the 张伟 passed to sendText.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("李娜", shadowOf(notification).getContentTitle().toString());
        assertEquals("下午三点开会", shadowOf(notification).getContentText().toString());
        // The intent behind the tap is read from the pending intent without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("u13800000002", tap.getStringExtra("userId"));

        Activity pager = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        // The message icon opens the message list, not the chat home directly.
        pager.findViewById(R.id.imageViewMessage).performClick();
        Activity messages = openNext(MessageListSystemActivity.class);
        // The chat entry is the first ToolbarImageView in the list screen's view tree.
        View chatIcon = findChatIcon(messages.getWindow().getDecorView());
        assertNotNull(chatIcon);
        chatIcon.performClick();

        Activity home = openNext(MessageHomeActivity.class);
        ListView chats = home.findViewById(com.hyphenate.easeui.R.id.ease_list);
        // Waits for the loaded conversation; there is one row because only one chat exists.
        StubServerRule.waitUntil(() -> chats.getChildCount() == 1);
        View row = chats.getChildAt(0);
        assertEquals("李娜", ((TextView) row.findViewById(com.hyphenate.easeui.R.id.ease_name)).getText().toString());
        assertEquals("下午三点开会", ((TextView) row.findViewById(com.hyphenate.easeui.R.id.ease_message)).getText().toString());
        // The unread count is 1, for the single message.
        assertEquals("1", ((TextView) row.findViewById(com.hyphenate.easeui.R.id.ease_unread)).getText().toString());

        // Tapping the row opens the chat titled with the sender's name and addressed to user 2's
        // IM id.
        chats.performItemClick(row, 0, 0);
        Activity chat = openNext(ChatActivity.class);
        assertEquals("李娜", chat.getIntent().getStringExtra("mTitle"));
        assertEquals("u13800000002", chat.getIntent().getStringExtra("userId"));

        // The long press is invoked through the listener directly; the dialog it shows offers the
        // remove item, which is found by its text.
        chats.getOnItemLongClickListener().onItemLongClick(chats, row, 0, 0);
        View removeChat = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除该聊天");
        assertNotNull(removeChat);
        removeChat.performClick();
        StubServerRule.waitUntil(() -> chats.getAdapter().getCount() == 0);
        // Removing the chat also clears its unread message, so the total drops to 0.
        assertEquals(0, ChatHelper.getUnRedCount());
    }

    /**
     * Depth-first search that returns the first ToolbarImageView found, or null if there is none.
     */
    private static View findChatIcon(View root) {
        if (root instanceof ToolbarImageView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findChatIcon(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
