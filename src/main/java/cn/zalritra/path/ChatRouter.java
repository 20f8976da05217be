package cn.zalritra.path;

import android.content.Context;
import android.content.Intent;

import cn.zalritra.activity.message.chat.ChatActivity;
import cn.zalritra.core.BaseApplication;

import com.hyphenate.chat.EMMessage;

public class ChatRouter implements IRouterConst, IRouterKeyConst {

    public static void openChatRoom(EMMessage.ChatType type, String userId, String title, String mImageId) {

    }

    public static void openChatRoom(Context context, EMMessage.ChatType type, String userId, String title, String message, String mImageId) {

    }

    /**
     * The context argument is not used here. It calls the builder below with index -1.
     */
    public static Intent getOpenChatRoomIntent(Context context, EMMessage.ChatType type, String userId, String title, String message, String mImageId) {
        return getOpenChatRoomIntent(type, userId, title, message, mImageId, -1);
    }

    public static void openChatRoomWithIndex(Context context, EMMessage.ChatType type, String userId, String title, String mImageId, int index) {

    }

    /**
     * The intent targets ChatActivity with the application context as its package context, so no
     * caller Context is needed.
     */
    public static Intent getOpenChatRoomIntent(EMMessage.ChatType type, String userId, String title, String message, String mImageId, int index) {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getApplication(), ChatActivity.class);
        // Only GroupChat sets chatType to 2. Any other type leaves chatType out, and the receiver
        // falls back to its own default.
        if (type == EMMessage.ChatType.GroupChat) {
            // 群聊
            intent.putExtra("chatType", 2);
        }
        // userId, title, message and mImageId are always put, even when null.
        intent.putExtra("userId", userId);
        intent.putExtra("mTitle", title);
        intent.putExtra("mMessage", message);
        intent.putExtra("mImageId", mImageId);
        // The index is stored under mStartIndex; the overload above always passes -1.
        intent.putExtra("mStartIndex", index);
        return intent;
    }

    public static void openBaseInfo(String mUserId, int infoSource, String name) {

    }

    public static void openNewFriend() {
    }

    public static void openFriendList() {
    }

    public static void openAtFriendList(String groupId) {

    }

    public static void openAddSearch() {
    }

    public static void openGroupChose() {
    }

    public static void openChatSetting(String mUserId, String title) {

    }

    public static void openGroupSetting(String mUserId, String groupName) {
    }

    public static void openChatSearch(String mUserId, int chatType) {
    }

    public static void openGroupMemberAdd(String groupId, int size) {
    }

    public static void openGroupMemberDel(String groupId) {
    }

    public static void openSearchContact(String keyword) {
    }

    public static void openSearchGroup(String keyword) {
    }

    public static void openSearchMessage(String keyword) {
    }

    public static void openSearch() {
    }

    public static void openConversationList() {
    }


}
