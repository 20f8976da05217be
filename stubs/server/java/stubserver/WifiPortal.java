package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the wifi portal that com.chinamobile.app.lib talks to: the WSMP server, the access
 * point's gateway and the location server. Data lives in memory, seeded from
 * stubs/server/wifi-data.json: "accounts" (by phone number: password, plan limits timeLimit in
 * seconds and flowLimit in KB, usedTime and usedFlow), "sessions" (who is online, by phone number),
 * "ap" (the one access point and the address it gives the device), "portal" (heartbeat interval,
 * the plan of a new account).
 * <ul>
 * <li>POST /wsmp/interface {"head": {action, vnoCode, desKey}, "body": {...}} answers
 * {"head": {retflag, reason}, "body": {...}} (retflag 0 done; 1 wrong user or password; 2 not
 * online or session key wrong; 3 already registered; 4 no such user; 5 bad input; 6 plan used up;
 * 9 unknown action). Actions: logon (opens a session: body sessionid, hbInterval), logout,
 * heartbeat (credits one interval of online time, and of traffic at the access point's rateKBps, to
 * the user; a used-up plan ends the session), reg (new account with a password of 6 digits: body
 * pwd), modPass (body hbInterval), resetPass (a new password "sent by SMS", printed: body
 * defaultPass), qryCustInfo, qryTimeout, qryFlow (need the session key), regDev, sendP2P, sendMsg,
 * qryMsg (the user's messages, then cleared), countOnlineUser and selectUserByAP (sessions at an
 * access point).</li>
 * <li>GET /portal/probe: the access point. Until the gateway has let a user in it answers a page
 * that refreshes to the portal (/wsmp/portal?wlanacname&amp;wlanacip&amp;wlanuserip&amp;ssid&amp;apmac&amp;nasid&amp;gwip&amp;token
 * &amp;wlanuserfirsturl, with a token that lasts until it is used); after that, 204.</li>
 * <li>GET /portal/auth?custcode&amp;sessionid&amp;token&amp;wlanusermac...: the gateway lets the user in when
 * the session and the token are the current ones.</li>
 * <li>POST /lbs/ {"head", "body": {custCode, gisx, gisy, gisType, flag}}: stores the user's position.</li>
 * </ul>
 * The device is the access point's one station: it is let through while its user's session lasts.
 */
class WifiPortal {
    static final String WSMP = "/wsmp/interface";
    static final String PROBE = "/portal/probe";
    static final String AUTH = "/portal/auth";
    static final String LBS = "/lbs/";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        final JsonObject data;
        try {
            data = loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/wifi-data.json: " + e, e);
        }
        s.route(WSMP, r -> {
            synchronized (data) {
                return wsmp(data, r.json());
            }
        });
        s.route(PROBE, r -> {
            synchronized (data) {
                return probe(data, r);
            }
        });
        s.route(AUTH, r -> {
            synchronized (data) {
                return auth(data, r.query);
            }
        });
        s.route(LBS, r -> {
            synchronized (data) {
                return location(data, r.json());
            }
        });
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = WifiPortal.class.getResourceAsStream("/stubserver/wifi-data.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/wifi-data.json");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    static JsonObject wsmp(JsonObject data, JsonObject request) {
        JsonObject head = obj(request, "head");
        JsonObject body = obj(request, "body");
        String action = str(head, "action");
        String user = str(body, "custCode");
        JsonObject account = obj(data, "accounts").has(user) ? obj(obj(data, "accounts"), user) : null;
        switch (action) {
            case "logon":
                return logon(data, account, user, body);
            case "reg":
                return register(data, account, body);
            case "modPass":
                return modPass(data, account, body);
            case "resetPass":
                return resetPass(account);
            case "regDev":
                if (account == null) {
                    return answer(4, "用户不存在", null);
                }
                JsonObject device = new JsonObject();
                device.addProperty("mac", str(body, "mac"));
                device.addProperty("deviceToken", str(body, "deviceToken"));
                obj(data, "devices").add(user, device);
                return answer(0, "注册成功", null);
            case "sendP2P":
                String to = str(body, "toPhone");
                if (!obj(data, "accounts").has(to)) {
                    return answer(4, "接收用户不存在", null);
                }
                deliver(data, to, str(body, "fromPhone"), str(body, "title"), str(body, "content"));
                return answer(0, "发送成功", null);
            case "countOnlineUser":
            case "selectUserByAP":
                return atAp(data, action, str(body, "apmac"));
            default:
                break;
        }
        // the rest need the session: the key from logon in head.desKey
        JsonObject session = obj(data, "sessions").has(user) ? obj(obj(data, "sessions"), user) : null;
        if (!action.matches("logout|heartbeat|qryCustInfo|qryTimeout|qryFlow|sendMsg|qryMsg")) {
            return answer(9, "未知的请求: " + action, null);
        }
        if (account == null || session == null || !str(session, "sessionid").equals(str(head, "desKey"))) {
            return answer(2, "用户未登录或会话已失效", null);
        }
        JsonObject out = new JsonObject();
        switch (action) {
            case "logout":
                endSession(data, user);
                return answer(0, "下线成功", out);
            case "heartbeat":
                return heartbeat(data, account, user);
            case "qryCustInfo":
                out.addProperty("custId", str(account, "custId"));
                out.addProperty("custCode", user);
                out.addProperty("custName", str(account, "custName"));
                out.addProperty("mobilephone", str(account, "mobilephone"));
                out.addProperty("regTime", str(account, "regTime"));
                out.addProperty("loginTime", str(session, "loginTime"));
                return answer(0, "查询成功", out);
            case "qryTimeout":
                out.addProperty("custId", str(account, "custId"));
                out.addProperty("custCode", user);
                out.addProperty("timeLimit", num(account, "timeLimit"));
                out.addProperty("usedTime", num(account, "usedTime"));
                out.addProperty("timeout", Math.max(0, num(account, "timeLimit") - num(account, "usedTime")));
                return answer(0, "查询成功", out);
            case "qryFlow":
                out.addProperty("custId", str(account, "custId"));
                out.addProperty("custCode", user);
                out.addProperty("flowLimit", num(account, "flowLimit"));
                out.addProperty("usedFlow", num(account, "usedFlow"));
                out.addProperty("leftFlow", Math.max(0, num(account, "flowLimit") - num(account, "usedFlow")));
                return answer(0, "查询成功", out);
            case "sendMsg":
                int sent = 0;
                for (Map.Entry<String, JsonElement> e : obj(data, "sessions").entrySet()) {
                    if (!e.getKey().equals(user)) {
                        deliver(data, e.getKey(), user, "", str(body, "content"));
                        sent++;
                    }
                }
                out.addProperty("count", sent);
                return answer(0, "发送成功", out);
            default: // qryMsg
                JsonObject inbox = obj(data, "inbox");
                out.add("msgs", inbox.has(user) ? inbox.remove(user) : new JsonArray());
                return answer(0, "查询成功", out);
        }
    }

    static JsonObject logon(JsonObject data, JsonObject account, String user, JsonObject body) {
        if (account == null || !str(account, "pass").equals(str(body, "pass"))) {
            return answer(1, "用户名或密码错误", null);
        }
        if (usedUp(account)) {
            return answer(6, "套餐时长或流量已用完", null);
        }
        JsonObject ap = obj(data, "ap");
        JsonObject session = new JsonObject();
        session.addProperty("sessionid", "S" + user + Long.toString(System.nanoTime(), 36).toUpperCase());
        session.addProperty("mac", str(body, "mac"));
        session.addProperty("ip", str(body, "ip").isEmpty() ? str(ap, "stationIp") : str(body, "ip"));
        session.addProperty("apmac", str(body, "apmac").isEmpty() ? str(ap, "apmac") : str(body, "apmac"));
        session.addProperty("loginTime", now());
        session.addProperty("authorized", false);
        obj(data, "sessions").add(user, session);
        JsonObject out = new JsonObject();
        out.addProperty("sessionid", str(session, "sessionid"));
        out.addProperty("hbInterval", num(obj(data, "portal"), "hbInterval"));
        out.addProperty("custCode", user);
        return answer(0, "登录成功", out);
    }

    /** One heartbeat: one interval online, and the access point's rate of traffic for it. */
    static JsonObject heartbeat(JsonObject data, JsonObject account, String user) {
        long interval = num(obj(data, "portal"), "hbInterval");
        account.addProperty("usedTime", num(account, "usedTime") + interval);
        account.addProperty("usedFlow", num(account, "usedFlow") + interval * num(obj(data, "ap"), "rateKBps"));
        if (usedUp(account)) {
            endSession(data, user);
            return answer(6, "套餐时长或流量已用完", null);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hbInterval", interval);
        out.addProperty("usedTime", num(account, "usedTime"));
        out.addProperty("usedFlow", num(account, "usedFlow"));
        return answer(0, "心跳成功", out);
    }

    static JsonObject register(JsonObject data, JsonObject account, JsonObject body) {
        String phone = str(body, "mobilephone");
        if (!phone.matches("1\\d{10}") || !phone.equals(str(body, "custCode"))) {
            return answer(5, "手机号码格式错误", null);
        }
        if (account != null) {
            return answer(3, "该号码已注册", null);
        }
        JsonObject accounts = obj(data, "accounts");
        JsonObject plan = obj(obj(data, "portal"), "newAccount");
        JsonObject created = new JsonObject();
        created.addProperty("custId", "C" + (1001 + accounts.size()));
        created.addProperty("custName", phone);
        created.addProperty("pass", password());
        created.addProperty("mobilephone", phone);
        created.addProperty("regTime", now());
        created.addProperty("timeLimit", num(plan, "timeLimit"));
        created.addProperty("flowLimit", num(plan, "flowLimit"));
        created.addProperty("usedTime", 0);
        created.addProperty("usedFlow", 0);
        accounts.add(phone, created);
        JsonObject out = new JsonObject();
        out.addProperty("pwd", str(created, "pass"));
        return answer(0, "注册成功", out);
    }

    static JsonObject modPass(JsonObject data, JsonObject account, JsonObject body) {
        if (account == null || !str(account, "pass").equals(str(body, "oldPass"))) {
            return answer(1, "用户名或原密码错误", null);
        }
        if (str(body, "newPass").length() < 6) {
            return answer(5, "新密码不能少于6位", null);
        }
        account.addProperty("pass", str(body, "newPass"));
        JsonObject out = new JsonObject();
        out.addProperty("hbInterval", num(obj(data, "portal"), "hbInterval"));
        return answer(0, "密码修改成功", out);
    }

    static JsonObject resetPass(JsonObject account) {
        if (account == null) {
            return answer(4, "用户不存在", null);
        }
        account.addProperty("pass", password());
        System.out.println("wifi portal: SMS to " + str(account, "mobilephone") + ": 您的新密码为" + str(account, "pass"));
        JsonObject out = new JsonObject();
        out.addProperty("defaultPass", str(account, "pass"));
        return answer(0, "密码已重置，新密码已通过短信发送", out);
    }

    static JsonObject atAp(JsonObject data, String action, String apmac) {
        JsonArray users = new JsonArray();
        for (Map.Entry<String, JsonElement> e : obj(data, "sessions").entrySet()) {
            JsonObject session = e.getValue().getAsJsonObject();
            if (str(session, "apmac").equalsIgnoreCase(apmac)) {
                JsonObject u = new JsonObject();
                u.addProperty("custCode", e.getKey());
                u.addProperty("mac", str(session, "mac"));
                u.addProperty("ip", str(session, "ip"));
                u.addProperty("loginTime", str(session, "loginTime"));
                users.add(u);
            }
        }
        JsonObject out = new JsonObject();
        if ("countOnlineUser".equals(action)) {
            out.addProperty("count", String.valueOf(users.size()));
        } else {
            out.add("users", users);
        }
        return answer(0, "查询成功", out);
    }

    /** The access point: a page that refreshes to the portal, or 204 once the gateway let the device's user in. */
    static StubServer.Response probe(JsonObject data, StubServer.Request r) throws UnsupportedEncodingException {
        JsonObject station = obj(data, "station");
        String user = str(station, "user");
        JsonObject session = obj(data, "sessions").has(user) ? obj(obj(data, "sessions"), user) : null;
        if (session != null && session.get("authorized").getAsBoolean()) {
            return new StubServer.Response(204, "text/plain; charset=utf-8", "");
        }
        JsonObject ap = obj(data, "ap");
        String host = r.headers.containsKey("host") ? r.headers.get("host") : "127.0.0.1";
        if (str(station, "token").isEmpty()) {
            // a token lasts until the gateway lets a user in with it
            station.addProperty("token", Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36));
        }
        String portal = "http://" + host + "/wsmp/portal?wlanacname=" + enc(str(ap, "wlanacname"))
                + "&wlanacip=" + enc(str(ap, "wlanacip")) + "&wlanuserip=" + enc(str(ap, "stationIp"))
                + "&ssid=" + enc(str(ap, "ssid")) + "&apmac=" + enc(str(ap, "apmac")) + "&nasid=" + enc(str(ap, "nasid"))
                + "&gwip=" + enc(host) + "&token=" + str(station, "token")
                + "&wlanuserfirsturl=" + enc("http://" + host + PROBE);
        String page = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + portal.replace("&", "&amp;")
                + "\"></head><body>请登录 " + str(ap, "ssid") + "</body></html>";
        return new StubServer.Response(200, "text/html; charset=utf-8", page);
    }

    /** The gateway: lets the user's device through when the session and the access point's token are current. */
    static JsonObject auth(JsonObject data, Map<String, String> q) {
        String user = q.containsKey("custcode") ? q.get("custcode") : "";
        JsonObject session = obj(data, "sessions").has(user) ? obj(obj(data, "sessions"), user) : null;
        JsonObject station = obj(data, "station");
        JsonObject out = new JsonObject();
        if (session == null || !str(session, "sessionid").equals(q.get("sessionid"))) {
            out.addProperty("retflag", "2");
            out.addProperty("reason", "用户未登录或会话已失效");
        } else if (str(station, "token").isEmpty() || !str(station, "token").equals(q.get("token"))) {
            out.addProperty("retflag", "1");
            out.addProperty("reason", "认证令牌无效");
        } else {
            session.addProperty("authorized", true);
            session.addProperty("usermac", q.containsKey("wlanusermac") ? q.get("wlanusermac") : "");
            station.addProperty("user", user);
            station.remove("token");
            out.addProperty("retflag", "0");
            out.addProperty("reason", "认证成功");
        }
        return out;
    }

    static JsonObject location(JsonObject data, JsonObject request) {
        JsonObject body = obj(request, "body");
        String user = str(body, "custCode");
        if (!obj(data, "accounts").has(user)) {
            return answer(4, "用户不存在", null);
        }
        JsonObject at = new JsonObject();
        for (String key : new String[] {"gisx", "gisy", "gisType", "flag", "mac"}) {
            at.addProperty(key, str(body, key));
        }
        at.addProperty("time", now());
        obj(data, "locations").add(user, at);
        return answer(0, "位置已上报", null);
    }

    static void endSession(JsonObject data, String user) {
        obj(data, "sessions").remove(user);
        JsonObject station = obj(data, "station");
        if (user.equals(str(station, "user"))) {
            station.remove("user");
        }
    }

    static void deliver(JsonObject data, String to, String from, String title, String content) {
        JsonObject inbox = obj(data, "inbox");
        if (!inbox.has(to)) {
            inbox.add(to, new JsonArray());
        }
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", now());
        inbox.getAsJsonArray(to).add(m);
    }

    static boolean usedUp(JsonObject account) {
        return num(account, "usedTime") >= num(account, "timeLimit") || num(account, "usedFlow") >= num(account, "flowLimit");
    }

    static JsonObject answer(int retflag, String reason, JsonObject body) {
        JsonObject head = new JsonObject();
        head.addProperty("retflag", String.valueOf(retflag));
        head.addProperty("reason", reason);
        JsonObject out = new JsonObject();
        out.add("head", head);
        out.add("body", body == null ? new JsonObject() : body);
        return out;
    }

    static String password() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String enc(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The named child object, made when missing. */
    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
