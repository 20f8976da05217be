/*
 * Drives the chat list screen. getGroupInfo reads the groups held locally, asks the server about
 * them, stores each group's image and every member's name and image, and then tells the view to
 * redraw. sort rebuilds the static EaseConversationAdapter.TOP_LIST from the current user's pinned
 * records and moves the pinned chats to the front. getMessageFromServer reads one group again and
 * redraws once that is done. clearHistory deletes a conversation, redraws the list and posts a
 * ChatListEventBus. Every result reaches the screen through mIView.refreshList.
 */
package cn.zalritra.activity.home.message;

import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.IMGroupSimpleInfo;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.module.dao.IMTop;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.eventbus.ChatListEventBus;
import com.hyphenate.easeui.utils.GroupHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat home: keeps the groups' avatars and their members' names from the server, puts pinned chats
 * first and removes chats.
 */
public class MessageHomePresenter extends EwPresenter implements MessageHomeContract.IPresenter {

    /**
     * This is the same object handed to the superclass, kept under its contract type so the
     * callbacks can call refreshList.
     */
    MessageHomeContract.IView mIView;

    public MessageHomePresenter(MessageHomeContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    /**
     * Asks the server about the groups the user is in, saves each group's avatars and its members'
     * names and avatars (so group messages show who sent them), then redraws the list.
     */
    @Override
    public void getGroupInfo() {
        // With no local groups there is no request and no redraw.
        List<EMGroup> groups = ChatHelper.getLocalGroupList();
        if (ListHelper.isEmpty(groups)) {
            return;
        }
        // The ids follow the order of the group list. Three local groups give an array of three
        // ids.
        String[] ids = new String[groups.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = groups.get(i).getGroupId();
        }
        // The request is registered through addDisposable. On success the consumer below runs; on
        // failure handleError runs instead.
        addDisposable(IMModel.getInstance().getGroupSimpleInfo(ids)
                .compose(request())
                .subscribe(response -> {
                    // When the reply has no groups, nothing is saved, but the list is still
                    // redrawn below.
                    List<IMGroupSimpleInfo> infos = getResponseList(response);
                    if (ListHelper.isNotEmpty(infos)) {
                        Stream.of(infos).forEach(info -> {
                            GroupHelper.saveGroupImage(info.getGroupId(), info.getImageId());
                            Map<String, String> names = info.getImUserList();
                            Map<String, String> images = info.getImUserImageList();
                            if (names != null) {
                                for (Map.Entry<String, String> member : names.entrySet()) {
                                    // The image map can be null or can lack a member. In either
                                    // case that member is stored with a null image id, and the
                                    // name is still saved.
                                    String imageId = images == null ? null : images.get(member.getKey());
                                    // This runs once for each member of each group, so a person
                                    // who is in two groups is passed here twice.
                                    IMModel.getInstance().addNewBaseUserInfo(new IMBaseUserInfo(member.getKey(), member.getValue(), imageId));
                                }
                            }
                        });
                    }
                    // The list is redrawn after every successful reply, even one that saved
                    // nothing. A failed request never reaches this line.
                    mIView.refreshList();
                }, throwable -> handleError(throwable, mIView, false, false)));
    }

    /**
     * Pinned chats first, each part keeping the given order (newest first).
     */
    @Override
    public List<EMConversation> sort(List<EMConversation> emConversations) {
        // TOP_LIST is static and rebuilt on every sort. Without this clear, a chat that was
        // unpinned since the last sort would stay at the top.
        EaseConversationAdapter.TOP_LIST.clear();
        // Only the keys matter; each pinned IM user id is stored with an empty value.
        List<IMTop> tops = IMModel.getInstance().getTopList(AppInfo.getInstance().getUserId());
        if (ListHelper.isNotEmpty(tops)) {
            Stream.of(tops).forEach(top -> EaseConversationAdapter.TOP_LIST.put(top.getImUserId(), ""));
        }
        List<EMConversation> sorted = Lists.newArrayList();
        List<EMConversation> others = Lists.newArrayList();
        // The split is stable. For [A, B*, C, D*], where * marks a pinned chat, the result is [B,
        // D, A, C].
        for (EMConversation conversation : emConversations) {
            if (EaseConversationAdapter.TOP_LIST.containsKey(conversation.conversationId())) {
                sorted.add(conversation);
            } else {
                others.add(conversation);
            }
        }
        sorted.addAll(others);
        return sorted;
    }

    /**
     * The group was changed (renamed) by another member: the group is read again before the list is
     * redrawn.
     */
    @Override
    public void getMessageFromServer(String groupId) {
        // The first callback reads the group from the server and then emits its id. The second
        // callback receives that id and redraws the list, so the redraw always comes after the
        // read.
        runThread(e -> {
            ChatHelper.getGroupInfoServer(groupId);
            e.onNext(groupId);
            e.onComplete();
        }, id -> mIView.refreshList());
    }

    @Override
    public void clearHistory(String conversationId) {
        // The conversation is removed first, so the redraw and the badge update both see the list
        // without it.
        ChatHelper.delSession(conversationId, true);
        mIView.refreshList();
        // The unread badges count this chat no more.
        EventBus.getDefault().post(new ChatListEventBus());
    }
}
