package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubserver.ParkApi.expired;
import static stubserver.ParkApi.list;
import static stubserver.ParkApi.okList;
import static stubserver.ParkApi.on;
import static stubserver.ParkApi.params;
import static stubserver.ParkApi.sessionUser;
import static stubserver.ParkApi.str;

/**
 * Stand-in for the park API's chat search (cn.zalritra.net.IMApi searchList, searchMineFriendList,
 * searchGroup): people to add as friends, and the user's contacts and group chats that match a keyword. It reads the chat data the friends and
 * groups part keeps (stubs/server/data.json): "imFriends" (pairs of IM user ids that are friends)
 * and "imGroups" (groupId, groupName, owner, members, each an IM user id).
 */
class ParkImsearch {

    static void register(StubServer s) {
        on(s, "/im/im/imUserSearch.json", ParkImsearch::users);
        on(s, "/im/im/globalSearch.json", ParkImsearch::contacts);
        on(s, "/im/imGroup/groupSearchByUserName.json", ParkImsearch::groups);
    }

    /** {keyword} -> every other user whose name, phone or login name contains it (to add as friend). */
    static JsonObject users(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        String keyword = str(params(r), "keyword");
        JsonArray items = new JsonArray();
        for (JsonObject user : list(data, "users")) {
            if (!imId(user).equals(imId(me)) && (matches(str(user, "name"), keyword)
                    || matches(str(user, "mobile"), keyword) || matches(str(user, "loginName"), keyword))) {
                items.add(friend(data, me, user));
            }
        }
        return okList(items);
    }

    /**
     * {keyword} -> the user's contacts (friends, then the other members of the user's groups) whose
     * name contains it, as IMFriend.
     */
    static JsonObject contacts(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        String keyword = str(params(r), "keyword");
        JsonArray items = new JsonArray();
        for (String id : contactIds(data, imId(me))) {
            JsonObject user = userByImId(data, id);
            if (user != null && matches(str(user, "name"), keyword)) {
                items.add(friend(data, me, user));
            }
        }
        return okList(items);
    }

    /**
     * {keyword} -> the user's group chats with a member whose name contains it (userName: those
     * names), or whose own name contains it (userName: the group name), as IMGroupSearchBean.
     */
    static JsonObject groups(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        String keyword = str(params(r), "keyword");
        JsonArray items = new JsonArray();
        for (JsonObject group : list(data, "imGroups")) {
            List<String> members = members(group);
            if (!members.contains(imId(me))) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            JsonArray images = new JsonArray();
            for (String member : members) {
                JsonObject user = userByImId(data, member);
                if (user == null) {
                    continue;
                }
                if (matches(str(user, "name"), keyword)) {
                    names.append(names.length() > 0 ? "、" : "").append(str(user, "name"));
                }
                // The group's picture is made of at most nine member heads.
                if (images.size() < 9) {
                    images.add(str(user, "headImgId"));
                }
            }
            if (names.length() > 0 || matches(str(group, "groupName"), keyword)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("groupId", str(group, "groupId"));
                bean.addProperty("groupName", str(group, "groupName"));
                bean.addProperty("groupUserNum", members.size());
                bean.addProperty("userName", names.length() > 0 ? names.toString() : str(group, "groupName"));
                bean.add("imageId", images);
                items.add(bean);
            }
        }
        return okList(items);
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

    /** An empty keyword matches nothing; letters match in either case. */
    static boolean matches(String text, String keyword) {
        return !keyword.trim().isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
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

    static JsonObject userByImId(JsonObject data, String imUserId) {
        for (JsonObject user : list(data, "users")) {
            if (!imUserId.isEmpty() && imUserId.equals(imId(user))) {
                return user;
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
