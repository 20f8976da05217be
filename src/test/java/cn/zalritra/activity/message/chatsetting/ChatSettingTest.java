/*
 * Exercises the one-to-one chat settings screen as user 1 for user 2's chat. Two checkboxes toggle
 * pinning and muting, and a button clears history behind a confirmation dialog. The results are
 * read back from IMModel, ChatHelper and the IM conversation rather than from the views. The
 * second test switches users with signIn so one user's messages reach another, then checks which
 * of them post notifications. Each test resets the in-process IM first.
 */
package cn.zalritra.activity.message.chatsetting;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.net.IMModel;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat's settings pin it to the top of the chat list, mute it, and clear its history after
 * a confirmation; a muted chat's messages post no notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void pinMuteAndClearTheChat() throws Exception {
        InProcessIM.reset();
        signIn(rule, 1);
        // Sending a message first gives the conversation something to clear.
        ChatHelper.sendText("中午一起吃饭", "u13800000002", EMMessage.ChatType.Chat, "李娜", "head-2");
        ChatRouter.openChatSetting("u13800000002", "李娜");
        Activity settings = openNext(ChatSettingActivity.class);
        CheckBox top = settings.findViewById(R.id.checkBoxTop);
        CheckBox mute = settings.findViewById(R.id.checkBoxDisturb);
        assertFalse(top.isChecked());
        assertFalse(mute.isChecked());

        top.performClick();
        // the next tap counts once the main looper has run (taps are debounced)
        shadowOf(Looper.getMainLooper()).idle();
        // Pinning is recorded per pair of chat and signed-in user.
        assertTrue(IMModel.getInstance().isTopSet("u13800000002", AppInfo.getInstance().getUserId()));
        mute.performClick();
        // Muting completes asynchronously, so the test waits for the block before checking that
        // the box stayed ticked.
        StubServerRule.waitUntil(() -> ChatHelper.isBlockSession("u13800000002"));
        assertTrue(mute.isChecked());

        settings.findViewById(R.id.clearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until no message with the sent text is left. Every message here is text, so the
        // body cast holds.
        StubServerRule.waitUntil(() -> {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation("u13800000002");
            for (EMMessage message : conversation.getAllMessages()) {
                if ("中午一起吃饭".equals(((EMTextMessageBody) message.getBody()).getMessage())) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("u13800000002").getUnreadMsgCount());
    }

    @Test
    public void aMutedFriendsMessagePostsNoNotification() throws Exception {
        InProcessIM.reset();
        signIn(rule, 1);
        // User 1 mutes user 2's chat before user 2 writes.
        ChatHelper.blockSession("u13800000002", true);
        signIn(rule, 2);
        ChatHelper.sendText("在吗", "u13800000001", EMMessage.ChatType.Chat, "张伟", "head-1");
        signIn(rule, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification at all is posted for the muted chat.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        signIn(rule, 3);
        ChatHelper.sendText("开会了", "u13800000001", EMMessage.ChatType.Chat, "张伟", "head-1");
        signIn(rule, 1);
        // User 3's chat is not muted, so its message notifies. It is the only notification, at
        // index 0, since the muted chat posted none.
        assertEquals("开会了", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
    }
}
