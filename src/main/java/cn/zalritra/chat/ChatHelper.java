/*
 * Static wrappers around the Hyphenate EMClient and EaseUI SDK covering chat setup, login and
 * logout, contacts, groups, conversations, sending and locally saving messages, and push or
 * notification settings. initEMOptions initialises EaseUI with auto login turned off, so login
 * must be called explicitly afterwards, and its outcome arrives through EventBus. Outgoing
 * messages carry the sender's display name and head image as attributes, plus the recipient's in
 * one-to-one chats. These are built from AppInfo's IM id and user info. Most contact and group
 * wrappers turn any exception into a false or null result instead of throwing.
 */
package cn.zalritra.chat;

import cn.zalritra.R;
import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.ChatLoginEventBus;
import cn.zalritra.module.business.IMAddGroupBean;
import cn.zalritra.module.business.IMGroupAddCMD;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.module.dao.IMAddFriend;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.eventbus.ChatListEventBus;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.ExtHelper;
import com.hyphenate.easeui.utils.IChatConst;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ChatHelper implements IBusinessConst, IConst, IChatConst {
    static String LOGIN_IMUSRID = "";
    /**
     * Guards initEMOptions. It is set before EaseUI.init runs, so later calls return early even if
     * that first init reported failure.
     */
    static boolean isInit = false;


    /**
     * Returns without any SDK call when account or password is empty. Otherwise login finishes
     * asynchronously: the callback stores the result in AppInfo's IM login flag and posts a
     * ChatLoginEventBus with true or false. Callers must listen for that event rather than rely on
     * this method returning.
     */
    public static void login(final String account, final String pass) {
        LogHelper.debug("ChatHelper  login status=" + AppInfo.getInstance().isImIsLogin());
        if (StringHelper.isEmpty(account) || StringHelper.isEmpty(pass)) {
            LogHelper.debug("ChatHelper  im account empty");
            return;
        }
        LogHelper.debug("ChatHelper  logining");
        EMClient.getInstance().login(account, pass, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogHelper.debug("ChatHelper success");
                AppInfo.getInstance().setImIsLogin(true);
                EventBus.getDefault().post(new ChatLoginEventBus(true));
            }

            @Override
            public void onError(int i, String s) {
                LogHelper.debug("ChatHelper=" + i + " error=" + s);
                AppInfo.getInstance().setImIsLogin(false);
                EventBus.getDefault().post(new ChatLoginEventBus(false));
            }

            @Override
            public void onProgress(int i, String s) {
                LogHelper.debug("ChatHelper progress=" + i + "status=" + s);
            }
        });
    }

    public static void updatePushNickName(String name) {
        EMClient.getInstance().pushManager().updatePushNickname(name);
    }

    public static void loginOut() {
        EMClient.getInstance().logout(true);
    }


    /**
     * Sends a contact request whose reason text is the current user's company, head image, IM id,
     * gender, name and position, serialized to JSON by Gson so the receiver can show the
     * requester. Any exception, including missing user info in AppInfo, is printed and gives
     * false.
     */
    public static boolean addFriend(final String imUserId) {
        try {
            IMAddFriend addFriend = new IMAddFriend();
            UserBean userBean = AppInfo.getInstance().getUserInfo();
            addFriend.setFromCompany(userBean.getCompany());
            addFriend.setFromImageId(userBean.getHeadImgId());
            addFriend.setFromImUserId(AppInfo.getInstance().getImUserId());
            addFriend.setGender(AppInfo.getInstance().getUserInfo().getGender());
            addFriend.setFromName(userBean.getName());
            addFriend.setFromPosition(userBean.getPosition());
            EMClient.getInstance().contactManager().addContact(imUserId, new Gson().toJson(addFriend));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean removeFriend(final String imUserId) {
        try {
            EMClient.getInstance().contactManager().deleteContact(imUserId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean isInit() {
        return isInit;
    }

    /**
     * One-time SDK setup. Invitations are not auto-accepted, group messages are deleted on
     * leaving, thumbnails download automatically and auto login is off, so login must be called
     * after this.
     */
    public static void initEMOptions() {
        if (isInit) {
            return;
        }
        isInit = true;

        EMOptions emOptions = new EMOptions();
        emOptions.setAcceptInvitationAlways(false);
        emOptions.setDeleteMessagesAsExitGroup(true);
        emOptions.setAutoDownloadThumbnail(true);
        emOptions.setAutoLogin(false);
        EaseUI mEasUi = EaseUI.getInstance();
        boolean easUiSuccessInit = mEasUi.init(BaseApplication.getApplication(), emOptions);
        // Chat listeners are registered only when EaseUI accepted the options; the
        // ChatListEventBus below is posted either way.
        if (easUiSuccessInit) {
            EMClient.getInstance().setDebugMode(AppConfigInfo.isDebug());
            ChatListener.addAll();
        }
        EventBus.getDefault().post(new ChatListEventBus());
    }


    public static boolean agreeFriend(final String imUserId) {
        try {
            EMClient.getInstance().contactManager().acceptInvitation(imUserId);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * The visible text is the voteImSend string formatted with toName. The info, the vote type tag
     * and the id travel as custom attributes for the receiving side to read.
     */
    public static void sendVote(EMMessage.ChatType chatType, String userName, String info, String id, String toName, String toImageId) {
        String content = BaseApplication.getApplication().getString(R.string.voteImSend, toName);
        EMMessage message = createMessage(content, userName, chatType, toName, toImageId);
        message.setAttribute("zalritra_im_info", info);
        message.setAttribute("zalritra_im_txt_type", "vote");
        message.setAttribute("zalritra_im_id", id);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Builds a text message addressed to userName and stamps display attributes keyed by IM id.
     * With own id u1 and recipient u2 in a one-to-one Chat, the message carries u1_name,
     * u1_imageId, u2_name and u2_imageId, while group chats carry only the sender's pair. AppInfo
     * must hold user info, or the getName call fails.
     */
    public static EMMessage createMessage(String content, String userName, EMMessage.ChatType chatType, String toName, String toImageId) {
        EMMessage message = EMMessage.createTxtSendMessage(content, userName);
        message.setChatType(chatType);
        message.setAttribute(AppInfo.getInstance().getImUserId() + "_name", AppInfo.getInstance().getUserInfo().getName());
        message.setAttribute(AppInfo.getInstance().getImUserId() + "_imageId", AppInfo.getInstance().getUserInfo().getHeadImgId());
        if (chatType == EMMessage.ChatType.Chat) {
            message.setAttribute(userName + "_name", toName);
            message.setAttribute(userName + "_imageId", toImageId);
        }
        return message;
    }

    public static void sendText(String content, String userName, EMMessage.ChatType chatType, String toName, String toImageId) {
        EMMessage message = createMessage(content, userName, chatType, toName, toImageId);
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * Stamps the same attributes as createMessage, but content is passed to createImageSendMessage
     * as the image path, with false for sending the original image.
     */
    public static void sendImageMessage(String content, String userName, EMMessage.ChatType chatType, String toName, String toImageId) {
        EMMessage message = EMMessage.createImageSendMessage(content, false, userName);
        message.setChatType(chatType);
        message.setAttribute(AppInfo.getInstance().getImUserId() + "_name", AppInfo.getInstance().getUserInfo().getName());
        message.setAttribute(AppInfo.getInstance().getImUserId() + "_imageId", AppInfo.getInstance().getUserInfo().getHeadImgId());
        if (chatType == EMMessage.ChatType.Chat) {
            message.setAttribute(userName + "_name", toName);
            message.setAttribute(userName + "_imageId", toImageId);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    public static void sendCmdMessage(String groupId, String action) {
        sendCmdMessage(groupId, action, EMMessage.ChatType.GroupChat);
    }

    /**
     * Sends an action-only CMD message to groupId. deliverOnlineOnly(true) means recipients who
     * are offline at send time do not receive it.
     */
    public static void sendCmdMessage(String groupId, String action, EMMessage.ChatType chatType) {
        EMMessage beginMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        beginMsg.setChatType(chatType);
        body.deliverOnlineOnly(true);
        beginMsg.addBody(body);
        beginMsg.setTo(groupId);
        EMClient.getInstance().chatManager().sendMessage(beginMsg);

    }


    /**
     * Group CMD message like sendCmdMessage, with the inviter and the added members attached as
     * Gson JSON strings under the invite and list attributes.
     */
    public static void sendCmdMessageAddGroupMember(String groupId, String action, IMGroupAddCMD invite, List<IMGroupAddCMD> list) {
        EMMessage beginMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);

        beginMsg.setAttribute("invite", new Gson().toJson(invite));
        beginMsg.setAttribute("list", new Gson().toJson(list));

        EMCmdMessageBody body = new EMCmdMessageBody(action);
        beginMsg.setChatType(EMMessage.ChatType.GroupChat);
        body.deliverOnlineOnly(true);
        beginMsg.addBody(body);
        beginMsg.setTo(groupId);
        EMClient.getInstance().chatManager().sendMessage(beginMsg);

    }


    public static int getUnRedCount() {
        int unRead = EMClient.getInstance().chatManager().getUnreadMessageCount();
        return unRead;
    }

    /**
     * The boolean goes straight to deleteConversation and decides whether stored messages are
     * removed along with the conversation.
     */
    public static boolean delSession(final String imUserId, boolean session) {
        return EMClient.getInstance().chatManager().deleteConversation(imUserId, session);
    }


    public static EMConversation createSession(final String imUserId, EMConversation.EMConversationType type) {
        // The true flag creates the conversation when none exists, so a new id gets a fresh
        // conversation rather than none.
        return EMClient.getInstance().chatManager().getConversation(imUserId, type, true);
    }

    /**
     * Creates a private group of at most 200 members in which members may invite others. The ext
     * field holds JSON with the member images and the creator's IM id and name. Returns null on
     * any failure, so callers must check before use.
     */
    public static EMGroup groupSession(final String name, String[] allMembers, String[] images) {
        try {
            EMGroupOptions option = new EMGroupOptions();
            option.maxUsers = 200;
            option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
            IMAddGroupBean imAddGroupBean = new IMAddGroupBean();
            imAddGroupBean.setImages(images);
            imAddGroupBean.setFromImUserId(AppInfo.getInstance().getImUserId());
            imAddGroupBean.setFromUserName(AppInfo.getInstance().getUserInfo().getName());
            option.extField = new Gson().toJson(imAddGroupBean);
            return EMClient.getInstance().groupManager().createGroup(name, "", allMembers, "", option);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores a received-looking message locally without sending it. A random UUID serves as both
     * the message id and its text, and imUserId is both sender and recipient. The message and
     * imgeId arguments fill createMessage's recipient name and image slots, so for a Chat with id
     * u2 the u2_name attribute holds message.
     */
    public static void saveNoShowLocalMessage(String imUserId, String imgeId, String message, EMMessage.ChatType chatType) {
        String uuid = UUID.randomUUID().toString();
        EMMessage msg = createMessage(uuid, imUserId, chatType, message, imgeId);
        msg.setMsgId(uuid);
        msg.setFrom(imUserId);
        msg.setTo(imUserId);
        msg.setDirection(EMMessage.Direct.RECEIVE);
        msg.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(msg);
    }


    /**
     * Stores a received text message locally without sending it. Its random id doubles as the
     * sender, so it matches no real user, and its status is set to SUCCESS directly.
     */
    public static void saveLocalMessage(String toItemId, String title, String message, EMMessage.ChatType chatType) {
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setChatType(chatType);
        msg.setFrom(msg.getMsgId());
        msg.setTo(toItemId);
        msg.setDirection(EMMessage.Direct.RECEIVE);
        EMTextMessageBody textMessageBody = new EMTextMessageBody(message);
        msg.addBody(textMessageBody);
        msg.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(msg);
    }

    /**
     * Returns the cached group list, or null when the client or its group manager is unavailable.
     */
    public static List<EMGroup> getLocalGroupList() {
        if (EMClient.getInstance() != null && EMClient.getInstance().groupManager() != null) {
            return EMClient.getInstance().groupManager().getAllGroups();
        } else {
            return null;
        }
    }

    public static EaseNotifier getNotifier() {
        return EaseUI.getInstance().getNotifier();
    }

    /**
     * Decides whether a notification may show now. With the master switch off the answer is false.
     * noticeOpenType defaults to 3, which always allows, and 1 never allows. Type 2 allows from
     * 08:00 until 22:59, so hour 22 gives true and hour 23 gives false.
     */
    public static boolean canSettingNotification() {
        if (AppInfo.getInstance().getIsOpenNotification()) {
            int timeType = ConstantHelper.getInt("noticeOpenType", 3);
            if (timeType == 2) {
                int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (time >= 8 && time < 23) {
                    return true;
                } else {
                    return false;
                }
            } else if (timeType == 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Exceptions while resetting are swallowed, so callers see none from here.
     */
    public static void resetNotifier() {
        try {
            if (EaseUI.getInstance() != null && EaseUI.getInstance().getNotifier() != null) {
                EaseUI.getInstance().getNotifier().reset();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Reads at most 500 messages from the local database with an empty start id. A missing
     * conversation gives an empty list, not null.
     */
    public static List<EMMessage> getAllHistory(String item) {
        int size = 500;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item);
        if (conversation == null) {
            return Lists.newArrayList();
        }
        return conversation.loadMoreMsgFromDB("", size);
    }

    /**
     * Removes messages in pages of 500 while keeping the conversation, and loops as long as a page
     * comes back full. If each reload returns the remaining messages, 1200 messages are cleared in
     * pages of 500, 500 and 200. Always returns true, even when no conversation exists.
     */
    public static boolean clearMessageSaveSession(String item) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item);
        if (conversation != null) {
            int size = 500;
            List<EMMessage> list;
            do {
                list = conversation.loadMoreMsgFromDB("", size);
                if (ListHelper.isNotEmpty(list)) {
                    Stream.of(list).forEach(item1 -> conversation.removeMessage(item1.getMsgId()));
                }
            } while (ListHelper.getListSize(list) >= size);
        }
        return true;
    }

    /**
     * Passes the single id to the group push setting with isSet as the flag. isBlockSession reads
     * the matching no-push group list back.
     */
    public static boolean blockSession(final String imUserId, boolean isSet) {
        try {
            List<String> ids = Lists.newArrayList();
            ids.add(imUserId);
            EMClient.getInstance().pushManager().updatePushServiceForGroup(ids, isSet);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * True only when the SDK's no-push group list exists and contains imUserId.
     */
    public static boolean isBlockSession(final String imUserId) {
        List<String> disabledIds = EMClient.getInstance().pushManager().getNoPushGroups();
        if (disabledIds != null && disabledIds.contains(imUserId)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * This wrapper, like the group wrappers below, turns any exception into false instead of
     * throwing, so callers learn only success or failure.
     */
    public static boolean exit(final String imUserId) {
        try {
            EMClient.getInstance().groupManager().leaveGroup(imUserId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean editGroupName(String imUserId, String name) {
        try {
            EMClient.getInstance().groupManager().changeGroupName(imUserId, name);
            return true;
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Compares the cached group's owner with the current user's IM id from AppInfo, not with
     * userName; isGroupOwner below compares with userName instead. A group missing from the local
     * cache gives false.
     */
    public static boolean checkIsGroupOwner(String imUserId, String userName) {
        EMGroup emGroup = getGroupInfo(imUserId);
        if (emGroup != null) {
            return StringHelper.sameString(emGroup.getOwner(), AppInfo.getInstance().getImUserId());
        } else {
            return false;
        }
    }


    public static boolean destroyGroup(String imUserId) {
        try {
            EMClient.getInstance().groupManager().destroyGroup(imUserId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Reads only the locally cached group. getGroupInfoServer fetches from the server instead and
     * returns null on failure.
     */
    public static EMGroup getGroupInfo(String imUserId) {
        return EMClient.getInstance().groupManager().getGroup(imUserId);
    }

    public static boolean isGroupOwner(String imUserId, String userName) {
        EMGroup emGroup = getGroupInfo(imUserId);
        if (emGroup != null) {
            return StringHelper.sameString(emGroup.getOwner(), userName);
        } else {
            return false;
        }
    }


    public static EMGroup getGroupInfoServer(final String imUserId) {
        try {
            return EMClient.getInstance().groupManager().getGroupFromServer(imUserId);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Loads every stored conversation from the database first, so the returned map is not limited
     * to those already in memory.
     */
    public static Map<String, EMConversation> getAllConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
        return EMClient.getInstance().chatManager().getAllConversations();
    }


    /**
     * Owners add members directly; everyone else sends invitations with an empty reason.
     */
    public static boolean groupAddMember(String item, String[] members, boolean isOwner) {
        try {
            if (isOwner) {
                EMClient.getInstance().groupManager().addUsersToGroup(item, members);
            } else {
                EMClient.getInstance().groupManager().inviteUser(item, members, "");
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Succeeds only when the SDK hands back an updated group.
     */
    public static boolean updateGroupExt(String item, String json) {
        try {
            EMGroup group = EMClient.getInstance().groupManager().updateGroupExtension(item, json);
            return group != null;
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean updateDesc(String groupId, String desc) {
        try {
            EMClient.getInstance().groupManager().changeGroupDescription(groupId, desc);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean removeUserFormGroup(String item, String imuserId) {
        try {
            EMClient.getInstance().groupManager().removeUserFromGroup(item, imuserId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Position 1 enables offline push, and 2 and 3 disable it over the hour ranges 23 to 7 and 0
     * to 24. Any other position returns false without touching the SDK.
     */
    public static boolean setNotification(int position) {
        try {
            if (position == 1) {
                EMClient.getInstance().pushManager().enableOfflinePush();
            } else if (position == 2) {
                EMClient.getInstance().pushManager().disableOfflinePush(23, 7);
            } else if (position == 3) {
                EMClient.getInstance().pushManager().disableOfflinePush(0, 24);
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }


    /**
     * Slot 0 holds the current IM user id and slot 1 the user's name, or an empty string when no
     * user info is loaded.
     */
    public static String[] getMessageNameImage() {
        String[] ext = new String[2];
        UserBean bean = AppInfo.getInstance().getUserInfo();
        ext[0] = AppInfo.getInstance().getImUserId();
        ext[1] = bean != null ? bean.getName() : "";
        return ext;

    }

    /**
     * Slot 0 is the sender's name and slot 1 the image id, taken from IMModel's cached user info
     * for message.getFrom(). When no cache entry exists, both fall back to ExtHelper reads of the
     * message's attributes.
     */
    public static String[] getMessageNameImage(EMMessage message) {
        String ext[] = new String[2];
        IMBaseUserInfo userInfo = IMModel.getInstance().getUserBaseInfo(message.getFrom());
        if (userInfo != null) {
            ext[1] = userInfo.getImageId();
            ext[0] = userInfo.getUserName();
        } else {
            ext[1] = ExtHelper.getExtMessageImageId(message, message.getFrom());
            ext[0] = ExtHelper.getExtMessageName(message, message.getFrom());
        }
        return ext;
    }

}
