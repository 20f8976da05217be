package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the operations module's server (com.lanterex.hyw.net.*Http, all through HttpUtils):
 * paths under /hyw/ (ops_base_url), /dcs/ (ops_dcs_url, the stock server), /h5-ops/ (ops_h5_url,
 * project web pages), /idc/ (ops_idc_host) and /jee/ (ops_jee_url). Seed dates may be written
 * relative to the start ({{today-1}}, {{month}}, {{year}}). Requests come enciphered as HttpUtils sends them (JSON body, form fields, multipart text fields or
 * query values, each AES/CBC/PKCS5Padding with a zero IV, URL-safe Base64; the key is the UTF-8 of
 * the string ops_cipher_key in src/main/res/values/settings.xml zero-padded to 16 bytes); answers
 * are JSON enciphered the same way, in the app's {"result": 1 | 0 | 100 (no data) | 200 | 201, ...}
 * shape. Data lives in memory, seeded from stubs/server/ops-data.json ("users", "departments",
 * "works" (every work item: type = module code, todo/done/readers user ids), and one list per
 * area); what the app posts is stored there and the lists are computed from it. Sign-in is a plain
 * stand-in: the seeded users with their stored passwords. Area handlers live in the Ops*.java
 * classes registered here.
 */
class OpsApi {
    static final String SETTINGS = "src/main/res/values/settings.xml";
    static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request as the ops handlers see it: the deciphered parameters and the store. */
    static class Call {
        final JsonObject data;
        final JsonObject p;
        final StubServer.Request r;
        /** Uploaded files: {part, name, content}. */
        final List<JsonObject> files = new ArrayList<>();

        Call(JsonObject data, JsonObject p, StubServer.Request r) {
            this.data = data;
            this.p = p;
            this.r = r;
        }

        String s(String key) {
            return str(p, key);
        }

        /** The first non-empty of the named parameters (a request naming one field two ways). */
        String any(String... keys) {
            for (String key : keys) {
                if (!str(p, key).isEmpty()) {
                    return str(p, key);
                }
            }
            return "";
        }

        int i(String key, int otherwise) {
            return toInt(str(p, key), otherwise);
        }

        /** The user named by the "userId" parameter, or null. */
        JsonObject me() {
            return user(data, s("userId"));
        }

        String meId() {
            return s("userId");
        }

        /** A parameter holding a JSON array (sent as an array or as its text); empty when absent. */
        JsonArray arr(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) {
                return new JsonArray();
            }
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            try {
                JsonElement parsed = JsonParser.parseString(e.getAsString());
                if (parsed.isJsonArray()) {
                    return parsed.getAsJsonArray();
                }
            } catch (RuntimeException ignored) {
                // a plain value
            }
            JsonArray one = new JsonArray();
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    one.add(part.trim());
                }
            }
            return one;
        }

        /** Links for the uploaded files, stored in "files": [{fileName, fileUrl, fileSize}]. */
        JsonArray storeFiles() {
            JsonArray out = new JsonArray();
            for (JsonObject f : files) {
                out.add(storeFile(this, str(f, "name"), str(f, "content")));
            }
            return out;
        }
    }

    interface Api {
        Object answer(Call c) throws Exception;
    }

    static void register(StubServer s) {
        JsonObject data;
        try {
            data = loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/ops-data.json: " + e, e);
        }
        registerCore(s, data);
        OpsSafety.register(s, data);
        OpsService.register(s, data);
        OpsProject.register(s, data);
        OpsOperate.register(s, data);
        OpsStock.register(s, data);
        OpsAdmin.register(s, data);
        OpsDuty.register(s, data);
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = OpsApi.class.getResourceAsStream("/stubserver/ops-data.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/ops-data.json");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return resolveDates(JsonParser.parseReader(r)).getAsJsonObject();
        }
    }

    static final Pattern DATE_TOKEN = Pattern.compile("\\{\\{(today|month|year)([+-]\\d+)?\\}\\}");

    /**
     * Seed strings and keys may name dates relative to the start: {{today}}, {{today-3}} (yyyy-MM-dd),
     * {{month}} (yyyy-MM), {{year-1}} (yyyy), so the roster, visits and budgets stay current.
     */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                out.add(resolveDates(f.getKey()), resolveDates(f.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(resolveDates(x));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{{")) {
            return new JsonPrimitive(resolveDates(e.getAsString()));
        }
        return e;
    }

    static String resolveDates(String text) {
        Matcher m = DATE_TOKEN.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
            java.util.Calendar cal = java.util.Calendar.getInstance();
            String value;
            if (m.group(1).equals("today")) {
                cal.add(java.util.Calendar.DAY_OF_MONTH, n);
                value = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            } else if (m.group(1).equals("month")) {
                cal.add(java.util.Calendar.MONTH, n);
                value = new SimpleDateFormat("yyyy-MM").format(cal.getTime());
            } else {
                value = String.valueOf(cal.get(java.util.Calendar.YEAR) + n);
            }
            m.appendReplacement(b, value);
        }
        m.appendTail(b);
        return b.toString();
    }

    /** Registers an enciphered JSON endpoint. */
    static void on(StubServer s, final JsonObject data, String path, final Api api) {
        StubServer.Handler h = r -> {
            synchronized (data) {
                Call c = parse(data, r);
                Object out = api.answer(c);
                if (out instanceof StubServer.Response) {
                    return out;
                }
                String json = GSON.toJson(out);
                return new StubServer.Response(200, "text/plain; charset=utf-8", encipher(json));
            }
        };
        s.route(path, h);
    }

    /** Registers a plain (not enciphered) endpoint: web pages, files. */
    static void raw(StubServer s, final JsonObject data, String path, final Api api) {
        StubServer.Handler h = r -> {
            synchronized (data) {
                JsonObject p = queryParams(r);
                for (Map.Entry<String, String> e : StubServer.parseParams(r.body).entrySet()) {
                    p.addProperty(e.getKey(), e.getValue());
                }
                return api.answer(new Call(data, p, r));
            }
        };
        s.route(path, h);
    }

    /* ------------------------------------------------ cipher */

    private static String cipherKey;

    static synchronized String key() throws IOException {
        if (cipherKey == null) {
            String xml = new String(Files.readAllBytes(Paths.get(SETTINGS)), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<string\\s+name=\"ops_cipher_key\"[^>]*>([^<]*)</string>").matcher(xml);
            if (!m.find()) {
                throw new IOException("no string ops_cipher_key in " + SETTINGS);
            }
            cipherKey = m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("\\'", "'").replace("&amp;", "&");
        }
        return cipherKey;
    }

    static Cipher cipher(int mode) throws Exception {
        byte[] key = new byte[16];
        byte[] pw = key().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(pw, 0, key, 0, Math.min(pw.length, key.length));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return c;
    }

    static String encipher(String text) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().encodeToString(out);
    }

    static String decipher(String text) throws Exception {
        byte[] in = Base64.getUrlDecoder().decode(text.replaceAll("\\s", ""));
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }

    /** The deciphered value, or the value itself when it is not enciphered (empty, plain). */
    static String plain(String value) {
        if (value == null || value.trim().isEmpty()) {
            return value == null ? "" : value;
        }
        try {
            return decipher(value);
        } catch (Exception e) {
            return value;
        }
    }

    /* ------------------------------------------------ requests */

    static Call parse(JsonObject data, StubServer.Request r) {
        JsonObject p = queryParams(r);
        Call c = new Call(data, p, r);
        String type = r.headers.containsKey("content-type") ? r.headers.get("content-type") : "";
        String body = r.body == null ? "" : r.body;
        if (type.startsWith("multipart/")) {
            multipart(c, type, body);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : StubServer.parseParams(body).entrySet()) {
                p.addProperty(e.getKey(), plain(e.getValue()));
            }
        } else if (!body.trim().isEmpty()) {
            String json = body.trim().startsWith("{") ? body : plain(body);
            try {
                JsonElement e = JsonParser.parseString(json);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        p.add(f.getKey(), f.getValue());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON
            }
        }
        return c;
    }

    static JsonObject queryParams(StubServer.Request r) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            p.addProperty(e.getKey(), plain(e.getValue()));
        }
        return p;
    }

    /** Text parts become (deciphered) parameters, file parts become c.files. */
    static void multipart(Call c, String type, String body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        String boundary = "--" + bm.group(1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("part", name.group(1));
                f.addProperty("name", file.group(1));
                f.addProperty("content", content);
                c.files.add(f);
            } else {
                c.p.addProperty(name.group(1), plain(content));
            }
        }
    }

    /* ------------------------------------------------ answers */

    static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        return o;
    }

    static JsonObject ok() {
        return result(1);
    }

    /** result 0 with the message under "error" and "errorMsg". */
    static JsonObject fail(String message) {
        JsonObject o = result(0);
        o.addProperty("error", message);
        o.addProperty("errorMsg", message);
        o.addProperty("msg", message);
        return o;
    }

    /** result 200: a required parameter is missing. */
    static JsonObject lack(String message) {
        JsonObject o = result(200);
        o.addProperty("error", message);
        o.addProperty("errorMsg", message);
        o.addProperty("msg", message);
        return o;
    }

    /** result 1 with the array under the key, or result 100 when it is empty. */
    static JsonObject listOr100(String key, JsonArray items) {
        JsonObject o = result(items.size() == 0 ? 100 : 1);
        o.add(key, items);
        return o;
    }

    /* ------------------------------------------------ store helpers */

    static List<JsonObject> list(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    static void add(JsonObject data, String name, JsonObject item) {
        list(data, name);
        data.getAsJsonArray(name).add(item);
    }

    static boolean remove(JsonObject data, String name, String id) {
        JsonArray a = data.getAsJsonArray(name);
        if (a == null) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (str(a.get(i).getAsJsonObject(), "id").equals(id)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static JsonObject find(JsonObject data, String name, String id) {
        for (JsonObject o : list(data, name)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static String nextId(JsonObject data) {
        long id = data.has("nextId") ? data.get("nextId").getAsLong() : 1000;
        data.addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    static int num(JsonObject o, String key) {
        return toInt(str(o, key), 0);
    }

    static int toInt(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray strings(JsonObject o, String key) {
        if (o.has(key) && o.get(key).isJsonArray()) {
            return o.getAsJsonArray(key);
        }
        JsonArray a = new JsonArray();
        o.add(key, a);
        return a;
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (!e.isJsonNull() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray ids(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static List<String> asList(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Items sorted by the named field, newest (largest) first. */
    static List<JsonObject> newestFirst(List<JsonObject> items, final String field) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int t = str(b, field).compareTo(str(a, field));
                return t != 0 ? t : Long.compare(toInt(str(b, "id"), 0), toInt(str(a, "id"), 0));
            }
        });
        return sorted;
    }

    /** The page of items for start/limit where start counts rows from 0 (start = offset). */
    static List<JsonObject> offsetPage(List<JsonObject> items, int start, int limit) {
        int from = Math.max(0, start);
        int to = limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        return from >= to ? new ArrayList<JsonObject>() : new ArrayList<>(items.subList(from, to));
    }

    /** The page of items for a 1-based page number. */
    static List<JsonObject> numberPage(List<JsonObject> items, int page, int limit) {
        return offsetPage(items, (Math.max(page, 1) - 1) * limit, limit);
    }

    /** A stored file's link: {fileName, fileUrl, fileSize}. */
    static JsonObject storeFile(Call c, String name, String content) {
        JsonObject f = new JsonObject();
        String id = nextId(c.data);
        f.addProperty("id", id);
        f.addProperty("fileName", name);
        f.addProperty("content", content);
        f.addProperty("fileSize", content.getBytes(StandardCharsets.UTF_8).length);
        add(c.data, "files", f);
        return fileLink(c, f);
    }

    static JsonObject fileLink(Call c, JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(f, "id"));
        o.addProperty("fileName", str(f, "fileName"));
        o.addProperty("name", str(f, "fileName"));
        o.addProperty("fileUrl", host(c) + "/hyw/download/files?id=" + str(f, "id"));
        o.addProperty("url", host(c) + "/hyw/download/files?id=" + str(f, "id"));
        o.addProperty("fileSize", num(f, "fileSize"));
        return o;
    }

    /** The file links of stored file ids. */
    static JsonArray fileLinks(Call c, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (String id : asList(ids)) {
            JsonObject f = find(c.data, "files", id);
            if (f != null) {
                out.add(fileLink(c, f));
            }
        }
        return out;
    }

    /** Stores the uploaded files and returns their ids. */
    static JsonArray uploadIds(Call c) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : c.storeFiles()) {
            ids.add(str(e.getAsJsonObject(), "id"));
        }
        return ids;
    }

    static String host(Call c) {
        String h = c.r.headers.get("host");
        return "http://" + (h == null || h.isEmpty() ? "127.0.0.1:" + StubServer.DEFAULT_PORT : h);
    }

    /* ------------------------------------------------ users and departments */

    static JsonObject user(JsonObject data, String id) {
        return id == null || id.isEmpty() ? null : find(data, "users", id);
    }

    static String userName(JsonObject data, String id) {
        JsonObject u = user(data, id);
        return u == null ? "" : str(u, "userName");
    }

    /** Names of the users, joined with "，". */
    static String names(JsonObject data, JsonArray ids) {
        StringBuilder b = new StringBuilder();
        for (String id : asList(ids)) {
            if (b.length() > 0) {
                b.append("，");
            }
            b.append(userName(data, id));
        }
        return b.toString();
    }

    static JsonObject department(JsonObject data, String id) {
        return find(data, "departments", id);
    }

    static String departmentName(JsonObject data, String id) {
        return str(department(data, id), "name");
    }

    static boolean isLeader(JsonObject u) {
        String t = str(u, "userType");
        return "02".equals(t) || "03".equals(t) || "07".equals(t);
    }

    /** A person row for the pickers: {userId, id, name, userName, departmentName, userType}. */
    static JsonObject person(JsonObject data, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(u, "id"));
        o.addProperty("id", str(u, "id"));
        o.addProperty("name", str(u, "userName"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("departmentName", departmentName(data, str(u, "departmentId")));
        o.addProperty("userType", str(u, "userType"));
        return o;
    }

    /** Everyone but the asking user (the park's staff is one small organisation). */
    static JsonArray others(JsonObject data, String meId, boolean leadersOnly) {
        JsonArray a = new JsonArray();
        for (JsonObject u : list(data, "users")) {
            if (!str(u, "id").equals(meId) && (!leadersOnly || isLeader(u))) {
                a.add(person(data, u));
            }
        }
        return a;
    }

    /** The users of the asking user's own department, but not the user. */
    static JsonArray sameDepartment(JsonObject data, String meId) {
        JsonArray a = new JsonArray();
        JsonObject me = user(data, meId);
        for (JsonObject u : list(data, "users")) {
            if (me != null && !str(u, "id").equals(meId) && str(u, "departmentId").equals(str(me, "departmentId"))) {
                a.add(person(data, u));
            }
        }
        return a;
    }

    /** The contact card of a user (the fields UserBean.byJsonObject reads). */
    static JsonObject contact(JsonObject data, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(u, "id"));
        o.addProperty("id", str(u, "id"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("name", str(u, "userName"));
        o.addProperty("loginName", str(u, "loginName"));
        o.addProperty("roleName", str(u, "roleName"));
        o.addProperty("departmentId", str(u, "departmentId"));
        o.addProperty("departmentName", departmentName(data, str(u, "departmentId")));
        o.addProperty("mobilePhone", str(u, "mobilePhone"));
        o.addProperty("phone", str(u, "userPhone"));
        o.addProperty("userPhone", str(u, "userPhone"));
        o.addProperty("email", str(u, "userEmail"));
        o.addProperty("userEmail", str(u, "userEmail"));
        o.addProperty("companyName", str(u, "companyName"));
        o.addProperty("userType", str(u, "userType"));
        return o;
    }

    /* ------------------------------------------------ work items */

    /**
     * A new work item of the module (type), created by the asking user and waiting for the given
     * users. Module fields are added by the caller.
     */
    static JsonObject newWork(Call c, String type, String state, List<String> todo) {
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId(c.data));
        w.addProperty("type", type);
        w.addProperty("createuserId", c.meId());
        w.addProperty("createuser", userName(c.data, c.meId()));
        w.addProperty("time", now());
        w.addProperty("state", state);
        w.add("todo", ids(todo));
        w.add("done", new JsonArray());
        w.add("readers", new JsonArray());
        w.add("ignore", new JsonObject());
        w.addProperty("finished", false);
        w.add("operation", new JsonArray());
        add(c.data, "works", w);
        return w;
    }

    static JsonObject work(JsonObject data, String id, String... types) {
        JsonObject w = find(data, "works", id);
        if (w == null || types.length == 0) {
            return w;
        }
        for (String t : types) {
            if (t.equals(str(w, "type"))) {
                return w;
            }
        }
        return null;
    }

    /** The acting user has handled the item: it now waits for the next users (none: finished). */
    static void handOn(JsonObject data, JsonObject w, String actorId, List<String> next, String state) {
        JsonArray done = strings(w, "done");
        if (!actorId.isEmpty() && !contains(done, actorId)) {
            done.add(actorId);
        }
        w.add("todo", ids(next));
        w.addProperty("state", state);
        w.addProperty("finished", next.isEmpty());
        w.addProperty("updateTime", now());
    }

    /** The acting user is done, the others still waiting keep the item. */
    static void doneBy(JsonObject w, String actorId) {
        List<String> todo = asList(strings(w, "todo"));
        todo.remove(actorId);
        w.add("todo", ids(todo));
        JsonArray done = strings(w, "done");
        if (!contains(done, actorId)) {
            done.add(actorId);
        }
    }

    static void addReaders(JsonObject w, JsonArray readers) {
        JsonArray r = strings(w, "readers");
        for (String id : asList(readers)) {
            if (!contains(r, id)) {
                r.add(id);
            }
        }
    }

    /** Appends a history row {operator, time, operation, remark, ...extra}. */
    static JsonObject history(Call c, JsonObject w, String operation, String remark) {
        JsonObject h = new JsonObject();
        h.addProperty("operatorId", c.meId());
        h.addProperty("operator", userName(c.data, c.meId()));
        h.addProperty("time", now());
        h.addProperty("operation", operation);
        h.addProperty("remark", remark);
        strings(w, "operation").add(h);
        return h;
    }

    /** processStates [{name, statu}] for the step names: statu 1 for the steps reached, else 0. */
    static JsonArray steps(int reached, String... names) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("name", names[i]);
            s.addProperty("statu", i < reached ? 1 : 0);
            a.add(s);
        }
        return a;
    }

    static boolean isTodo(JsonObject w, String userId) {
        return contains(strings(w, "todo"), userId);
    }

    /* ------------------------------------------------ start chain, tabs */

    static final SecureRandom RANDOM = new SecureRandom();

    static void registerCore(StubServer s, JsonObject data) {
        // sign-in, password, version, statistics
        on(s, data, "/hyw/login", OpsApi::login);
        on(s, data, "/hyw/logout", OpsApi::logout);
        on(s, data, "/hyw/updatePassword", OpsApi::updatePassword);
        on(s, data, "/hyw/appUpdate", OpsApi::appUpdate);
        raw(s, data, "/hyw/apk/download", OpsApi::apk);
        on(s, data, "/hyw/mainStatistics", OpsApi::mainStatistics);
        // forgotten password
        on(s, data, "/hyw/forgetPassword/getMobile", OpsApi::getMobile);
        on(s, data, "/hyw/forgetPassword/sendAuthCode", OpsApi::sendAuthCode);
        on(s, data, "/hyw/forgetPassword/verifyAuthCode", OpsApi::verifyAuthCode);
        on(s, data, "/hyw/forgetPassword/modifyPassword", OpsApi::modifyPassword);
        // news, files (HttpUtils.downloadFile turns ".../download/files?" into "...app/download/files?")
        on(s, data, "/hyw/news/newsDynamic", OpsApi::newsDynamic);
        raw(s, data, "/hyw/news/newsContent", OpsApi::newsPage);
        raw(s, data, "/hyw/file/image", c -> ParkPages.image(c.s("name")));
        raw(s, data, "/hyw/download/files", OpsApi::download);
        raw(s, data, "/hywapp/download/files", OpsApi::download);
        // work tab
        on(s, data, "/hyw/work/workCount", OpsApi::workCount);
        on(s, data, "/hyw/work/workList", OpsApi::workList);
        on(s, data, "/hyw/work/ignoreWork", OpsApi::ignoreWork);
        // contacts and the people pickers
        on(s, data, "/hyw/ContactPerson/getDepartmentList", OpsApi::departmentTree);
        on(s, data, "/hyw/ContactPerson/getContactList", OpsApi::contactList);
        on(s, data, "/hyw/ContactPerson/getContactDetal", OpsApi::contactDetail);
        on(s, data, "/hyw/ContactPerson/getContactsByLikeName", OpsApi::contactSearch);
        on(s, data, "/hyw/ContactPerson/getDepartmentUser", c -> people("deparmentUsers", others(c.data, c.meId(), false)));
        on(s, data, "/hyw/ContactPerson/getSameDepartmentUser", c -> {
            JsonObject o = people("deparmentUsers", sameDepartment(c.data, c.meId()));
            o.add("sameDeparmentUsers", o.get("deparmentUsers"));
            return o;
        });
        on(s, data, "/hyw/ContactPerson/getDepartmentLeader", c -> people("deparmentLeaders", others(c.data, c.meId(), true)));
        on(s, data, "/hyw/ContactPerson/getDepartmentLeaderThrees", c -> people("deparmentLeaders", others(c.data, c.meId(), true)));
        on(s, data, "/hyw/ContactPerson/getLowerPerson", OpsApi::lowerPerson);
        on(s, data, "/hyw/ContactPerson/getZxbmZbz", OpsApi::zxbmZbz);
        on(s, data, "/hyw/service/fingDivisionChief", c -> people("deparmentLeaders", others(c.data, c.meId(), true)));
    }

    /** A people list under the key (also under the other spellings the callers read). */
    static JsonObject people(String key, JsonArray people) {
        JsonObject o = ok();
        o.add(key, people);
        if (key.equals("deparmentLeaders")) {
            o.add("departmentLeaders", people);
        }
        return o;
    }

    /* sign-in */

    /**
     * {loginName (or userName/username), password, clientId?} -> {result 1, userId, userName,
     * loginName, userType, roleName, departmentId, departmentName, mobilePhone, userPhone,
     * userEmail, companyName, moduleList: [module codes]}; result 100 unknown user, 0 wrong
     * password, 200 a field missing.
     */
    static Object login(Call c) {
        String name = c.s("loginName");
        String password = c.s("password");
        if (name.isEmpty() || password.isEmpty()) {
            return lack("请输入用户名和密码");
        }
        JsonObject u = userByLogin(c.data, name);
        if (u == null) {
            return fail100("用户不存在");
        }
        if (!password.equals(str(u, "password"))) {
            return fail("密码错误");
        }
        u.addProperty("clientId", c.s("clientId"));
        u.addProperty("online", true);
        JsonObject login = new JsonObject();
        login.addProperty("userId", str(u, "id"));
        login.addProperty("time", now());
        add(c.data, "logins", login);
        JsonObject o = contact(c.data, u);
        o.addProperty("result", 1);
        o.add("moduleList", u.get("modules"));
        o.add("modules", u.get("modules"));
        return o;
    }

    static JsonObject fail100(String message) {
        JsonObject o = result(100);
        o.addProperty("error", message);
        o.addProperty("errorMsg", message);
        o.addProperty("msg", message);
        return o;
    }

    static JsonObject userByLogin(JsonObject data, String name) {
        for (JsonObject u : list(data, "users")) {
            if (name.equals(str(u, "loginName")) || name.equals(str(u, "mobilePhone"))) {
                return u;
            }
        }
        return null;
    }

    /** {userId, clientId} -> result 1 (the user is signed out and the push id dropped). */
    static Object logout(Call c) {
        JsonObject u = c.me();
        if (u == null) {
            return fail100("用户不存在");
        }
        u.addProperty("online", false);
        u.addProperty("clientId", "");
        return ok();
    }

    /** {userId, oldPassword, newPassword} -> 1 changed, 100 old password wrong. */
    static Object updatePassword(Call c) {
        JsonObject u = c.me();
        String oldPwd = c.s("oldPassword");
        String newPwd = c.s("newPassword");
        if (u == null || newPwd.isEmpty()) {
            return lack("缺少参数");
        }
        if (!oldPwd.equals(str(u, "password"))) {
            return fail100("原密码错误");
        }
        u.addProperty("password", newPwd);
        return ok();
    }

    /**
     * {userId, versionCode, versionName} -> result 1 with {versionCode, versionName, url,
     * updateContent} when the stored release is published (a run's -Drelease) and newer, else result 0.
     */
    static Object appUpdate(Call c) {
        JsonObject v = c.data.getAsJsonObject("appVersion");
        int code = c.i("versionCode", 0);
        if (v == null || System.getProperty("release") == null || num(v, "versionCode") <= code) {
            JsonObject o = result(0);
            o.addProperty("msg", "已是最新版本");
            return o;
        }
        JsonObject o = ok();
        o.addProperty("versionCode", num(v, "versionCode"));
        o.addProperty("versionName", str(v, "versionName"));
        o.addProperty("url", host(c) + "/hyw/apk/download?versionCode=" + num(v, "versionCode"));
        o.addProperty("updateContent", str(v, "updateContent"));
        return o;
    }

    /** The release's APK (a stand-in file). */
    static Object apk(Call c) {
        return new StubServer.Response(200, "application/vnd.android.package-archive",
                ("stand-in apk " + c.s("versionCode")).getBytes(StandardCharsets.UTF_8));
    }

    /** {userId} -> result 1; counts the visit per user and day ("homeVisits"). */
    static Object mainStatistics(Call c) {
        if (c.me() == null) {
            return lack("缺少参数");
        }
        JsonObject visits = c.data.has("homeVisits") ? c.data.getAsJsonObject("homeVisits") : new JsonObject();
        c.data.add("homeVisits", visits);
        String key = c.meId() + "@" + today();
        visits.addProperty(key, num(visits, key) + 1);
        return ok();
    }

    /* forgotten password: the code is kept in "authCodes" (printed, no SMS is sent) */

    static Object getMobile(Call c) {
        String name = c.s("userName");
        if (name.isEmpty()) {
            return lack("200");
        }
        JsonObject u = userByLogin(c.data, name);
        if (u == null) {
            return fail100("没有此用户");
        }
        JsonObject o = ok();
        o.addProperty("mobilePhone", str(u, "mobilePhone"));
        return o;
    }

    static Object sendAuthCode(Call c) {
        JsonObject u = userByLogin(c.data, c.s("userName"));
        if (u == null) {
            return fail100("没有此手机号");
        }
        JsonObject codes = c.data.has("authCodes") ? c.data.getAsJsonObject("authCodes") : new JsonObject();
        c.data.add("authCodes", codes);
        JsonObject sent = c.data.has("authCodeTimes") ? c.data.getAsJsonObject("authCodeTimes") : new JsonObject();
        c.data.add("authCodeTimes", sent);
        long last = sent.has(str(u, "id")) ? sent.get(str(u, "id")).getAsLong() : 0;
        if (System.currentTimeMillis() - last < 60000) {
            return result(202);
        }
        sent.addProperty(str(u, "id"), System.currentTimeMillis());
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.addProperty(str(u, "id"), code);
        System.out.println("ops auth code for " + str(u, "mobilePhone") + ": " + code);
        return ok();
    }

    static boolean codeMatches(Call c, JsonObject u) {
        JsonObject codes = c.data.getAsJsonObject("authCodes");
        String code = c.s("authCode");
        return u != null && codes != null && !code.isEmpty() && code.equals(str(codes, str(u, "id")));
    }

    static Object verifyAuthCode(Call c) {
        JsonObject u = userByLogin(c.data, c.s("userName"));
        return codeMatches(c, u) ? ok() : result(0);
    }

    static Object modifyPassword(Call c) {
        JsonObject u = userByLogin(c.data, c.s("userName"));
        String pwd = c.s("newPassword");
        if (u == null || pwd.isEmpty()) {
            return lack("200");
        }
        if (!codeMatches(c, u) || pwd.length() < 6) {
            return result(0);
        }
        u.addProperty("password", pwd);
        c.data.getAsJsonObject("authCodes").remove(str(u, "id"));
        return ok();
    }

    /* news */

    /** {userId} -> {result, articleList: [{id, rollingTitle, thumbnailURL}]} (newest first). */
    static Object newsDynamic(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject n : newestFirst(list(c.data, "news"), "time")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(n, "id"));
            o.addProperty("rollingTitle", str(n, "title"));
            o.addProperty("thumbnailURL", "data:image/png;base64," + pngBase64(str(n, "id")));
            o.addProperty("time", str(n, "time"));
            a.add(o);
        }
        return listOr100("articleList", a);
    }

    /** A 64x64 PNG of one colour drawn from the key, Base64. */
    static String pngBase64(String key) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(("news-" + key).hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }

    /** The news article page (?id= or the posted form), plain HTML. */
    static Object newsPage(Call c) {
        JsonObject n = find(c.data, "news", c.s("id"));
        if (n == null) {
            return new StubServer.Response(404, "text/html; charset=utf-8", "<html><body>没有这条新闻</body></html>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ParkPages.escape(str(n, "title"))
                + "</title></head><body><div class=\"title\"><h1>" + ParkPages.escape(str(n, "title")) + "</h1></div><p>"
                + ParkPages.escape(str(n, "time")) + "</p><p>" + ParkPages.escape(str(n, "content")) + "</p></body></html>";
        return new StubServer.Response(200, "text/html; charset=utf-8", html);
    }

    /** A stored file (?id=). */
    static Object download(Call c) {
        JsonObject f = find(c.data, "files", c.s("id"));
        if (f == null) {
            return new StubServer.Response(404, "text/plain; charset=utf-8", "no such file");
        }
        return new StubServer.Response(200, "application/octet-stream", str(f, "content").getBytes(StandardCharsets.UTF_8));
    }

    /* work tab */

    /** The work items of the list type: 0 mine, 1 waiting for me, 2 handled by me, 3 to read. */
    static List<JsonObject> works(JsonObject data, String userId, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : list(data, "works")) {
            boolean in;
            switch (type) {
                case 0:
                    in = str(w, "createuserId").equals(userId);
                    break;
                case 1:
                    in = isTodo(w, userId);
                    break;
                case 2:
                    in = contains(strings(w, "done"), userId) && !isTodo(w, userId);
                    break;
                case 3:
                    in = contains(strings(w, "readers"), userId);
                    break;
                default:
                    in = false;
            }
            if (in) {
                out.add(w);
            }
        }
        return newestFirst(out, "time");
    }

    static int ignored(JsonObject w, String userId) {
        JsonObject ig = w.has("ignore") ? w.getAsJsonObject("ignore") : new JsonObject();
        return num(ig, userId);
    }

    /** {userId} -> {result 1, sqCount: my unfinished applications, dbCount: my to-dos not ignored}. */
    static Object workCount(Call c) {
        if (c.me() == null) {
            return lack("缺少参数");
        }
        int sq = 0;
        for (JsonObject w : works(c.data, c.meId(), 0)) {
            if (!"true".equals(str(w, "finished"))) {
                sq++;
            }
        }
        int db = 0;
        for (JsonObject w : works(c.data, c.meId(), 1)) {
            if (ignored(w, c.meId()) == 0) {
                db++;
            }
        }
        JsonObject o = ok();
        o.addProperty("sqCount", sq);
        o.addProperty("dbCount", db);
        return o;
    }

    /**
     * {userId, type 0-3, start (page number from 1), limit} -> {result 1, pageNo, total, workList:
     * [{id, type, createuser, time, state, customerId?, ignoreState}]}; result 100 past the end.
     */
    static Object workList(Call c) {
        if (c.me() == null) {
            return lack("缺少参数");
        }
        int page = c.i("start", 1);
        int limit = c.i("limit", 10);
        List<JsonObject> all = works(c.data, c.meId(), c.i("type", 0));
        JsonArray rows = new JsonArray();
        for (JsonObject w : numberPage(all, page, limit)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(w, w.has("listId") ? "listId" : "id"));
            o.addProperty("type", str(w, "type"));
            o.addProperty("createuser", str(w, "createuser"));
            o.addProperty("time", str(w, "time").length() >= 16 ? str(w, "time").substring(0, 16) : str(w, "time"));
            o.addProperty("state", str(w, "state"));
            if (!str(w, "customerId").isEmpty()) {
                o.addProperty("customerId", str(w, "customerId"));
            }
            o.addProperty("ignoreState", ignored(w, c.meId()));
            rows.add(o);
        }
        JsonObject o = result(rows.size() == 0 ? 100 : 1);
        o.addProperty("pageNo", page);
        o.addProperty("total", all.size());
        o.add("workList", rows);
        return o;
    }

    /** {userId, id, ignoreState (or ignore)} -> result 1; kept per user on the item. */
    static Object ignoreWork(Call c) {
        JsonObject w = work(c.data, c.s("id"));
        if (w == null || c.me() == null) {
            return lack("缺少参数");
        }
        if (!w.has("ignore")) {
            w.add("ignore", new JsonObject());
        }
        w.getAsJsonObject("ignore").addProperty(c.meId(), c.i("ignoreState", 1));
        return ok();
    }

    /* contacts */

    /** {userId} -> the root department {result, teamId, teamName, team: [children, nested]}. */
    static Object departmentTree(Call c) {
        for (JsonObject d : list(c.data, "departments")) {
            if (str(d, "parentId").isEmpty()) {
                JsonObject o = team(c.data, d);
                o.addProperty("result", 1);
                return o;
            }
        }
        return result(100);
    }

    static JsonObject team(JsonObject data, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("teamId", str(d, "id"));
        o.addProperty("teamName", str(d, "name"));
        JsonArray children = new JsonArray();
        for (JsonObject child : list(data, "departments")) {
            if (str(child, "parentId").equals(str(d, "id"))) {
                children.add(team(data, child));
            }
        }
        o.add("team", children);
        return o;
    }

    /** {userId, departmentId} -> {result, contacts: [contact]} of that department and the ones below. */
    static Object contactList(Call c) {
        List<String> depts = new ArrayList<>();
        subtree(c.data, c.s("departmentId"), depts);
        JsonArray a = new JsonArray();
        for (JsonObject u : list(c.data, "users")) {
            if (depts.contains(str(u, "departmentId"))) {
                a.add(contact(c.data, u));
            }
        }
        return listOr100("contacts", a);
    }

    static void subtree(JsonObject data, String id, List<String> out) {
        out.add(id);
        for (JsonObject d : list(data, "departments")) {
            if (str(d, "parentId").equals(id) && !out.contains(str(d, "id"))) {
                subtree(data, str(d, "id"), out);
            }
        }
    }

    /** {userId: the contact} -> {result 1, ...contact}. */
    static Object contactDetail(Call c) {
        JsonObject u = c.me();
        if (u == null) {
            return result(100);
        }
        JsonObject o = contact(c.data, u);
        o.addProperty("result", 1);
        return o;
    }

    /** {name} -> {result, contacts} whose name, login name or phone contains the text. */
    static Object contactSearch(Call c) {
        String q = c.s("name").trim();
        JsonArray a = new JsonArray();
        for (JsonObject u : list(c.data, "users")) {
            if (!q.isEmpty() && (str(u, "userName").contains(q) || str(u, "loginName").contains(q)
                    || str(u, "mobilePhone").contains(q))) {
                a.add(contact(c.data, u));
            }
        }
        return listOr100("contacts", a);
    }

    /** {userId} -> the users of the departments below the user's own: deparmentUsers. */
    static Object lowerPerson(Call c) {
        JsonObject me = c.me();
        JsonArray a = new JsonArray();
        if (me != null) {
            List<String> depts = new ArrayList<>();
            subtree(c.data, str(me, "departmentId"), depts);
            for (JsonObject u : list(c.data, "users")) {
                if (!str(u, "id").equals(c.meId()) && depts.contains(str(u, "departmentId"))) {
                    a.add(person(c.data, u));
                }
            }
        }
        return people("deparmentUsers", a);
    }

    /** {userId} -> {zxDep: [{id, name}] executing departments, zbz: [{userId, name}] shift leaders}. */
    static Object zxbmZbz(Call c) {
        JsonArray deps = new JsonArray();
        for (JsonObject d : list(c.data, "departments")) {
            if (!str(d, "parentId").isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(d, "id"));
                o.addProperty("name", str(d, "name"));
                deps.add(o);
            }
        }
        JsonObject o = ok();
        o.add("zxDep", deps);
        o.add("zbz", others(c.data, c.meId(), true));
        return o;
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }
}
