/*
 * Listeners run on the thread that causes the event, inside the calling method (a send, a group
 * change, a sign-in), whereas the Hyphenate SDK calls them from its own background threads; a
 * listener that calls back in here runs while the outer call is still in progress.
 */
package com.hyphenate.chat;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the Hyphenate (Easemob) IM SDK 3.x (not served by a registry): the IM service
 * itself, in this process. One shared store keyed by user holds every user's conversations, no-push
 * groups and pending notifications, plus all groups. A message sent to a user reaches him (goes into
 * his conversation, and the listeners of {@link EMClient} hear about it) when that user is the one signed
 * in (right away, or at the next sign-in as that user, in turn with what else reached him, such as being
 * removed from a group), so a test can act as two users by signing in as each in turn.
 * <p>
 * Groups are made and their members changed by the park backend (the stand-in server, its own process
 * under bin/start), which keeps them for the IM service: this IM learns them from that server over HTTP
 * ({@link #learnGroups()}, at the settings' "im_server_url"), at sign-in and whenever a group is looked
 * up or messaged, and tells the members as the real IM service would. Messages stay in this process, as
 * one-to-one messages do.
 * <p>
 * The public static methods are the service side that tests use (a fresh IM, and another device
 * signing in as the same user).
 */
public class InProcessIM {

    static final Object LOCK = new Object();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, EMGroup> GROUPS = new LinkedHashMap<>();
    private static long lastGroupId = System.currentTimeMillis();
    /** The stand-in server's IM service address (EMClient.init reads it from the settings), or null. */
    static volatile String serverUrl;
    private static final Object LEARN_LOCK = new Object();
    /** Each group as the server had it when last learned. */
    private static final Map<String, JsonObject> LEARNED = new HashMap<>();
    private static boolean learning;

    static class Account {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final List<String> noPushGroups = new ArrayList<>();
        final List<Runnable> pending = new ArrayList<>();
    }

    /** Forgets every user, message and group, and signs the client out. */
    public static void reset() {
        synchronized (LOCK) {
            ACCOUNTS.clear();
            GROUPS.clear();
        }
        synchronized (LEARN_LOCK) {
            LEARNED.clear();
        }
        EMClient.getInstance().signOut();
    }

    /**
     * Learns the groups the park backend keeps for the IM service (GET im_server_url + "chatgroups"): a
     * group not seen before is made here (its members told they were invited by its owner); members the
     * server added or removed since the last look join or are removed (and told so), and a new name is
     * taken. Only the server's own changes since the last look are applied, so what this IM did first
     * (rename, leave, dissolve: the app then tells the server) stays. An unreachable server changes nothing.
     */
    static void learnGroups() {
        synchronized (LEARN_LOCK) {
            // a listener told during learning may look the group up again: it is already learned
            if (learning || serverUrl == null) {
                return;
            }
            JsonArray groups;
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(serverUrl + "chatgroups").openConnection();
                http.setConnectTimeout(2000);
                http.setReadTimeout(5000);
                try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                    groups = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("groups");
                }
            } catch (IOException | RuntimeException e) {
                return; // the server is not there (or answered nonsense): the groups stay as they are
            }
            learning = true;
            try {
                for (JsonElement group : groups) {
                    learn(group.getAsJsonObject());
                }
            } finally {
                learning = false;
            }
        }
    }

    private static void learn(JsonObject now) {
        String groupId = now.get("groupId").getAsString();
        JsonObject before = LEARNED.put(groupId, now);
        EMGroup group = group(groupId);
        List<String> members = ids(now);
        if (before == null) {
            if (group == null) {
                createGroup(groupId, text(now, "owner"), text(now, "groupName"), text(now, "description"),
                        members.toArray(new String[0]), "", null);
            }
            return;
        }
        if (group == null) {
            return; // dissolved here
        }
        if (!text(before, "groupName").equals(text(now, "groupName"))) {
            group.groupName = text(now, "groupName");
        }
        List<String> added = new ArrayList<>(members);
        added.removeAll(ids(before));
        addMembers(group, group.getOwner(), added.toArray(new String[0]), "");
        List<String> removed = ids(before);
        removed.removeAll(members);
        removeGroupMembers(groupId, removed.toArray(new String[0]));
    }

    private static List<String> ids(JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : group.getAsJsonArray("members")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Removes members from a group (as its owner); each is told it was removed, the others that members left. */
    static void removeGroupMembers(String groupId, String[] members) {
        EMGroup group = group(groupId);
        if (group == null) {
            return;
        }
        for (String member : members) {
            if (!group.members.remove(member)) {
                continue;
            }
            deliver(member, () -> {
                deleteConversationIfOptionSet(groupId);
                for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().listeners) {
                    listener.onUserRemoved(groupId, group.getGroupName());
                }
            }, false);
            for (String other : group.members) {
                if (!other.equals(group.getOwner())) {
                    deliver(other, () -> memberExited(groupId, member), false);
                }
            }
        }
    }

    /** Another device signs in as user: if user is signed in here, this client is signed out with USER_LOGIN_ANOTHER_DEVICE. */
    public static void loginFromAnotherDevice(String user) {
        if (user.equals(EMClient.getInstance().getCurrentUser())) {
            EMClient.getInstance().signOut();
            for (EMConnectionListener listener : EMClient.getInstance().connectionListeners) {
                listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
            }
        }
    }

    static Account account(String user) {
        synchronized (LOCK) {
            Account account = ACCOUNTS.get(user);
            if (account == null) {
                account = new Account();
                ACCOUNTS.put(user, account);
            }
            return account;
        }
    }

    static String me() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not signed in");
        }
        return me;
    }

    /**
     * Runs event now when user is the one signed in here, else keeps it for user's next sign-in
     * (unless it is for online users only).
     */
    static void deliver(String user, Runnable event, boolean onlineOnly) {
        boolean now;
        synchronized (LOCK) {
            now = user.equals(EMClient.getInstance().getCurrentUser());
            if (!now && !onlineOnly) {
                account(user).pending.add(event);
            }
        }
        if (now) {
            event.run();
        }
    }

    /** Called after user signs in: the groups are learned, and what reached user meanwhile is announced now. */
    static void signedIn(String user) {
        learnGroups();
        List<Runnable> events;
        synchronized (LOCK) {
            Account account = account(user);
            events = new ArrayList<>(account.pending);
            account.pending.clear();
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    static EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (LOCK) {
            Map<String, EMConversation> conversations = account(user).conversations;
            EMConversation conversation = conversations.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Puts message into user's conversation it belongs to; received messages count as unread. */
    static void store(String user, EMMessage message) {
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        String id = group || !received ? message.getTo() : message.getFrom();
        message.unread = received;
        conversation(user, id, group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true)
                .messages.add(message);
    }

    static void send(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(me);
        message.setDirection(EMMessage.Direct.SEND);
        // The message counts as sent before send returns, with nothing in flight; the SDK sends
        // asynchronously and reports the outcome later through the message's callback.
        message.setStatus(EMMessage.Status.SUCCESS);
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            store(me, message);
        }
        for (String user : recipients(me, message)) {
            final EMMessage copy = message.copyForRecipient();
            final List<EMMessage> list = Collections.singletonList(copy);
            if (cmd) {
                deliver(user, () -> {
                    for (EMMessageListener listener : EMClient.getInstance().chatManager().listeners) {
                        listener.onCmdMessageReceived(list);
                    }
                }, ((EMCmdMessageBody) message.getBody()).onlineOnly);
            } else {
                deliver(user, () -> {
                    store(user, copy);
                    for (EMMessageListener listener : EMClient.getInstance().chatManager().listeners) {
                        listener.onMessageReceived(list);
                    }
                }, false);
            }
        }
    }

    private static List<String> recipients(String me, EMMessage message) {
        List<String> users = new ArrayList<>();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            learnGroups();
            EMGroup group = group(message.getTo());
            if (group != null) {
                users.addAll(group.members);
            }
        } else if (message.getTo() != null) {
            users.add(message.getTo());
        }
        users.remove(me);
        return users;
    }

    static void contactEvent(String user, ContactEvent event) {
        deliver(user, () -> {
            for (EMContactListener listener : EMClient.getInstance().contactManager().listeners) {
                event.on(listener);
            }
        }, false);
    }

    interface ContactEvent {
        void on(EMContactListener listener);
    }

    static EMGroup group(String groupId) {
        synchronized (LOCK) {
            return GROUPS.get(groupId);
        }
    }

    static List<EMGroup> groupsOf(String user) {
        List<EMGroup> groups = new ArrayList<>();
        synchronized (LOCK) {
            for (EMGroup group : GROUPS.values()) {
                if (group.members.contains(user)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /** groupId null: a new id. */
    static EMGroup createGroup(String groupId, String owner, String groupName, String description, String[] members,
                               String reason, EMGroupOptions options) {
        final EMGroup group;
        synchronized (LOCK) {
            group = new EMGroup(groupId != null ? groupId : String.valueOf(++lastGroupId), groupName, description, owner);
            if (options != null) {
                group.extension = options.extField;
            }
            group.members.add(owner);
            if (members != null) {
                for (String member : members) {
                    if (member != null && !group.members.contains(member)) {
                        group.members.add(member);
                    }
                }
            }
            GROUPS.put(group.getGroupId(), group);
        }
        for (String member : group.members) {
            if (!member.equals(owner)) {
                deliver(member, () -> {
                    for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().listeners) {
                        listener.onAutoAcceptInvitationFromGroup(group.getGroupId(), owner, reason);
                    }
                }, false);
            }
        }
        return group;
    }

    /** New members are told they joined (invited by inviter), the earlier ones who joined. */
    static void addMembers(EMGroup group, String inviter, String[] members, String reason) {
        if (members == null) {
            return;
        }
        String groupId = group.getGroupId();
        for (String member : members) {
            if (member == null || group.members.contains(member)) {
                continue;
            }
            List<String> earlier = new ArrayList<>(group.members);
            group.members.add(member);
            deliver(member, () -> {
                for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().listeners) {
                    listener.onAutoAcceptInvitationFromGroup(groupId, inviter, reason);
                }
            }, false);
            for (String other : earlier) {
                if (!other.equals(inviter)) {
                    deliver(other, () -> {
                        for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().listeners) {
                            listener.onMemberJoined(groupId, member);
                        }
                    }, false);
                }
            }
        }
    }

    static void leaveGroup(EMGroup group, String user) {
        String groupId = group.getGroupId();
        group.members.remove(user);
        deleteConversationIfOptionSet(groupId);
        for (String other : group.members) {
            deliver(other, () -> memberExited(groupId, user), false);
        }
    }

    static void destroyGroup(EMGroup group) {
        String groupId = group.getGroupId();
        synchronized (LOCK) {
            GROUPS.remove(groupId);
        }
        deleteConversationIfOptionSet(groupId);
        for (String member : group.members) {
            if (!member.equals(group.getOwner())) {
                deliver(member, () -> {
                    deleteConversationIfOptionSet(groupId);
                    for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().listeners) {
                        listener.onGroupDestroyed(groupId, group.getGroupName());
                    }
                }, false);
            }
        }
    }

    private static void memberExited(String groupId, String member) {
        for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().listeners) {
            listener.onMemberExited(groupId, member);
        }
    }

    /** EMOptions.setDeleteMessagesAsExitGroup: the signed-in user's conversation of a group left goes too. */
    private static void deleteConversationIfOptionSet(String groupId) {
        if (EMClient.getInstance().getOptions().deleteMessagesAsExitGroup) {
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        }
    }
}
