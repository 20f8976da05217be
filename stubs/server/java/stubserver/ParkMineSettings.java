package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.ParkApi.FAIL;
import static stubserver.ParkApi.answer;
import static stubserver.ParkApi.child;
import static stubserver.ParkApi.expired;
import static stubserver.ParkApi.list;
import static stubserver.ParkApi.num;
import static stubserver.ParkApi.ok;
import static stubserver.ParkApi.okList;
import static stubserver.ParkApi.on;
import static stubserver.ParkApi.params;
import static stubserver.ParkApi.pick;
import static stubserver.ParkApi.sessionUser;
import static stubserver.ParkApi.str;
import static stubserver.ParkApi.succeed;
import static stubserver.ParkServices.FULL;
import static stubserver.ParkServices.array;
import static stubserver.ParkServices.format;
import static stubserver.ParkServices.page;

/**
 * Stand-in for the park endpoints behind the Mine tab's addresses and feedback
 * (cn.zalritra.net.FindApi user/address/*, ParkApi common/feedback/*). Data (see
 * stubs/server/data.json): "addresses" [{id, userId, recipients, mobile, address}] and "feedback"
 * [{id, userId, content, type (1-based, the app's feedBackType list), picId, createTime}]; each user
 * sees and edits only their own.
 */
class ParkMineSettings {

    static void register(StubServer s) {
        on(s, "/user/address/getList.json", ParkMineSettings::addresses);
        on(s, "/user/address/add.json", ParkMineSettings::addAddress);
        on(s, "/user/address/edit.json", ParkMineSettings::editAddress);
        on(s, "/common/feedback/add.json", ParkMineSettings::addFeedback);
        on(s, "/common/feedback/getMyFeedback.json", ParkMineSettings::myFeedback);
        on(s, "/common/feedback/load.json", ParkMineSettings::feedbackDetail);
    }

    /* ------------------------------------------------ addresses */

    /** -> ResponseList of the user's AddressBean {id, recipients, mobile, address}, oldest first. */
    static JsonObject addresses(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonArray items = new JsonArray();
        for (JsonObject a : mine(data, "addresses", user)) {
            items.add(pick(r, a, "id", "recipients", "mobile", "address"));
        }
        return okList(items);
    }

    /** {recipients, mobile, address} -> stores a new address of the user. */
    static JsonObject addAddress(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        String refusal = addressRefusal(p);
        if (refusal != null) {
            return answer(FAIL, refusal);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextId(data, "addresses")));
        a.add("userId", user.get("id"));
        fill(a, p);
        array(data, "addresses").add(a);
        return succeed();
    }

    /** {id, recipients, mobile, address} -> changes that address of the user. */
    static JsonObject editAddress(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject a = null;
        for (JsonObject o : mine(data, "addresses", user)) {
            if (str(o, "id").equals(str(p, "id"))) {
                a = o;
            }
        }
        if (a == null) {
            return answer(FAIL, "地址不存在");
        }
        String refusal = addressRefusal(p);
        if (refusal != null) {
            return answer(FAIL, refusal);
        }
        fill(a, p);
        return succeed();
    }

    static String addressRefusal(JsonObject p) {
        if (str(p, "recipients").trim().isEmpty()) {
            return "请输入收货人";
        }
        if (!str(p, "mobile").matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (str(p, "address").trim().isEmpty()) {
            return "请输入详细地址";
        }
        return null;
    }

    static void fill(JsonObject a, JsonObject p) {
        a.addProperty("recipients", str(p, "recipients").trim());
        a.addProperty("mobile", str(p, "mobile"));
        a.addProperty("address", str(p, "address").trim());
    }

    /* ------------------------------------------------ feedback */

    /** {content, type, picId} -> stores the user's feedback (picId empty or an uploaded file). */
    static JsonObject addFeedback(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        if (str(p, "content").trim().isEmpty()) {
            return answer(FAIL, "请输入反馈内容");
        }
        if (num(p, "type") < 1) {
            return answer(FAIL, "请选择反馈类型");
        }
        if (!str(p, "picId").isEmpty() && !child(data, "files").has(str(p, "picId"))) {
            return answer(FAIL, "图片不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId(data, "feedback"));
        f.add("userId", user.get("id"));
        f.addProperty("content", str(p, "content"));
        f.addProperty("type", num(p, "type"));
        f.addProperty("picId", str(p, "picId"));
        f.addProperty("createTime", format(FULL, new Date()));
        array(data, "feedback").add(f);
        return succeed();
    }

    /** {page, size} -> ResponseList of the user's FeedBackHistoryBean, newest first. */
    static JsonObject myFeedback(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        List<JsonObject> mine = mine(data, "feedback", user);
        mine.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
        JsonArray items = new JsonArray();
        for (JsonObject f : page(mine, params(r))) {
            items.add(pick(r, f, "id", "content", "type", "picId", "createTime"));
        }
        return okList(items);
    }

    /** {id} -> FeedBackHistoryBean of the user's feedback. */
    static JsonObject feedbackDetail(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        long id = num(params(r), "id");
        for (JsonObject f : mine(data, "feedback", user)) {
            if (num(f, "id") == id) {
                return ok(pick(r, f, "id", "content", "type", "picId", "createTime"));
            }
        }
        return answer(FAIL, "反馈不存在");
    }

    /* ------------------------------------------------ helpers */

    /** The user's entries of the named list. */
    static List<JsonObject> mine(JsonObject data, String name, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : list(data, name)) {
            if (num(o, "userId") == user.get("id").getAsLong()) {
                items.add(o);
            }
        }
        return items;
    }

    /** One above the largest id in the named list. */
    static long nextId(JsonObject data, String name) {
        long max = 0;
        for (JsonObject o : list(data, name)) {
            max = Math.max(max, num(o, "id"));
        }
        return max + 1;
    }
}
