package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the park REST API (cn.zalritra.net.*Api): answers in the app's
 * {"notification":{"notifyCode","notifyInfo"},"responseData":...} shape, with the field names of the
 * app's beans (cn.zalritra.module.**). GET requests carry their parameters as JSON in the query
 * parameter "json", POST requests as a JSON body. Data (see stubs/server/data.json): "users",
 * "sessions" (session id -> user id), "securityCodes" (phone -> code), "files", "banners", "apps",
 * "activities", "news", "notices", "companies", "systemMessages", "canteens", "config", "weather",
 * "appEdition", "takeawayFoods" (the canteen menu with prices), "payMerchant" (the park's account at the
 * payment gateway), "orders" (by bill number, made by the app); "approvals" (status 0 = waiting,
 * approverId) is counted on the home page when present.
 * Sign-in is a plain stand-in: the password comes RSA-encrypted with a key whose private half nobody
 * has, so any non-empty password of a seeded user is accepted. A missing or unknown sessionId header
 * answers 0003 where a user is needed. Data paths starting with "/" are answered as links to this
 * server (the request's Host).
 */
class ParkApi {
    static final String OK = "0001";
    static final String FAIL = "0002";
    static final String EXPIRED = "0003";

    private static final SecureRandom RANDOM = new SecureRandom();

    interface Api {
        Object answer(JsonObject data, StubServer.Request r) throws Exception;
    }

    static void register(StubServer s) {
        // sign-in, password
        on(s, "/user/user/login.json", ParkApi::login);
        on(s, "/user/user/logout.json", ParkApi::logout);
        on(s, "/user/user/changePassword.json", ParkApi::changePassword);
        on(s, "/login/app/changePassword", ParkApi::changePassword);
        on(s, "/login/app/checkMobile", ParkApi::checkMobile);
        on(s, "/message/shortMessage/getSecurityCode.json", ParkApi::securityCode);
        on(s, "/login/app/forgetPassword", ParkApi::forgetPassword);
        // user
        on(s, "/user/user/getUserInfo.json", ParkApi::userInfo);
        on(s, "/user/user/edit.json", ParkApi::editUser);
        on(s, "/user/user/setHeadImg.json", ParkApi::setHeadImg);
        on(s, "/file/file/upload", ParkApi::upload);
        on(s, "/file/file/download", (d, r) -> ParkPages.download(d, r.query.get("id")));
        // park home
        on(s, "/common/index/getAppHomePage.json", ParkApi::home);
        on(s, "/common/config/getParam.json", ParkApi::config);
        on(s, "/common/weather/getWeatherInfo.json", ParkApi::weather);
        on(s, "/common/appEdition/getUpdate.json", ParkApi::update);
        on(s, "/message/message/readMessage.json", ParkApi::readMessage);
        // find home
        on(s, "/canteen/canteen/getCanteenList.json", ParkApi::canteens);
        // canteen orders and their payment (the pay SDK then talks to PayGateway)
        on(s, "/pay/order/add.json", ParkApi::addOrder);
        on(s, "/pay/order/update.json", ParkApi::takeOutOrder);
        on(s, "/pay/pay/getPayParameter.json", ParkApi::payParameter);
        on(s, "/pay/pay/appPayNotify.json", ParkApi::payNotify);
        ParkPages.register(s);
        ParkServices.register(s);
        ParkImhome.register(s);
        ParkImsocial.register(s);
        ParkImsearch.register(s);
        ParkSpacecontacts.register(s);
        ParkSchedule.register(s);
        ParkMineSettings.register(s);
    }

    static void on(final StubServer s, String path, final Api api) {
        s.route(path, r -> {
            synchronized (s.data) {
                return api.answer(s.data, r);
            }
        });
    }

    /* ------------------------------------------------ sign-in, password */

    /** {username (phone or login name), password (encrypted)} -> UserLoginBean {sessionId, imUserId, imPassword}. */
    static JsonObject login(JsonObject data, StubServer.Request r) {
        JsonObject p = params(r);
        String name = str(p, "username");
        if (name.isEmpty()) {
            return answer(FAIL, "请输入手机号");
        }
        if (str(p, "password").isEmpty()) {
            return answer(FAIL, "请输入密码");
        }
        JsonObject user = userByName(data, name);
        if (user == null) {
            return answer(FAIL, "用户不存在");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        child(data, "sessions").addProperty(sessionId, user.get("id").getAsLong());
        JsonObject bean = new JsonObject();
        bean.addProperty("sessionId", sessionId);
        bean.addProperty("imUserId", str(user, "imUserId"));
        bean.addProperty("imPassword", str(user, "imPassword"));
        return ok(bean);
    }

    static JsonObject logout(JsonObject data, StubServer.Request r) {
        if (sessionUser(data, r) == null) {
            return expired();
        }
        child(data, "sessions").remove(r.headers.get("sessionid"));
        return succeed();
    }

    /**
     * user/user/changePassword.json {oldPassword, password, passwordConfirmed} for the session's user;
     * login/app/changePassword also names the user (username), else the session's user is meant.
     */
    static JsonObject changePassword(JsonObject data, StubServer.Request r) {
        JsonObject p = params(r);
        JsonObject user = str(p, "username").isEmpty() ? sessionUser(data, r) : userByName(data, str(p, "username"));
        if (user == null) {
            return str(p, "username").isEmpty() ? expired() : answer(FAIL, "用户不存在");
        }
        if (!str(user, "password").equals(str(p, "oldPassword"))) {
            return answer(FAIL, "旧密码错误");
        }
        String refusal = newPasswordRefusal(p);
        if (refusal != null) {
            return answer(FAIL, refusal);
        }
        user.addProperty("password", str(p, "password"));
        return ok(new JsonObject());
    }

    /** {username} -> 0001 when a user has that phone. */
    static JsonObject checkMobile(JsonObject data, StubServer.Request r) {
        return userByName(data, str(params(r), "username")) == null ? answer(FAIL, "用户不存在") : ok(new JsonObject());
    }

    /** {username} -> issues a 6-digit code for that phone (kept in "securityCodes", printed; no SMS is sent). */
    static JsonObject securityCode(JsonObject data, StubServer.Request r) {
        JsonObject user = userByName(data, str(params(r), "username"));
        if (user == null) {
            return answer(FAIL, "用户不存在");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        child(data, "securityCodes").addProperty(str(user, "mobile"), code);
        System.out.println("security code for " + str(user, "mobile") + ": " + code);
        return ok(new JsonObject());
    }

    /** {username, code, password, passwordConfirmed}: checks the issued code, then sets the password. */
    static JsonObject forgetPassword(JsonObject data, StubServer.Request r) {
        JsonObject p = params(r);
        JsonObject user = userByName(data, str(p, "username"));
        if (user == null) {
            return answer(FAIL, "用户不存在");
        }
        JsonObject codes = child(data, "securityCodes");
        String code = str(codes, str(user, "mobile"));
        if (code.isEmpty() || !code.equals(str(p, "code"))) {
            return answer(FAIL, "验证码错误");
        }
        String refusal = newPasswordRefusal(p);
        if (refusal != null) {
            return answer(FAIL, refusal);
        }
        codes.remove(str(user, "mobile"));
        user.addProperty("password", str(p, "password"));
        return ok(new JsonObject());
    }

    static String newPasswordRefusal(JsonObject p) {
        String password = str(p, "password");
        if (password.length() < 6) {
            return "密码长度不能少于6位";
        }
        if (!password.equals(str(p, "passwordConfirmed"))) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    /* ------------------------------------------------ user */

    /** -> UserBeanRequest {user: UserBean}. */
    static JsonObject userInfo(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject bean = new JsonObject();
        bean.add("user", userBean(user));
        return ok(bean);
    }

    /** {name, gender, intro, email} -> the changed UserBean. */
    static JsonObject editUser(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        if (p.has("name") && str(p, "name").trim().isEmpty()) {
            return answer(FAIL, "姓名不能为空");
        }
        for (String key : new String[]{"name", "gender", "intro", "email"}) {
            if (p.has(key)) {
                user.add(key, p.get(key));
            }
        }
        return ok(userBean(user));
    }

    /** {picId} -> the user's headImgId. */
    static JsonObject setHeadImg(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        String picId = str(params(r), "picId");
        if (!child(data, "files").has(picId)) {
            return answer(FAIL, "图片不存在");
        }
        user.addProperty("headImgId", picId);
        return succeed();
    }

    /**
     * Multipart "upload" parts -> UpLoadBean {id} (ids joined by "," for several files). Only the file
     * names are kept: the download answers an image drawn from the id.
     */
    static JsonObject upload(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject files = child(data, "files");
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(r.body);
        while (m.find()) {
            String id = "up" + (files.size() + 1);
            JsonObject file = new JsonObject();
            file.addProperty("name", m.group(1));
            file.add("userId", user.get("id"));
            files.add(id, file);
            ids.add(id);
        }
        if (ids.isEmpty()) {
            return answer(FAIL, "请选择上传的文件");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", String.join(",", ids));
        return ok(bean);
    }

    static JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "name", "headImgId", "gender", "mobile", "email", "intro", "status",
                "registerTime", "department", "position", "company"}) {
            bean.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        }
        return bean;
    }

    /* ------------------------------------------------ park home */

    /**
     * -> ResponseQuery<ParkHomeBean>: banners, apps (noReadCount = the user's unread system messages
     * linking to the app), hot activities, the newest notices, companies, readNum (the user's unread
     * system messages) and approvalNum (approvals waiting for the user). Without a session the counts
     * are 0; an unknown session answers 0003.
     */
    static JsonObject home(JsonObject data, StubServer.Request r) {
        JsonObject user = null;
        if (!header(r, "sessionid").isEmpty()) {
            user = sessionUser(data, r);
            if (user == null) {
                return expired();
            }
        }
        long userId = user == null ? Long.MIN_VALUE : user.get("id").getAsLong();
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject m : list(data, "systemMessages")) {
            if (num(m, "userId") == userId && !bool(m, "read")) {
                unread.add(m);
            }
        }
        JsonArray banners = new JsonArray();
        for (JsonObject b : list(data, "banners")) {
            banners.add(pick(r, b, "imageId", "type", "relatedId", "url"));
        }
        JsonArray apps = new JsonArray();
        for (JsonObject a : list(data, "apps")) {
            JsonObject app = pick(r, a, "imageId", "name", "url");
            int count = 0;
            for (JsonObject m : unread) {
                count += str(m, "url").equals(str(a, "url")) ? 1 : 0;
            }
            app.addProperty("noReadCount", count);
            apps.add(app);
        }
        JsonArray activities = new JsonArray();
        for (JsonObject a : list(data, "activities")) {
            if (bool(a, "hot")) {
                activities.add(pick(r, a, "id", "imageId", "title"));
            }
        }
        List<JsonObject> newest = list(data, "notices");
        newest.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray notices = new JsonArray();
        for (JsonObject n : newest.subList(0, Math.min(5, newest.size()))) {
            notices.add(pick(r, n, "id", "title"));
        }
        JsonArray companies = new JsonArray();
        for (JsonObject c : list(data, "companies")) {
            companies.add(pick(r, c, "id", "imageId"));
        }
        int approvals = 0;
        for (JsonObject a : list(data, "approvals")) {
            approvals += num(a, "approverId") == userId && num(a, "status") == 0 ? 1 : 0;
        }
        JsonObject query = new JsonObject();
        query.add("banerquery", banners);
        query.add("applicationQueries", apps);
        query.add("activityHotIndexQueries", activities);
        query.addProperty("readNum", unread.size());
        query.addProperty("approvalNum", approvals);
        query.add("notices", notices);
        query.add("companys", companies);
        JsonObject body = new JsonObject();
        body.addProperty("count", String.valueOf(banners.size() + apps.size() + activities.size() + notices.size() + companies.size()));
        body.add("query", query);
        body.addProperty("succeed", true);
        return ok(body);
    }

    /** {key} -> ConfigBean {paramValue}: the value stored under the key in "config". */
    static JsonObject config(JsonObject data, StubServer.Request r) {
        String key = str(params(r), "key");
        JsonObject config = child(data, "config");
        if (!config.has(key)) {
            return answer(FAIL, "参数不存在");
        }
        JsonObject bean = new JsonObject();
        bean.add("paramValue", link(r, config.get(key)));
        return ok(bean);
    }

    /** -> Weather, as stored in "weather". */
    static JsonObject weather(JsonObject data, StubServer.Request r) {
        JsonObject w = child(data, "weather");
        if (w.size() == 0) {
            return answer(FAIL, "暂无天气信息");
        }
        return ok(pick(r, w, "weatherTypeCode", "weatherType", "tmp", "tmp_max", "tmp_min", "wind_spd", "hum", "pres", "url"));
    }

    /**
     * {edition: the app's version name} -> UpdateBean {editionNo, intro, url, status} when the stored
     * edition is newer (status 1, a forced update, when the app's version is below minEditionNo), else
     * no data.
     */
    static JsonObject update(JsonObject data, StubServer.Request r) {
        String edition = str(params(r), "edition");
        if (edition.isEmpty()) {
            return answer(FAIL, "版本号为空");
        }
        JsonObject latest = child(data, "appEdition");
        if (latest.size() == 0 || compareVersions(edition, str(latest, "editionNo")) >= 0) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject bean = pick(r, latest, "editionNo", "intro", "url");
        bean.addProperty("status", compareVersions(edition, str(latest, "minEditionNo")) < 0 ? 1 : 0);
        return ok(bean);
    }

    /** {id} -> marks the session user's system message read. */
    static JsonObject readMessage(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        long id = num(params(r), "id");
        for (JsonObject m : list(data, "systemMessages")) {
            if (num(m, "id") == id && num(m, "userId") == user.get("id").getAsLong()) {
                m.addProperty("read", true);
                return succeed();
            }
        }
        return answer(FAIL, "消息不存在");
    }

    /* ------------------------------------------------ find home */

    /** -> ResponseList<TakeWayShowBean {url}> from "canteens". */
    static JsonObject canteens(JsonObject data, StubServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject c : list(data, "canteens")) {
            items.add(pick(r, c, "url"));
        }
        return okList(items);
    }

    /* ------------------------------------------------ canteen orders, payment */

    /** The packing fee a take-out order adds (ZeroConfirmFragment shows the dishes' sum plus 1). */
    static final BigDecimal PACKING_FEE = BigDecimal.ONE;

    /**
     * {type (1 takeaway, 2 zero order), json: {remark, tableware, foodAttr: [{id, num}]}} -> PayBean
     * {billNo}: stores the session user's unpaid order, priced from "takeawayFoods".
     */
    static JsonObject addOrder(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject order;
        try {
            order = JsonParser.parseString(str(p, "json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer(FAIL, "订单参数错误");
        }
        JsonArray foods = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        if (order.has("foodAttr") && order.get("foodAttr").isJsonArray()) {
            for (JsonElement e : order.getAsJsonArray("foodAttr")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject food = null;
                for (JsonObject f : list(data, "takeawayFoods")) {
                    food = num(f, "id") == num(item, "id") ? f : food;
                }
                if (food == null) {
                    return answer(FAIL, "菜品不存在");
                }
                long count = num(item, "num");
                if (count <= 0) {
                    return answer(FAIL, "菜品数量错误");
                }
                JsonObject line = pick(r, food, "id", "name", "fee");
                line.addProperty("num", count);
                foods.add(line);
                amount = amount.add(new BigDecimal(str(food, "fee")).multiply(BigDecimal.valueOf(count)));
            }
        }
        if (foods.size() == 0) {
            return answer(FAIL, "请选择菜品");
        }
        JsonObject orders = child(data, "orders");
        String billNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        JsonObject stored = new JsonObject();
        stored.addProperty("billNo", billNo);
        stored.add("userId", user.get("id"));
        stored.addProperty("type", num(p, "type"));
        stored.add("foods", foods);
        stored.addProperty("remarks", str(order, "remark"));
        stored.addProperty("tableware", num(order, "tableware"));
        stored.addProperty("takeOut", 0);
        stored.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        stored.addProperty("status", 0);
        orders.add(billNo, stored);
        JsonObject bean = new JsonObject();
        bean.addProperty("billNo", billNo);
        return ok(bean);
    }

    /** {billNo} -> the unpaid order becomes a take-out order, adding the packing fee once. */
    static JsonObject takeOutOrder(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject order = openOrder(data, user, str(params(r), "billNo"));
        if (order == null) {
            return answer(FAIL, "订单不存在或已支付");
        }
        if (num(order, "takeOut") != 1) {
            order.addProperty("takeOut", 1);
            order.addProperty("amount", new BigDecimal(str(order, "amount")).add(PACKING_FEE).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return succeed();
    }

    /**
     * {billNo, payType (1 和包, 2 Alipay, 4 WeChat, 0 the SDK's channel list)} -> TalteRexBean
     * {advPayJson: the pay SDK's request XML for the unpaid order, urlPay: this server, where
     * PayGateway answers}.
     */
    static JsonObject payParameter(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject order = openOrder(data, user, str(p, "billNo"));
        if (order == null) {
            return answer(FAIL, "订单不存在或已支付");
        }
        long payType = num(p, "payType");
        if (payType != 0 && payType != 1 && payType != 2 && payType != 4) {
            return answer(FAIL, "不支持的支付方式");
        }
        StringBuilder info = new StringBuilder("园区食堂");
        for (JsonElement e : order.getAsJsonArray("foods")) {
            info.append(' ').append(str(e.getAsJsonObject(), "name")).append('x').append(str(e.getAsJsonObject(), "num"));
        }
        JsonObject merchant = child(data, "payMerchant");
        String base = "http://" + header(r, "host");
        String billNo = str(order, "billNo");
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PayRequest>"
                + element("PayType", String.valueOf(payType))
                + element("AccountCode", str(merchant, "accountCode"))
                + element("TransactionId", "T" + billNo)
                + element("OrderId", billNo)
                + element("PayAmount", str(order, "amount"))
                + element("TransactionDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                + element("OriginId", str(merchant, "originId"))
                + element("PayInfo", info.toString())
                + element("PayNotifyIntURL", base + "/pay/pay/appPayNotify.json")
                + element("UserId", str(user, "id"))
                + "</PayRequest>";
        JsonObject bean = new JsonObject();
        bean.addProperty("advPayJson", xml);
        bean.addProperty("urlPay", base);
        return ok(bean);
    }

    /**
     * {payType, billNo} -> marks the order paid as the app reports it (the channels are stand-ins
     * on the phone, so no channel tells this server).
     */
    static JsonObject payNotify(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject order = openOrder(data, user, str(p, "billNo"));
        if (order == null) {
            return answer(FAIL, "订单不存在或已支付");
        }
        order.addProperty("status", 1);
        order.addProperty("payType", str(p, "payType"));
        return succeed();
    }

    /** The user's unpaid order with that bill number, or null. */
    static JsonObject openOrder(JsonObject data, JsonObject user, String billNo) {
        JsonElement e = child(data, "orders").get(billNo);
        if (e == null || num(e.getAsJsonObject(), "userId") != user.get("id").getAsLong()
                || num(e.getAsJsonObject(), "status") != 0) {
            return null;
        }
        return e.getAsJsonObject();
    }

    /** One XML element with the text escaped. */
    static String element(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    /* ------------------------------------------------ answers */

    /** A successful answer carrying data. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = answer(OK, "成功");
        o.add("responseData", data);
        return o;
    }

    /** A successful ResponseList answer (responseData.list). */
    static JsonObject okList(JsonArray items) {
        JsonObject body = new JsonObject();
        body.add("list", items);
        return ok(body);
    }

    /** SuccessBeen {succeed: true}. */
    static JsonObject succeed() {
        JsonObject bean = new JsonObject();
        bean.addProperty("succeed", true);
        return ok(bean);
    }

    static JsonObject expired() {
        return answer(EXPIRED, "登录已失效，请重新登录");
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

    /* ------------------------------------------------ store helpers */

    /** The request's parameters: the JSON in the query parameter "json" (GET), else the JSON body. */
    static JsonObject params(StubServer.Request r) {
        String json = r.query.get("json");
        if (json != null) {
            try {
                JsonElement e = JsonParser.parseString(json);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // not JSON
            }
        }
        return r.json();
    }

    /** The user of the request's sessionId header, or null. */
    static JsonObject sessionUser(JsonObject data, StubServer.Request r) {
        JsonElement id = child(data, "sessions").get(header(r, "sessionid"));
        if (id == null) {
            return null;
        }
        for (JsonObject user : list(data, "users")) {
            if (user.get("id").getAsLong() == id.getAsLong()) {
                return user;
            }
        }
        return null;
    }

    /** The user whose phone or login name this is, or null. */
    static JsonObject userByName(JsonObject data, String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (JsonObject user : list(data, "users")) {
            if (name.equals(str(user, "mobile")) || name.equals(str(user, "loginName"))) {
                return user;
            }
        }
        return null;
    }

    /** A copy of the named fields; strings starting with "/" become links to this server. */
    static JsonObject pick(StubServer.Request r, JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.has(key) ? link(r, from.get(key)) : JsonNull.INSTANCE);
        }
        return o;
    }

    static JsonElement link(StubServer.Request r, JsonElement value) {
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith("/")) {
            return new JsonPrimitive("http://" + header(r, "host") + value.getAsString());
        }
        return value;
    }

    /** -1, 0 or 1 as dotted version a is below, equal to or above b (missing parts count as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? digits(x[i]) : 0;
            long v = i < y.length ? digits(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    static long digits(String part) {
        String d = part.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    static List<JsonObject> list(JsonObject data, String name) {
        List<JsonObject> items = new ArrayList<>();
        if (data.has(name) && data.get(name).isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray(name)) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    static JsonObject child(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    static String header(StubServer.Request r, String name) {
        String value = r.headers.get(name);
        return value == null ? "" : value;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }
}
