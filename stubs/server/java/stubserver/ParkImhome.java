package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.ParkApi.expired;
import static stubserver.ParkApi.list;
import static stubserver.ParkApi.num;
import static stubserver.ParkApi.okList;
import static stubserver.ParkApi.on;
import static stubserver.ParkApi.params;
import static stubserver.ParkApi.pick;
import static stubserver.ParkApi.sessionUser;
import static stubserver.ParkApi.str;
import static stubserver.ParkServices.page;

/**
 * Stand-in for the park endpoints behind the message screens (cn.zalritra.net.UserApi, IMApi): the
 * user's system messages (the Park tab's message icon; marking one read is ParkApi's readMessage) and
 * the summary of the chat groups the user is in (the chat home). Data (stubs/server/data.json):
 * "systemMessages" (userId, title, content, url the page it opens, createTime, read), "imGroups" (the
 * chat groups the park backend keeps: groupId, groupName, members as IM user ids) and "users".
 */
class ParkImhome {

    static void register(StubServer s) {
        on(s, "/message/message/getByPage.json", ParkImhome::systemMessages);
        on(s, "/im/imGroup/getGroupInfo.json", ParkImhome::groupInfo);
    }

    /** {page, size} -> ResponseList<SystemNoticeBean>: the session user's system messages, newest first. */
    static JsonObject systemMessages(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : list(data, "systemMessages")) {
            if (num(m, "userId") == user.get("id").getAsLong()) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray items = new JsonArray();
        for (JsonObject m : page(mine, params(r))) {
            JsonObject item = pick(r, m, "id", "title", "content", "url", "createTime");
            item.addProperty("read", "true".equals(str(m, "read")));
            items.add(item);
        }
        return okList(items);
    }

    /**
     * {groupList: [groupId]} -> ResponseList<IMGroupSimpleInfo> for the listed groups the session user
     * is in: name, member count, the members' avatars (imageId, the group's picture), and each member's
     * name and avatar by IM user id (imUserList, imUserImageList).
     */
    static JsonObject groupInfo(JsonObject data, StubServer.Request r) {
        JsonObject me = sessionUser(data, r);
        if (me == null) {
            return expired();
        }
        JsonArray items = new JsonArray();
        JsonElement ids = params(r).get("groupList");
        if (ids == null || !ids.isJsonArray()) {
            return okList(items);
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject group = null;
            for (JsonObject g : list(data, "imGroups")) {
                if (!id.isJsonNull() && str(g, "groupId").equals(id.getAsString())) {
                    group = g;
                }
            }
            List<String> members = new ArrayList<>();
            if (group != null && group.has("members")) {
                for (JsonElement e : group.getAsJsonArray("members")) {
                    members.add(e.getAsString());
                }
            }
            if (!members.contains(str(me, "imUserId"))) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("groupId", str(group, "groupId"));
            info.addProperty("groupName", str(group, "groupName"));
            info.addProperty("groupUserNum", members.size());
            JsonArray images = new JsonArray();
            JsonObject names = new JsonObject();
            JsonObject heads = new JsonObject();
            for (String member : members) {
                for (JsonObject user : list(data, "users")) {
                    if (member.equals(str(user, "imUserId"))) {
                        names.addProperty(member, str(user, "name"));
                        heads.addProperty(member, str(user, "headImgId"));
                        images.add(str(user, "headImgId"));
                    }
                }
            }
            info.add("imageId", images);
            info.add("imUserList", names);
            info.add("imUserImageList", heads);
            items.add(info);
        }
        return okList(items);
    }
}
