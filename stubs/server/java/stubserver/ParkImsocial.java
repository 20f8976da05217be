package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.ParkApi.FAIL;
import static stubserver.ParkApi.answer;
import static stubserver.ParkApi.expired;
import static stubserver.ParkApi.list;
import static stubserver.ParkApi.ok;
import static stubserver.ParkApi.okList;
import static stubserver.ParkApi.on;
import static stubserver.ParkApi.params;
import static stubserver.ParkApi.sessionUser;
import static stubserver.ParkApi.str;
import static stubserver.ParkApi.succeed;

/**
 * Stand-in for the park API's chat part (cn.zalritra.net.IMApi) for friends and groups: friends, user
 * details by IM id, and the chat groups the park backend keeps for the IM service. Data (stubs/server/data.json):
 * "imFriends" (pairs of IM user ids that are friends) and "imGroups" (made by the app: groupId,
 * groupName, description, owner, members, each an IM user id; the owner is a member).
 * <p>
 * The park backend keeps the chat groups for the IM service: it creates a group and adds or removes
 * members here, and the IM stand-in (com.hyphenate, in the app's process) learns them from
 * /im-sim/chatgroups, as the real SDK learns them from its IM server. Renaming and leaving are done by
 * the app in its IM first; the server only records them.
 */
class ParkImsocial {
    static final int MAX_MEMBERS = 200;
    /** Group ids are numbered on from here (apart from the ids the IM gives groups made in it directly). */
    static final long FIRST_GROUP_ID = 100000000000000L;

    static void register(StubServer s) {
        on(s, "/im/im/friend.json", ParkImsocial::friends);
        on(s, "/im/im/getByImUserId.json", ParkImsocial::detail);
        on(s, "/im/im/addImFriend.json", ParkImsocial::addFriend);
        on(s, "/im/imGroup/groupFriendList.json", ParkImsocial::contacts);
        on(s, "/im/imGroup/groupFriendExceptExist.json", ParkImsocial::contactsOutside);
        on(s, "/im/imGroup/addImGroup.json", ParkImsocial::createGroup);
        on(s, "/im/imGroup/getByGroupId.json", ParkImsocial::members);
        on(s, "/im/imGroup/addGroupUser.json", ParkImsocial::addMembers);
        on(s, "/im/imGroup/removeImGroup.json", ParkImsocial::removeMembers);
        on(s, "/im/imGroup/editImGroup.json", ParkImsocial::rename);
        on(s, "/im-sim/chatgroups", ParkImsocial::chatGroups);
    }

    /* ------------------------------------------------ friends and users */

    /** -> the session user's friends (IMFriend). */
    static JsonObject friends(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonArray items = new JsonArray();
        for (JsonObject user : list(data, "users")) {
            if (isFriend(data, imId(me), imId(user))) {
                items.add(friend(data, me, user));
            }
        }
        return okList(items);
    }

    /** {imUserId} -> ContactDetailBean: name, head, position, company name and whether a friend. */
    static JsonObject detail(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject user = userByImId(data, str(params(r), "imUserId"));
        if (user == null) {
            return answer(FAIL, "用户不存在");
        }
        JsonObject bean = ParkApi.pick(r, user, "imUserId", "name", "headImgId", "position");
        bean.addProperty("companyName", str(user, "company"));
        bean.addProperty("isFriend", isFriend(data, imId(me), imId(user)));
        return ok(bean);
    }

    /** {imUserId}: the session user and that user become friends (after the IM request was accepted). */
    static JsonObject addFriend(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject user = userByImId(data, str(params(r), "imUserId"));
        if (user == null || imId(user).equals(imId(me))) {
            return answer(FAIL, "用户不存在");
        }
        if (!isFriend(data, imId(me), imId(user))) {
            JsonArray pair = new JsonArray();
            pair.add(imId(me));
            pair.add(imId(user));
            array(data, "imFriends").add(pair);
        }
        return succeed();
    }

    /** -> the contacts: friends, then people of the user's groups (to choose a new group's members). */
    static JsonObject contacts(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonArray items = new JsonArray();
        for (String id : contactIds(data, imId(me))) {
            JsonObject user = userByImId(data, id);
            if (user != null) {
                items.add(friend(data, me, user));
            }
        }
        return okList(items);
    }

    /** {groupId} -> the contacts not in that group yet (to add to it). */
    static JsonObject contactsOutside(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject group = group(data, str(params(r), "groupId"));
        if (group == null || !members(group).contains(imId(me))) {
            return answer(FAIL, "群聊不存在");
        }
        JsonArray items = new JsonArray();
        for (String id : contactIds(data, imId(me))) {
            JsonObject user = userByImId(data, id);
            if (user != null && !members(group).contains(id)) {
                items.add(friend(data, me, user));
            }
        }
        return okList(items);
    }

    /* ------------------------------------------------ groups */

    /**
     * {groupName, listImUserId, desc} -> IMGroupBean {groupId}: the session user creates the group for
     * the IM service and owns it; unknown ids and empty slots in the list are left out.
     */
    static JsonObject createGroup(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject p = params(r);
        List<String> members = knownUsers(data, p.get("listImUserId"));
        members.remove(imId(me));
        if (members.isEmpty()) {
            return answer(FAIL, "请选择群成员");
        }
        if (members.size() + 1 > MAX_MEMBERS) {
            return answer(FAIL, "群成员不能超过" + MAX_MEMBERS + "人");
        }
        String groupId = newGroupId(data);
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("groupName", str(p, "groupName"));
        group.addProperty("description", str(p, "desc"));
        group.addProperty("owner", imId(me));
        JsonArray all = new JsonArray();
        all.add(imId(me));
        for (String id : members) {
            all.add(id);
        }
        group.add("members", all);
        array(data, "imGroups").add(group);
        JsonObject bean = new JsonObject();
        bean.addProperty("groupId", groupId);
        return ok(bean);
    }

    /** {groupId} -> the group's members (IMFriend, the user included), for a member of the group. */
    static JsonObject members(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject group = group(data, str(params(r), "groupId"));
        if (group == null || !members(group).contains(imId(me))) {
            return answer(FAIL, "群聊不存在");
        }
        JsonArray items = new JsonArray();
        for (String id : members(group)) {
            JsonObject user = userByImId(data, id);
            if (user != null) {
                items.add(friend(data, me, user));
            }
        }
        return okList(items);
    }

    /** {groupId, listImUserId}: a member adds people to the group. */
    static JsonObject addMembers(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject group = group(data, str(p, "groupId"));
        if (group == null || !members(group).contains(imId(me))) {
            return answer(FAIL, "群聊不存在");
        }
        List<String> added = knownUsers(data, p.get("listImUserId"));
        added.removeAll(members(group));
        if (added.isEmpty()) {
            return answer(FAIL, "请选择群成员");
        }
        if (members(group).size() + added.size() > MAX_MEMBERS) {
            return answer(FAIL, "群成员不能超过" + MAX_MEMBERS + "人");
        }
        for (String id : added) {
            group.getAsJsonArray("members").add(id);
        }
        return succeed();
    }

    /**
     * {groupId, listImUserId, type}. type 0: the owner removes those members;
     * nobody else may. type 1: the session user has left the group in the IM (the owner has dissolved
     * it), which is recorded.
     */
    static JsonObject removeMembers(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject group = group(data, str(p, "groupId"));
        if (group == null || !members(group).contains(imId(me))) {
            return answer(FAIL, "群聊不存在");
        }
        boolean owner = str(group, "owner").equals(imId(me));
        if (ParkApi.num(p, "type") == 1) {
            if (owner) {
                array(data, "imGroups").remove(group);
            } else {
                removeMember(group, imId(me));
            }
            return succeed();
        }
        if (!owner) {
            return answer(FAIL, "只有群主可以移除群成员");
        }
        List<String> removed = knownUsers(data, p.get("listImUserId"));
        removed.retainAll(members(group));
        removed.remove(imId(me));
        if (removed.isEmpty()) {
            return answer(FAIL, "请选择要移除的群成员");
        }
        for (String id : removed) {
            removeMember(group, id);
        }
        return succeed();
    }

    /** {groupId, groupName}: records the new name the app gave the group in the IM. */
    static JsonObject rename(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject group = group(data, str(p, "groupId"));
        if (group == null || !members(group).contains(imId(me))) {
            return answer(FAIL, "群聊不存在");
        }
        if (str(p, "groupName").trim().isEmpty()) {
            return answer(FAIL, "请输入群聊名称");
        }
        group.addProperty("groupName", str(p, "groupName").trim());
        return succeed();
    }

    /**
     * The IM service's side (no session): every group with its name, description, owner and members,
     * for the IM stand-in to learn -> {groups: [...]}.
     */
    static JsonObject chatGroups(JsonObject data, StubServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.add("groups", array(data, "imGroups").deepCopy());
        return answer;
    }

    /* ------------------------------------------------ helpers */

    /** A group id not given before. */
    static String newGroupId(JsonObject data) {
        long id = Math.max(FIRST_GROUP_ID, ParkApi.num(data, "lastImGroupId"));
        for (JsonObject group : list(data, "imGroups")) {
            id = Math.max(id, ParkApi.num(group, "groupId"));
        }
        data.addProperty("lastImGroupId", id + 1);
        return String.valueOf(id + 1);
    }

    /** A user as IMFriend, isFriend as seen by me. */
    static JsonObject friend(JsonObject data, JsonObject me, JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("imUserId", imId(user));
        bean.addProperty("name", str(user, "name"));
        bean.addProperty("headImgId", str(user, "headImgId"));
        bean.addProperty("position", str(user, "position"));
        bean.addProperty("company", str(user, "company"));
        bean.addProperty("isFriend", isFriend(data, imId(me), imId(user)));
        return bean;
    }

    /** Friends first, then the other members of the user's groups; never the user. */
    static Set<String> contactIds(JsonObject data, String me) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject user : list(data, "users")) {
            if (isFriend(data, me, imId(user))) {
                ids.add(imId(user));
            }
        }
        for (JsonObject group : list(data, "imGroups")) {
            if (members(group).contains(me)) {
                ids.addAll(members(group));
            }
        }
        ids.remove(me);
        return ids;
    }

    static boolean isFriend(JsonObject data, String a, String b) {
        for (JsonElement e : array(data, "imFriends")) {
            JsonArray pair = e.getAsJsonArray();
            String x = pair.get(0).getAsString();
            String y = pair.get(1).getAsString();
            if ((x.equals(a) && y.equals(b)) || (x.equals(b) && y.equals(a))) {
                return true;
            }
        }
        return false;
    }

    /** The ids in a JSON array that belong to users, once each, in order. */
    static List<String> knownUsers(JsonObject data, JsonElement ids) {
        List<String> users = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!id.isJsonNull() && userByImId(data, id.getAsString()) != null && !users.contains(id.getAsString())) {
                    users.add(id.getAsString());
                }
            }
        }
        return users;
    }

    static JsonObject userByImId(JsonObject data, String imUserId) {
        for (JsonObject user : list(data, "users")) {
            if (!imUserId.isEmpty() && imUserId.equals(imId(user))) {
                return user;
            }
        }
        return null;
    }

    static JsonObject group(JsonObject data, String groupId) {
        for (JsonObject group : list(data, "imGroups")) {
            if (str(group, "groupId").equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    static List<String> members(JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("members")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    static void removeMember(JsonObject group, String imUserId) {
        JsonArray kept = new JsonArray();
        for (String id : members(group)) {
            if (!id.equals(imUserId)) {
                kept.add(id);
            }
        }
        group.add("members", kept);
    }

    static String imId(JsonObject user) {
        return str(user, "imUserId");
    }

    static JsonArray array(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }
}
