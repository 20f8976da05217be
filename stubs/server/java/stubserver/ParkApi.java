package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the park REST API (cn.zalritra.net.*Api): answers in the app's
 * {"notification":{"notifyCode","notifyInfo"},"responseData":...} shape.
 */
class ParkApi {
    static final String OK = "0001";

    static void register(StubServer s) {
    }

    /** A successful answer carrying data. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = answer(OK, "成功");
        o.add("responseData", data);
        return o;
    }

    /** An answer with the given notify code and message (no data). */
    static JsonObject answer(String code, String info) {
        JsonObject n = new JsonObject();
        n.addProperty("notifyCode", code);
        n.addProperty("notifyInfo", info);
        JsonObject o = new JsonObject();
        o.add("notification", n);
        return o;
    }
}
