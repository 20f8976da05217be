/*
 * Checks UserModel's stored data through its singleton and AppInfo. A signed-in user is replaced
 * on each set and cleared, with the IM ids, on null. System messages are listed per user newest
 * first with a per-message read flag, and approval notices keep a read mark keyed by id, type and
 * user. Each test writes through the public setters and reads back through the matching getters.
 */
package cn.zalritra.net;

import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.publicvalue.AppInfo;

import com.annimon.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local store (Realm) behind the signed-in user, the system messages and the approval read
 * marks.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    /**
     * Builds a user with only id and name set; other fields keep their defaults.
     */
    private static UserBean user(long id, String name) {
        UserBean user = new UserBean();
        user.setId(id);
        user.setName(name);
        return user;
    }

    private static ParkNoticeBean message(long id, long userId, String createTime) {
        ParkNoticeBean message = new ParkNoticeBean();
        message.setId(id);
        message.setUserId(userId);
        message.setCreateTime(createTime);
        return message;
    }

    @Test
    public void signedInUserIsStoredReplacedAndCleared() {
        AppInfo.getInstance().setUserInfo(user(1, "张伟"));
        AppInfo.getInstance().setUserInfo(user(2, "李娜"));
        // The second set replaces the first, so the stored user is the one with id 2.
        assertEquals("李娜", UserModel.getInstance().getUserDb().getName());

        AppInfo.getInstance().setImUserInfo("u13800000002", "im13800000002");
        // Setting null clears the user and also the IM id set just before, which then reads as an
        // empty string rather than null.
        AppInfo.getInstance().setUserInfo(null);
        assertNull(AppInfo.getInstance().getUserInfo());
        assertEquals("", AppInfo.getInstance().getImUserId());
    }

    @Test
    public void systemMessagesListNewestFirstAndMarkOneRead() {
        UserModel model = UserModel.getInstance();
        model.saveSystemMessage(message(11, 901, "2024-04-16 10:00:00"));
        model.saveSystemMessage(message(12, 901, "2024-04-17 09:00:00"));
        model.saveSystemMessage(message(13, 902, "2024-04-18 08:00:00"));
        // Message 14 is older than 11 and 12 though saved last, so the listing order comes from
        // createTime, not from insertion.
        model.saveSystemMessage(message(14, 901, "2024-04-15 08:00:00"));

        model.setSystemMessageRead(901, 11);
        model.setSystemMessageRead(901, 13); // another user's message

        List<ParkNoticeBean> list = model.getSystemMessageList(901);
        // User 901's list is 12, 11, 14, newest first; only 11 is marked, and marking 13 under 901
        // leaves user 902's message unread.
        assertEquals(Arrays.asList(12L, 11L, 14L), Stream.of(list).map(ParkNoticeBean::getId).toList());
        assertEquals(Arrays.asList(false, true, false), Stream.of(list).map(ParkNoticeBean::isRead).toList());
        assertFalse(model.getSystemMessageList(902).get(0).isRead());
    }

    @Test
    public void approveNoticeReadStateIsPerTypeAndUser() {
        UserModel model = UserModel.getInstance();
        assertFalse(model.getApproveNoticeIsRead(31, 1, 901));
        model.setApproveNoticeRead(31, 1, 901);
        // Marking twice is allowed and reads the same as marking once.
        model.setApproveNoticeRead(31, 1, 901);
        assertTrue(model.getApproveNoticeIsRead(31, 1, 901));
        // The mark is keyed by type and user too: type 2, or user 902, still reads unread.
        assertFalse(model.getApproveNoticeIsRead(31, 2, 901));
        assertFalse(model.getApproveNoticeIsRead(31, 1, 902));
    }
}
