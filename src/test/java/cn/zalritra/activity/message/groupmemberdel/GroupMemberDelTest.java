/*
 * Removes one member of a three-member group as its owner, user 1, through the member removal
 * chooser. It then checks the stub server's record, the IM's member count, and that the removed
 * user no longer finds the group after signing in.
 */
package cn.zalritra.activity.message.groupmemberdel;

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
import java.util.Arrays;
import java.util.List;

import static cn.zalritra.activity.message.ImSocialSupport.group;
import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The owner removing members sees the others (not himself); the one chosen leaves the group
 * in the IM and on the park server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberDelTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void theOwnerRemovesAMember() throws Exception {
        InProcessIM.reset();
        String groupId = group(rule, "项目组", "u13800000001", "u13800000002", "u13800000003");
        signIn(rule, 1);
        ChatRouter.openGroupMemberDel(groupId);
        Activity chooser = openNext(GroupMemberDelActivity.class);
        View screen = chooser.getWindow().getDecorView();
        // The list loads asynchronously; once another member's row shows, the owner's absence can
        // be checked.
        StubServerRule.waitUntil(() -> rowWithText(screen, "王强") != null);
        assertNull(rowWithText(screen, "张伟"));

        rowWithText(screen, "王强").performClick();
        withText(screen, "删除(1)").performClick();
        // Waiting for the chooser to finish orders the checks after the removal.
        StubServerRule.waitUntil(chooser::isFinishing);

        // The list comparison is ordered, so the two remaining ids must keep their places.
        assertEquals(Arrays.asList("u13800000001", "u13800000002"), members(groupId));
        assertEquals(2, EMClient.getInstance().groupManager().getGroup(groupId).getMemberCount());
        signIn(rule, 3);
        // Signed in as user 3, the IM returns null for the group.
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
    }

    /**
     * Gathers the member ids of the server record with this id under the data object's lock, or an
     * empty list if no record matches.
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
