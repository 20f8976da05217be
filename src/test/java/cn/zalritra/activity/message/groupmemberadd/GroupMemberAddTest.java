/*
 * Adds a contact to an existing two-member group as user 1 through the member chooser. It then
 * checks the IM group, the stub server's member list, and that the added user sees the group after
 * signing in. The chooser must list only contacts not already in the group.
 */
package cn.zalritra.activity.message.groupmemberadd;

import android.app.Activity;
import android.view.View;

import cn.zalritra.StubServerRule;
import cn.zalritra.path.ChatRouter;

import com.google.gson.JsonElement;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static cn.zalritra.activity.message.ImSocialSupport.befriend;
import static cn.zalritra.activity.message.ImSocialSupport.group;
import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Adding members offers the user's contacts not yet in the group; the one chosen joins the
 * group in the IM and on the park server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberAddTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aChosenContactJoinsTheGroup() throws Exception {
        InProcessIM.reset();
        // User 3 becomes user 1's friend, but only users 1 and 2 are in the group, so user 3 is
        // the one candidate.
        befriend(rule, "u13800000001", "u13800000003");
        String groupId = group(rule, "项目组", "u13800000001", "u13800000002");
        signIn(rule, 1);
        ChatRouter.openGroupMemberAdd(groupId, 2);
        Activity chooser = openNext(GroupMemberAddActivity.class);
        View screen = chooser.getWindow().getDecorView();
        StubServerRule.waitUntil(() -> rowWithText(screen, "王强") != null);
        // User 2 is already a member and so is not offered.
        assertNull(rowWithText(screen, "李娜"));

        rowWithText(screen, "王强").performClick();
        // The done label counts the choice right after the click, with no wait.
        assertNotNull(withText(screen, "完成(1)"));
        withText(screen, "完成(1)").performClick();
        // The chooser finishes once the add has gone through, so the checks below run after it.
        StubServerRule.waitUntil(chooser::isFinishing);

        assertEquals(3, EMClient.getInstance().groupManager().getGroup(groupId).getMemberCount());
        assertTrue(members(groupId).contains("u13800000003"));
        signIn(rule, 3);
        assertNotNull(EMClient.getInstance().groupManager().getGroup(groupId));
    }

    /**
     * Collects the member ids of the server's group record with this id, holding the data object's
     * lock while reading. An unknown id yields an empty list.
     */
    private List<String> members(String groupId) {
        List<String> ids = new ArrayList<>();
        synchronized (rule.server.data) {
            for (JsonElement e : rule.server.data.getAsJsonArray("imGroups")) {
                if (groupId.equals(e.getAsJsonObject().get("groupId").getAsString())) {
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("members")) {
                        ids.add(id.getAsString());
                    }
                }
            }
        }
        return ids;
    }
}
