/*
 * Connects the app to the Hyphenate chat client and to EaseUI by registering callbacks for
 * messages, connection state, contacts and groups, and by supplying the EaseUI notification and
 * settings providers. Ordinary messages raise notifications and update the launcher badge. Command
 * messages about added group members become local tip messages in the group conversation.
 * Connection error 206 forces a logout. Friend invites are parsed and stored through IMModel, and
 * group events mostly log and ask the chat list to redraw. The class keeps no state of its own and
 * reads and writes only through ChatHelper, AppInfo, GlobalValue, ConstantHelper and the default
 * EventBus. addAll is the single entry point that wires everything.
 */
package cn.zalritra.chat;

import android.content.Intent;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.ChatEventBus;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.helper.AppControlHelper;
import cn.zalritra.module.business.IMAddGroupBean;
import cn.zalritra.module.business.IMGroupAddCMD;
import cn.zalritra.module.dao.IMAddFriend;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.net.IMModel;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.GlobalValue;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.eventbus.ChatListEventBus;
import com.hyphenate.easeui.model.BaseUserInfo;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ExtHelper;
import com.hyphenate.easeui.utils.GroupHelper;
import com.hyphenate.util.NetUtils;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * Only static registration methods and anonymous callbacks live here, and the class has no fields.
 * Instances are never needed, and all effects go to the SDK singletons and helper classes.
 */
public class ChatListener implements IConst, IBusinessConst {

    /**
     * The EaseUI providers are installed first and the SDK listeners afterwards. The user-info
     * callback for GroupHelper is registered last.
     */
    public static void addAll() {
        setNotificationInfoProvider();
        addConnectionListener();
        addContactListener();
        addGroupListener();
        addMessageListener();
        addGetInfo();
    }


    public static void addMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each received message is handed to the notifier separately, so a batch of three
                // messages produces three notify calls, subject to the settings provider below.
                for (EMMessage item : messages) {
                    ChatHelper.getNotifier().notify(item);
                }
                // The badge is the unread chat count plus the push count kept in GlobalValue. For
                // example, 3 unread plus 2 push gives a badge of 5. It is recomputed after every
                // batch and not incremented.
                ShortcutBadger.applyCount(BaseApplication.getApplication(), ChatHelper.getUnRedCount() + GlobalValue.getJpushCount());
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // The list works only as a counter: one empty string is added per groupAddMembers
                // command, and its size is used below.
                List<String> mCmdCount = Lists.newArrayList();
                Stream.of(messages).forEach(item -> {
                    final EMCmdMessageBody body = (EMCmdMessageBody) item.getBody();
                    // Actions other than the two handled cases fall through the switch and are
                    // ignored without any badge change.
                    switch (body.action()) {
                        case "updateGroupName":
                            // This event carries the command message itself, unlike the empty
                            // ChatListEventBus posted by refreshMessageHome.
                            EventBus.getDefault().post(new ChatListEventBus(item));
                            break;
                        case "groupAddMembers":
                            mCmdCount.add("");
                            handGroupMembers(item);
                            break;
                    }
                });
                // The badge is touched only when at least one group-add command arrived. Then each
                // such command counts as one extra unread. For example, 4 unread, 2 group-add
                // commands and 1 push give 7.
                if (ListHelper.getListSize(mCmdCount) > 0) {
                    ShortcutBadger.applyCount(BaseApplication.getApplication(), ChatHelper.getUnRedCount() + ListHelper.getListSize(mCmdCount) + GlobalValue.getJpushCount());
                }
            }

            // Reads two string attributes from the command message: "invite" is a JSON object for
            // the inviter, and "list" is a JSON array of the added members, both mapped to
            // IMGroupAddCMD. If an attribute is missing, the JSON is malformed or any later step
            // throws, the command is dropped with no tip and no refresh events.
            private void handGroupMembers(EMMessage message) {
                try {
                    String inviteStr = message.getStringAttribute("invite");
                    String listStr = message.getStringAttribute("list");
                    IMGroupAddCMD invite = new Gson().fromJson(inviteStr, IMGroupAddCMD.class);
                    List<IMGroupAddCMD> members = new Gson().fromJson(listStr, new TypeToken<List<IMGroupAddCMD>>() {
                    }.getType());
                    boolean inviteMe = false;
                    StringBuilder stringBuilder = new StringBuilder();
                    // The names of members other than the current IM user are joined with the 、
                    // separator, until the current user is found. At that point the loop stops and
                    // the partial name list is no longer used. For members [Ann, Bob], the text is
                    // "Ann、Bob". For [Ann, me], inviteMe becomes true.
                    for (IMGroupAddCMD item : members) {
                        if (StringHelper.sameString(AppInfo.getInstance().getImUserId(), item.getImUserId())) {
                            inviteMe = true;
                            break;
                        } else {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("、");
                            }
                            stringBuilder.append(item.getName());
                        }
                    }
                    // One of two string resources is chosen: a tip saying the inviter added the
                    // current user, or a tip naming the inviter and the joined list of other
                    // members.
                    if (inviteMe) {
                        // The tip is stored as a local group message in the conversation named by
                        // the command's recipient, which is the group id, and is attributed to the
                        // inviter's IM user id.
                        ChatHelper.saveLocalMessage(message.getTo(), invite.getImUserId(), BaseApplication.getApplication().getString(cn.zalritra.R.string.groupInviteTipMind, invite.getName()), EMMessage.ChatType.GroupChat);
                    } else {
                        ChatHelper.saveLocalMessage(message.getTo(), invite.getImUserId(), BaseApplication.getApplication().getString(cn.zalritra.R.string.groupInviteTipOther, invite.getName(), stringBuilder.toString()), EMMessage.ChatType.GroupChat);
                    }
                    // The chat list refresh is posted before ChatEventBus, so list listeners see
                    // the new local tip first.
                    refreshMessageHome();
                    EventBus.getDefault().post(new ChatEventBus());
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }


    private static void addConnectionListener() {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int error) {
                // Code 207 is ignored completely. Code 206 shows the imOtherLogin toast, logs the
                // user out, and then posts a LoginEventBus with false so screens can react. Any
                // other code only queries the network state.
                if (error != 207) {
                    if (error == 206) {
                        ToastHelper.getInstance().showLongToast(BaseApplication.getApplication().getString(cn.zalritra.R.string.imOtherLogin));
                        AppControlHelper.logout();
                        EventBus.getDefault().post(new LoginEventBus(false));
                    } else {
                        NetUtils.hasNetwork(BaseApplication.getApplication());
                    }
                }
            }
        });
    }

    private static void addContactListener() {
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {

            @Override
            public void onContactInvited(String username, String reason) {
                // The invite reason is expected to be JSON for IMAddFriend. If parsing fails, the
                // exception is printed and nothing is stored. The imFriendNew flag is still set
                // because the reason was not empty.
                LogHelper.debug("onContactInvited" + username + " res" + reason);
                if (StringHelper.isNotEmpty(reason)) {
                    IMAddFriend imAddFriend = null;
                    try {
                        imAddFriend = new Gson().fromJson(reason, IMAddFriend.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (imAddFriend != null) {
                        // The friend record is tagged with the app's own user id, not the IM
                        // username, before IMModel stores it.
                        imAddFriend.setUserId(AppInfo.getInstance().getUserId());
                        IMModel.getInstance().addNewFriend(imAddFriend);
                    }
                    // 添加好友消息，点亮好友入口
                    ConstantHelper.writeBoolean("imFriendNew", true);
                }
                // The chat list is refreshed for every invite, even when the reason is empty and
                // nothing was stored.
                refreshMessageHome();
            }

            @Override
            public void onFriendRequestAccepted(String username) {
                LogHelper.debug("onFriendRequestAccepted" + username);
            }

            @Override
            public void onFriendRequestDeclined(String username) {
                LogHelper.debug("onFriendRequestDeclined" + username);
            }

            @Override
            public void onContactDeleted(String username) {
                // When the current user is removed as a contact, that user's session is deleted
                // through ChatHelper.delSession with the flag true.
                LogHelper.debug("onContactDeleted" + username);
                //被删除时回调此方法
                ChatHelper.delSession(username, true);
            }


            @Override
            public void onContactAdded(String username) {
                // Adding a contact only refreshes the chat list. The username is just logged.
                refreshMessageHome();
                LogHelper.debug("onContactAdded" + username);
                //增加了联系人时回调此方法
            }
        });
    }

    private static void addGroupListener() {
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
                //收到加入群的邀请
                LogHelper.debug("gropu onInvitationReceived");
            }

            @Override
            public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
                //收到用户申请加入群聊
                LogHelper.debug("gropu onRequestToJoinReceived");
            }

            @Override
            public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
                //用户申请加入群聊被同意
                LogHelper.debug("gropu onRequestToJoinAccepted");
            }

            @Override
            public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
                //用户申请加入群聊被拒绝
                LogHelper.debug("gropu onRequestToJoinDeclined");
            }

            @Override
            public void onInvitationAccepted(String groupId, String invitee, String reason) {
                //群邀请被接受
                LogHelper.debug("gropu onInvitationAccepted");
            }

            @Override
            public void onInvitationDeclined(String groupId, String invitee, String reason) {
                //群邀请被拒绝
                LogHelper.debug("gropu onInvitationDeclined");
            }

            @Override
            public void onUserRemoved(String groupId, String groupName) {
                //当前用户被管理员移除出群聊
                LogHelper.debug("gropu onUserRemoved");
                // Removal from a group only refreshes the chat list. The session itself is kept.
                refreshMessageHome();
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                //群被解散
                LogHelper.debug("gropu onGroupDestroyed groupid=" + groupId + " stataus=" + ChatHelper.delSession(groupId, true));
                refreshMessageHome();
            }

            @Override
            public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
                //接收邀请时自动加入到群聊
                LogHelper.debug("gropu onAutoAcceptInvitationFromGroup gourpid=" + groupId + " inv=" + inviter);
                // The group is fetched with ChatHelper.getGroupInfoServer. Its description is
                // expected to hold JSON for IMAddGroupBean, which the inviting side stores there.
                EMGroup group = ChatHelper.getGroupInfoServer(groupId);
                if (group != null) {
                    if (StringHelper.isNotEmpty(group.getDescription())) {
                        try {
                            IMAddGroupBean imAddGroupBean = new Gson().fromJson(group.getDescription(), IMAddGroupBean.class);
                            if (imAddGroupBean != null) {
                                // 群主即发起人
                                if (StringHelper.sameString(group.getOwner(), imAddGroupBean.getFromImUserId())) {
                                    if (ListHelper.isNotEmptyGroup(imAddGroupBean.getBaseImUserIds())) {
                                        for (String imId : imAddGroupBean.getBaseImUserIds()) {
                                            if (StringHelper.sameString(imId, AppInfo.getInstance().getImUserId())) {
                                                // 当前用户在被邀请列表中，保存群头像并插入邀请提示
                                                String name = imAddGroupBean.getFromUserName();
                                                String[] images = imAddGroupBean.getImages();
                                                // The bean's image list is saved as the group's
                                                // avatar source before the first tip message is
                                                // written.
                                                GroupHelper.saveGroupImage(groupId, images);
                                                String message = BaseApplication.getApplication().getString(cn.zalritra.R.string.groupInviteTipFirst, name);
                                                ChatHelper.saveLocalMessage(groupId, inviter, message, EMMessage.ChatType.GroupChat);
                                                // The loop stops at the first match, so a duplicated
                                                // id in the list never produces a second tip.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When the description cannot be parsed or the tip cannot be saved,
                            // the method returns early and the chat list refresh below is skipped.
                            // A missing group or an empty description still reaches the refresh.
                            return;
                        }
                    }
                }
                refreshMessageHome();
            }

            @Override
            public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {

                // Adding members to the mute list refreshes the chat list, while removing them
                // from it only logs.
                LogHelper.debug("gropu onMuteListAdded gourpid=" + groupId + " mutes=" + mutes.toString());
                refreshMessageHome();
            }

            @Override
            public void onMuteListRemoved(String groupId, List<String> mutes) {
                LogHelper.debug("gropu onMuteListRemoved gourpid=" + groupId + " mutes=" + mutes.toString());
            }

            @Override
            public void onAdminAdded(String groupId, String administrator) {
                LogHelper.debug("gropu onAdminAdded gourpid=" + groupId + " administrator=" + administrator);
            }

            @Override
            public void onAdminRemoved(String groupId, String administrator) {
                LogHelper.debug("gropu onAdminRemoved gourpid=" + groupId + " administrator=" + administrator);
            }

            @Override
            public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
                //群所有者变动
                LogHelper.debug("gropu onOwnerChanged gourpid=" + groupId);
            }

            @Override
            public void onMemberJoined(String groupId, String member) {
                //群成员加入
                LogHelper.debug("gropu onMemberJoined gourpid=" + groupId + " member=" + member);
                refreshMessageHome();
            }

            @Override
            public void onMemberExited(String groupId, String member) {
                //群成员退出
                LogHelper.debug("gropu onMemberExited gourpid=" + groupId + " member=" + member);
                refreshMessageHome();
            }

            @Override
            public void onAnnouncementChanged(String groupId, String announcement) {
                //群公告变动
                LogHelper.debug("gropu onAnnouncementChanged gourpid=" + groupId);
            }

            @Override
            public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
                LogHelper.debug("gropu onSharedFileAdded gourpid=" + groupId);
            }

            @Override
            public void onSharedFileDeleted(String groupId, String fileId) {
                LogHelper.debug("gropu onSharedFileDeleted gourpid=" + groupId);
            }
        });
    }


    /**
     * set notification provider
     */
    private static void setNotificationInfoProvider() {
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                // In a one-to-one chat, the title is the sender name taken from the message
                // extension. In a group chat, it is the locally known group name. The title is
                // null when the group is not found locally.
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    return ExtHelper.getExtMessageName(message, message.getFrom());
                } else {
                    EMGroup emGroup = ChatHelper.getGroupInfo(message.getTo());
                    if (emGroup != null)
                        return emGroup.getGroupName();
                }
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                // All notifications share the same small icon, whatever the message.
                return cn.zalritra.R.mipmap.ic_icon_min;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                return getText(message);
            }

            private String getText(EMMessage message) {
                // Text messages have every bracketed token of two or three characters replaced by
                // a fixed placeholder label. For example, "hi[ab]" changes but "[a]" and "[abcd]"
                // do not. Other message types keep the SDK digest unchanged.
                String ticker = EaseCommonUtils.getMessageDigest(message, BaseApplication.getApplication());
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    return ticker;
                } else {
                    // ChatHelper.getMessageNameImage returns the sender name at index 0 and the
                    // image at index 1. Only the name is used here, and getLaunchIntent uses both.
                    String[] infos = ChatHelper.getMessageNameImage(message);
                    String name = infos[0];
                    // A group message that mentions the current user replaces the message text
                    // with the at_your_in_group string, formatted with the sender name. If no name
                    // is known, the default variant is used. Other group messages show "name:
                    // text".
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        if (StringHelper.isNotEmpty(name)) {
                            return String.format(BaseApplication.getApplication().getString(cn.zalritra.R.string.at_your_in_group), name);
                        }else{
                            return BaseApplication.getApplication().getString(cn.zalritra.R.string.at_your_in_group_default);
                        }
                    } else {
                        return name + ": " + ticker;
                    }
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                // The latest-text callback ignores the sender and message counts and shows the
                // same text as the single-message notification.
                return getText(message);
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // Without an IMModel instance, no intent is built, and the notification opens
                // nothing.
                if (IMModel.getInstance() == null)
                    return null;
                String[] infos = ChatHelper.getMessageNameImage(message);
                String name = infos[0];
                String from = message.getFrom();
                // For group messages, the chat target switches from the sender to the group id.
                // The title prefers the local group name, then the server group name, and finally
                // keeps the sender name when neither lookup finds the group.
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    from = message.getTo();
                    EMGroup emGroup = ChatHelper.getGroupInfo(from);
                    if (emGroup != null) {
                        name = emGroup.getGroupName();
                    } else {
                        EMGroup serverGroup = ChatHelper.getGroupInfoServer(from);
                        if (serverGroup != null) {
                            name = serverGroup.getGroupName();
                        }
                    }
                }
                // The chat-room intent is built against the topmost activity in
                // ActivityGroupManager's list. It passes an empty string and the image from
                // getMessageNameImage along with the chat type, target id and name.
                return ChatRouter.getOpenChatRoomIntent(ActivityGroupManager.getTopActivityInList(), message.getChatType(), from, name, "", infos[1]);
            }
        });


        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                // The app-wide notification switch in ChatHelper overrides everything. When it is
                // off, no message is notified, and when it is on, a null message is always
                // allowed.
                if (ChatHelper.canSettingNotification()) {
                    if (message == null) {
                        return true;
                    }
                    // the chat the message belongs to: the sender, or the group
                    if (!ChatHelper.isBlockSession(message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom())) {
                        return true;
                    } else {
                        // 群里有人@自己通知
                        return message.getChatType() == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get().hasAtMeMsg(message.getTo());
                    }
                } else {
                    return false;
                }
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                // Sound and vibration follow the user's switches stored in AppInfo and ignore
                // which message arrived.
                return AppInfo.getInstance().getIsOpenNotificationSound();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return AppInfo.getInstance().getIsOpenNotificationVertor();
            }


            @Override
            public boolean isSpeakerOpened() {
                // The speaker is always reported as open, for every message.
                return true;
            }

        });
    }

    public static void addGetInfo() {
        // Lets GroupHelper resolve an IM user id into an EaseUI BaseUserInfo built from IMModel's
        // cached base info, copying the id, user name and image id. The callback returns null when
        // IMModel has no record for that id.
        GroupHelper.setGetInfoCallBack(new GroupHelper.IGetInfo() {
            @Override
            public BaseUserInfo getBaseUserInfo(String imUserId) {
                IMBaseUserInfo info = IMModel.getInstance().getUserBaseInfo(imUserId);
                if (info != null) {
                    return new BaseUserInfo(info.getImUserId(), info.getUserName(), info.getImageId());
                }
                return null;
            }
        });
    }

    /**
     * Posts an empty ChatListEventBus, which many callbacks above use to make the conversation
     * list reload. It differs from the message-carrying event posted for group renames.
     */
    private static void refreshMessageHome() {
        EventBus.getDefault().post(new ChatListEventBus());
    }
}
