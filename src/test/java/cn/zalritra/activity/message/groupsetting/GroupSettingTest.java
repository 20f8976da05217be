/*
 * Opens one group's settings as its owner or as a plain member. It checks the tile count of the
 * member grid, renaming as owner, and leaving as member. open signs in and waits until a member's
 * row is shown, so counts are read only after the list has loaded. Results are read from the IM
 * and from the stub server's "imGroups" record through stored and members.
 */
package cn.zalritra.activity.message.groupsetting;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.StubServerRule;
import cn.zalritra.path.ChatRouter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static cn.zalritra.activity.message.ImSocialSupport.group;
import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Group settings list the members with an add tile, and a remove tile for the owner only; a
 * new name is given to the group in the IM and on the park server; a member who leaves is no
 * longer in the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    /**
     * Signs in as user, opens the settings screen for groupId, and returns it once a member's row
     * shows.
     */
    private Activity open(String groupId, long user) throws Exception {
        signIn(rule, user);
        ChatRouter.openGroupSetting(groupId, "项目组");
        Activity settings = openNext(GroupSettingActivity.class);
        StubServerRule.waitUntil(() -> rowWithText(settings.getWindow().getDecorView(), "王强") != null);
        return settings;
    }

    /**
     * The number of items in the member grid, tiles included.
     */
    private static int tiles(Activity settings) {
        return ((RecyclerView) settings.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void theOwnerRenamesTheGroup() throws Exception {
        InProcessIM.reset();
        String groupId = group(rule, "项目组", "u13800000001", "u13800000002", "u13800000003");
        Activity settings = open(groupId, 1);
        // Three members plus two tiles, add and remove, because user 1 owns the group.
        assertEquals(3 + 2, tiles(settings));

        EditText name = settings.findViewById(R.id.inputEditText);
        name.setText("周报小组");
        // The DONE editor action commits the new name. The IM and the server record are then
        // awaited separately, as each changes on its own.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StubServerRule.waitUntil(() -> "周报小组".equals(EMClient.getInstance().groupManager().getGroup(groupId).getGroupName()));
        StubServerRule.waitUntil(() -> "周报小组".equals(stored(groupId).get("groupName").getAsString()));
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        InProcessIM.reset();
        String groupId = group(rule, "项目组", "u13800000001", "u13800000002", "u13800000003");
        Activity settings = open(groupId, 2);
        // User 2 is not the owner, so only the add tile follows the three members.
        assertEquals(3 + 1, tiles(settings));

        withText(settings.getWindow().getDecorView(), "退出群聊").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerRule.waitUntil(settings::isFinishing);
        StubServerRule.waitUntil(() -> !members(groupId).contains("u13800000002"));
        assertEquals(2, members(groupId).size());
        // The leaver's IM no longer has the group, while the owner sees two members after signing
        // in.
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
        signIn(rule, 1);
        assertEquals(2, EMClient.getInstance().groupManager().getGroup(groupId).getMemberCount());
    }

    /**
     * Returns the server record with this id, and throws an AssertionError if none exists.
     */
    private JsonObject stored(String groupId) {
        synchronized (rule.server.data) {
            for (JsonElement e : rule.server.data.getAsJsonArray("imGroups")) {
                if (groupId.equals(e.getAsJsonObject().get("groupId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no group " + groupId);
    }

    private java.util.List<String> members(String groupId) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // stored takes the same lock again; Java monitors are reentrant, so the nested lock does
        // not block.
        synchronized (rule.server.data) {
            for (JsonElement e : stored(groupId).getAsJsonArray("members")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }
}
