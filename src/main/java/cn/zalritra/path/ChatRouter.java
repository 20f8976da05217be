/*
 * Opens the instant-messaging screens. The chat itself is started with an explicit Intent to
 * ChatActivity built by the six-argument getOpenChatRoomIntent, which every chat-opening helper
 * calls. The contact, group, setting and search screens go through ARouter, using route and key
 * constants from IRouterConst and IRouterKeyConst. No state is kept between calls.
 */
package cn.zalritra.path;

import android.content.Context;
import android.content.Intent;

import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.core.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMMessage;

public class ChatRouter implements IRouterConst, IRouterKeyConst {

    public static void openChatRoom(EMMessage.ChatType type, String userId, String title, String mImageId) {
        // Started from the application context, so the chat opens in a new task.
        Intent intent = getOpenChatRoomIntent(type, userId, title, null, mImageId, -1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getApplication().startActivity(intent);
    }

    public static void openChatRoom(Context context, EMMessage.ChatType type, String userId, String title, String message, String mImageId) {

    }

    public static Intent getOpenChatRoomIntent(Context context, EMMessage.ChatType type, String userId, String title, String message, String mImageId) {
        // Returns the Intent without starting it, with index -1, so the caller chooses how to
        // launch it.
        return getOpenChatRoomIntent(type, userId, title, message, mImageId, -1);
    }

    public static void openChatRoomWithIndex(Context context, EMMessage.ChatType type, String userId, String title, String mImageId, int index) {
        // The chat scrolls to the message at index (its place in the conversation history).
        context.startActivity(getOpenChatRoomIntent(type, userId, title, null, mImageId, index));
    }

    public static Intent getOpenChatRoomIntent(EMMessage.ChatType type, String userId, String title, String message, String mImageId, int index) {
        // Targets ChatActivity through the application context; the Intent is only built here, and
        // the caller adds flags and starts it.
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getApplication(), ChatActivity.class);
        // Only group chats get a chatType extra (2); any other type leaves it out, so ChatActivity
        // falls back on its own default.
        if (type == EMMessage.ChatType.GroupChat) {
            // 群聊
            intent.putExtra("chatType", 2);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("mTitle", title);
        // mMessage may be null: both openChatRoom and openChatRoomWithIndex pass null here.
        intent.putExtra("mMessage", message);
        intent.putExtra("mImageId", mImageId);
        intent.putExtra("mStartIndex", index);
        return intent;
    }

    /**
     * infoSource: where the profile was opened from; 2 means from a friend request still waiting
     * for this user's answer, which the profile then offers to accept.
     */
    public static void openBaseInfo(String mUserId, int infoSource, String name) {
        // The source flag goes under TYPE and the display name under NAME.
        ARouter.getInstance().build(IM_BASE_INFO_ACTIVITY).withString(IM_USER_ID, mUserId)
                .withInt(TYPE, infoSource).withString(NAME, name).navigation();
    }

    public static void openNewFriend() {
        ARouter.getInstance().build(IM_NEW_FRIEND_ACTIVITY).navigation();
    }

    public static void openFriendList() {
        ARouter.getInstance().build(IM_FRIEND_ACTIVITY).navigation();
    }

    public static void openAtFriendList(String groupId) {
        // The group id goes under ID, the same key the member add and delete screens use.
        ARouter.getInstance().build(IM_AT_FRIEND_ACTIVITY).withString(ID, groupId).navigation();
    }

    public static void openAddSearch() {
        ARouter.getInstance().build(IM_ADD_SEARCH_ACTIVITY).navigation();
    }

    public static void openGroupChose() {
        ARouter.getInstance().build(IM_GROUP_SEARCH_ACTIVITY).navigation();
    }

    public static void openChatSetting(String mUserId, String title) {
        // Both chat and group settings use USERID and TITLE; for groups the group id and name fill
        // them.
        ARouter.getInstance().build(IM_CHAT_SETTING_ACTIVITY).withString(USERID, mUserId).withString(TITLE, title).navigation();
    }

    public static void openGroupSetting(String mUserId, String groupName) {
        ARouter.getInstance().build(IM_GROUP_SETTING_ACTIVITY).withString(USERID, mUserId).withString(TITLE, groupName).navigation();
    }

    /**
     * There is no screen searching one chat only: this opens the chat search (contacts, groups and
     * every chat's messages), so the chat's id and type are not passed on.
     */
    public static void openChatSearch(String mUserId, int chatType) {
        ARouter.getInstance().build(IM_CHAT_SEARCH_ACTIVITY).navigation();
    }

    /**
     * size: how many members the group has now.
     */
    public static void openGroupMemberAdd(String groupId, int size) {
        // The current member count travels under SIZE along with the group id under ID.
        ARouter.getInstance().build(IM_GROUP_MEMBER_ADD_ACTIVITY).withString(ID, groupId).withInt(SIZE, size).navigation();
    }

    public static void openGroupMemberDel(String groupId) {
        ARouter.getInstance().build(IM_GROUP_MEMBER_DEL_ACTIVITY).withString(ID, groupId).navigation();
    }

    public static void openSearchContact(String keyword) {
        // All three search screens take the keyword under the same SEARCH_KEY.
        ARouter.getInstance().build(IM_SEARCH_CONTACT_ACTIVITY).withString(SEARCH_KEY, keyword).navigation();
    }

    public static void openSearchGroup(String keyword) {
        ARouter.getInstance().build(IM_SEARCH_GROUP_ACTIVITY).withString(SEARCH_KEY, keyword).navigation();
    }

    public static void openSearchMessage(String keyword) {
        ARouter.getInstance().build(IM_SEARCH_MESSAGE_ACTIVITY).withString(SEARCH_KEY, keyword).navigation();
    }

    public static void openSearch() {
        ARouter.getInstance().build(IM_SEARCH_ACTIVITY).navigation();
    }

    public static void openConversationList() {
    }


}
