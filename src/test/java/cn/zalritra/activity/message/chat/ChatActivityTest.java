/*
 * Sends a text in the one-to-one chat as one user, then signs in as the other and checks the
 * unread count, the sender name attached to the conversation and that opening the chat clears the
 * unread count. The in-process IM is reset first, so only this message counts.
 */
package cn.zalritra.activity.message.chat;

import android.widget.EditText;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.InProcessIM;
import com.hyphenate.easeui.utils.ExtHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * A text typed in the one-to-one chat reaches the other user unread, carrying the sender's name;
 * opening that chat marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The IM password is always "im-" plus the IM user id, so both users log in the same way each
     * time.
     */
    private static void signIn(long id, String imUserId, String name) {
        UserBean user = new UserBean();
        user.setId(id);
        user.setName(name);
        AppInfo.getInstance().setUserInfo(user);
        AppInfo.getInstance().setImUserInfo(imUserId, "im-" + imUserId);
        ChatHelper.login(imUserId, "im-" + imUserId);
    }

    /**
     * The chat is built from the intent ChatRouter makes for a one-to-one chat, with the last
     * three arguments as given.
     */
    private static ActivityController<ChatActivity> openChat(String imUserId, String title) {
        return Robolectric.buildActivity(ChatActivity.class,
                ChatRouter.getOpenChatRoomIntent(EMMessage.ChatType.Chat, imUserId, title, null, "", -1)).setup();
    }

    @Test
    public void typedTextReachesTheOtherUserUnreadWithTheSendersName() {
        InProcessIM.reset();
        signIn(1, "u13800000001", "张伟");
        ActivityController<ChatActivity> chat = openChat("u13800000002", "李娜");
        ((EditText) chat.get().findViewById(R.id.ease_input)).setText("中午一起吃饭");
        chat.get().findViewById(R.id.ease_send).performClick();
        // The chat is destroyed before the sign-in switches to the other user.
        chat.pause().stop().destroy();

        signIn(2, "u13800000002", "李娜");
        // The message arrives unread, so the count is exactly one.
        assertEquals(1, ChatHelper.getUnRedCount());
        // The sender's name travels with the message and is read back from the conversation.
        assertEquals("张伟", ExtHelper.getExtName(EMClient.getInstance().chatManager().getConversation("u13800000001"), "u13800000001"));
        // Opening and closing the chat marks the message read, bringing the count to zero.
        openChat("u13800000001", "张伟").pause().stop().destroy();
        assertEquals(0, ChatHelper.getUnRedCount());
    }
}
