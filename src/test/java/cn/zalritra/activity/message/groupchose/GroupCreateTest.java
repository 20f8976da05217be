/*
 * Builds groups through the contact chooser as user 1 and checks the result in three places: the
 * intent that opens the chat, the IM's group, and the record the stub park server keeps under
 * "imGroups". openChooser prepares both tests the same way: a reset IM where users 1 and 3 are
 * friends, waiting until both contacts are listed. After a group is made, signing in as each other
 * member shows that the IM gives them the group and its messages.
 */
package cn.zalritra.activity.message.groupchose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.path.ChatRouter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static cn.zalritra.activity.message.ImSocialSupport.befriend;
import static cn.zalritra.activity.message.ImSocialSupport.nextStarted;
import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Choosing two contacts makes a group of the user and them on the park server, which the IM
 * learns from it: the chat opens, and both members find the group and its messages at their sign-in;
 * choosing one opens a one-to-one chat instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    /**
     * Resets the IM, makes users 1 and 3 friends on the stub server, signs in as user 1 and opens
     * the chooser. It returns the chooser's window once both contact rows are shown.
     */
    private View openChooser() throws Exception {
        InProcessIM.reset();
        befriend(rule, "u13800000001", "u13800000003");
        signIn(rule, 1);
        ChatRouter.openGroupChose();
        Activity chooser = openNext(GroupActivity.class);
        View screen = chooser.getWindow().getDecorView();
        StubServerRule.waitUntil(() -> rowWithText(screen, "李娜") != null && rowWithText(screen, "王强") != null);
        return screen;
    }

    /**
     * A name counts as chosen only when its row is shown and that row's checkbox is ticked.
     */
    private static boolean chosen(View screen, String name) {
        View row = rowWithText(screen, name);
        return row != null && ((CheckBox) row.findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void twoChosenContactsMakeAGroup() throws Exception {
        View screen = openChooser();
        rowWithText(screen, "李娜").performClick();
        // the list is drawn again with the choice ticked before the next row is tapped
        StubServerRule.waitUntil(() -> chosen(screen, "李娜"));
        rowWithText(screen, "王强").performClick();
        // The done label carries the count of chosen contacts, here 2, and is tapped once it
        // shows.
        StubServerRule.waitUntil(() -> chosen(screen, "王强") && withText(screen, "完成(2)") != null);
        withText(screen, "完成(2)").performClick();

        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The default of 1 would pass only if the extra were set to 1; the value 2 marks a group
        // chat.
        assertEquals(2, chat.getIntExtra("chatType", 1));
        String groupId = chat.getStringExtra("userId");
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        assertEquals("u13800000001", group.getOwner());
        // The count of 3 includes the creator as well as the two chosen contacts.
        assertEquals(3, group.getMemberCount());
        // The title joins the creator's name and the chosen contacts' names in that order.
        assertEquals("张伟、李娜、王强", chat.getStringExtra("mTitle"));

        JsonObject stored = null;
        // Reads the server's JSON under its lock, and the last entry with this id is kept. If none
        // matches, stored stays null and the loop below throws.
        synchronized (rule.server.data) {
            for (JsonElement e : rule.server.data.getAsJsonArray("imGroups")) {
                if (groupId.equals(e.getAsJsonObject().get("groupId").getAsString())) {
                    stored = e.getAsJsonObject();
                }
            }
        }
        HashSet<String> members = new HashSet<>();
        for (JsonElement e : stored.getAsJsonArray("members")) {
            members.add(e.getAsString());
        }
        // Comparing sets checks membership without regard to order.
        assertEquals(new HashSet<>(Arrays.asList("u13800000001", "u13800000002", "u13800000003")), members);

        ChatHelper.sendText("周五聚餐", groupId, EMMessage.ChatType.GroupChat, "张伟、李娜、王强", "");
        // Each other member signs in in turn. Each must see the group and exactly the invitation
        // notice and the sent text, collected as a set so repeats would not show.
        for (long member : new long[]{2, 3}) {
            signIn(rule, member);
            assertNotNull(EMClient.getInstance().groupManager().getGroup(groupId));
            HashSet<String> texts = new HashSet<>();
            for (EMMessage message : EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages()) {
                texts.add(((EMTextMessageBody) message.getBody()).getMessage());
            }
            assertEquals(new HashSet<>(Arrays.asList("张伟邀请你加入了群聊", "周五聚餐")), texts);
        }
    }

    @Test
    public void oneChosenContactOpensAChatWithThem() throws Exception {
        View screen = openChooser();
        // The number of groups before choosing, compared again at the end.
        int groups = rule.server.data.getAsJsonArray("imGroups").size();
        rowWithText(screen, "李娜").performClick();
        withText(screen, "完成(1)").performClick();

        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // With one contact no chatType extra is set, so the chat is one-to-one with that contact,
        // and no group is added on the server.
        assertFalse(chat.hasExtra("chatType"));
        assertEquals("u13800000002", chat.getStringExtra("userId"));
        assertEquals(groups, rule.server.data.getAsJsonArray("imGroups").size());
    }
}
