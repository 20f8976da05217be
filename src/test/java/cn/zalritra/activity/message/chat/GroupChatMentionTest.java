/*
 * Drives a group chat's mention flow end to end as three users in turn. User 1 types "@" in the
 * chat input, picks a member on the picker screen that opens, and sends. The test then signs in as
 * each other member and reads the group conversation's last message and the posted notifications.
 * The ChatActivity is destroyed before switching users, so only IM state and notifications carry
 * across sign-ins. Both tests reset the in-process IM first and build the same three-member group,
 * so neither depends on the other's messages.
 */
package cn.zalritra.activity.message.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.message.atfriend.AtFriendActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.path.ChatRouter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.InProcessIM;
import com.hyphenate.easeui.model.EaseAtMessageHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static cn.zalritra.activity.message.ImSocialSupport.group;
import static cn.zalritra.activity.home.message.ImHomeTestSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.home.message.ImHomeTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a group chat, typing "@" lists the group's members; the one picked is named in the text, and the
 * message sent reaches every member, telling only the one mentioned "[有人@我]". A mention deleted from
 * the text before sending mentions no one.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMentionTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aMentionedMemberIsToldOfTheMention() throws Exception {
        InProcessIM.reset();
        String groupId = group(rule, "项目组", "u13800000001", "u13800000002", "u13800000003");
        signIn(rule, 1);
        // The intent asks for a group chat on the new group's id, and setup() takes the activity
        // through creation to the resumed state so its views can be found and clicked.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatRouter.getOpenChatRoomIntent(EMMessage.ChatType.GroupChat, groupId, "项目组", null, "", -1)).setup();
        EditText input = chat.get().findViewById(R.id.ease_input);
        // typed: the cursor stays after the "@"
        input.setText("@");
        input.setSelection(1);

        // Typing "@" into the input is what starts the member picker; openNext fails unless the
        // next started activity is that picker.
        Activity members = openNext(AtFriendActivity.class);
        StubServerRule.waitUntil(() -> rowWithText(members.getWindow().getDecorView(), "王强") != null);
        rowWithText(members.getWindow().getDecorView(), "王强").performClick();
        // The picker finishes within the click itself, so this is checked without waiting.
        assertTrue(members.isFinishing());
        // The chosen name comes back into the input as "@name " with a trailing space, replacing
        // the lone "@". The text sent is that plus the appended words.
        StubServerRule.waitUntil(() -> "@王强 ".equals(input.getText().toString()));
        input.append("明天交周报");
        chat.get().findViewById(R.id.ease_send).performClick();
        chat.pause().stop().destroy();

        signIn(rule, 2);
        // User 2 is a member too, so the message counts as one unread, yet it does not mention
        // them.
        assertEquals(1, ChatHelper.getUnRedCount());
        EMMessage toOther = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertFalse(EaseAtMessageHelper.get().isAtMeMsg(toOther));

        signIn(rule, 3);
        EMMessage received = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        // Only user 3, whose row was picked, receives the message as mentioning them.
        assertTrue(EaseAtMessageHelper.get().isAtMeMsg(received));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The newest notification is the last in the shadow's list. Its text is the mention tag
        // followed by the sender's name, not the message body.
        assertEquals("[有人@我] 张伟", shadowOf(shown.get(shown.size() - 1)).getContentText().toString());
    }

    @Test
    public void aMentionRemovedFromTheTextIsNotSent() throws Exception {
        InProcessIM.reset();
        String groupId = group(rule, "项目组", "u13800000001", "u13800000002", "u13800000003");
        signIn(rule, 1);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatRouter.getOpenChatRoomIntent(EMMessage.ChatType.GroupChat, groupId, "项目组", null, "", -1)).setup();
        EditText input = chat.get().findViewById(R.id.ease_input);
        // typed: the cursor stays after the "@"
        input.setText("@");
        input.setSelection(1);
        Activity members = openNext(AtFriendActivity.class);
        StubServerRule.waitUntil(() -> rowWithText(members.getWindow().getDecorView(), "李娜") != null);
        rowWithText(members.getWindow().getDecorView(), "李娜").performClick();
        StubServerRule.waitUntil(() -> "@李娜 ".equals(input.getText().toString()));
        // setText replaces the whole input, so the "@name " inserted by the picker is gone before
        // sending.
        input.setText("大家好");
        chat.get().findViewById(R.id.ease_send).performClick();
        chat.pause().stop().destroy();

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        // The default of "" makes this pass whether the mention list attribute is missing or
        // empty. It is read as user 1, who is still signed in.
        assertEquals("", sent.getStringAttribute(EaseAtMessageHelper.AT_LIST, ""));
    }
}
