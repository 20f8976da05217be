/*
 * Plays both sides of a friend request in one process by switching sign-ins through
 * ImSocialSupport. It checks the profile buttons, the new-friends list and the stub server's
 * imFriends pairs along the way. It finishes by reading the greeting from the first user's
 * conversation.
 */
package cn.zalritra.activity.message.baseinfo;

import android.app.Activity;
import android.view.View;

import cn.zalritra.StubServerRule;
import cn.zalritra.activity.message.newfriend.NewFriendActivity;
import cn.zalritra.path.ChatRouter;

import com.google.gson.JsonElement;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.InProcessIM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.zalritra.activity.message.ImSocialSupport.openNext;
import static cn.zalritra.activity.message.ImSocialSupport.rowWithText;
import static cn.zalritra.activity.message.ImSocialSupport.signIn;
import static cn.zalritra.activity.message.ImSocialSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A stranger's profile offers a friend request; the other user sees it under new friends,
 * accepts it from the profile, and both become friends (on the park server too), greeted by a
 * first message.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void aFriendRequestAcceptedMakesFriends() throws Exception {
        // Clears the in-process IM, so requests and messages from other tests are gone.
        InProcessIM.reset();
        signIn(rule, 1);
        ChatRouter.openBaseInfo("u13800000003", 1, "王强");
        Activity profile = openNext(BaseInfoActivity.class);
        View screen = profile.getWindow().getDecorView();
        StubServerRule.waitUntil(() -> withText(screen, "加为好友") != null);
        // A stranger's profile offers no send-message button.
        assertNull(withText(screen, "发消息"));
        withText(screen, "加为好友").performClick();
        assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
        // Sending the request alone adds no pair on the park server.
        assertFalse(friends("u13800000001", "u13800000003"));

        // Switches to the user who received the request.
        signIn(rule, 3);
        ChatRouter.openNewFriend();
        Activity requests = openNext(NewFriendActivity.class);
        // The asker's row appears once the requests have loaded; clicking the row opens the
        // asker's profile.
        StubServerRule.waitUntil(() -> rowWithText(requests.getWindow().getDecorView(), "张伟") != null);
        rowWithText(requests.getWindow().getDecorView(), "张伟").performClick();

        Activity asker = openNext(BaseInfoActivity.class);
        View askerScreen = asker.getWindow().getDecorView();
        StubServerRule.waitUntil(() -> withText(askerScreen, "接受") != null);
        withText(askerScreen, "接受").performClick();
        // The send-message button shows only after the acceptance is done, and by then the server
        // must hold the pair.
        StubServerRule.waitUntil(() -> withText(askerScreen, "发消息") != null);
        assertTrue(friends("u13800000001", "u13800000003"));

        // Signs in as the first user again to read that user's side of the conversation.
        signIn(rule, 1);
        EMMessage hello = EMClient.getInstance().chatManager().getConversation("u13800000003").getLastMessage();
        assertEquals("你好，我们已经是好友了", ((EMTextMessageBody) hello.getBody()).getMessage());
    }

    /**
     * Scans imFriends under the lock and accepts a pair in either order.
     */
    private boolean friends(String a, String b) {
        synchronized (rule.server.data) {
            for (JsonElement e : rule.server.data.getAsJsonArray("imFriends")) {
                String x = e.getAsJsonArray().get(0).getAsString();
                String y = e.getAsJsonArray().get(1).getAsString();
                if ((x.equals(a) && y.equals(b)) || (x.equals(b) && y.equals(a))) {
                    return true;
                }
            }
        }
        return false;
    }
}
