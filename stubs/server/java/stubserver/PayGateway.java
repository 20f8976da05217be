package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the payment gateway that com.talterex.pay.sdk posts to (baseUrl + "/core/iflow/paymanage" ...).
 * Trades live in data "payTrades" (by trade number), points accounts in data "payPoints" (user id ->
 * points, from the seed; a user without one is offered no points payment).
 * <ul>
 * <li>POST /core/iflow/paymanage {"xml": request XML}: creates the trade (or renews the unpaid one of
 * the same OrderId) and answers {errcode, errmsg, tradeNo, orderId, amount, goodsName, payTypes
 * [, userid, IntegralPayAccount]}.</li>
 * <li>POST /core/iflow/paymanage {"pay_type", "tradeNo", "amount" (points), "verify" (SMS code),
 * "otherAmount", "jf_amount", ...}: checks it against the trade and answers {errcode, errmsg, params}
 * with what the channel needs (errcode 2: a message the SDK shows as it is). Only a payment wholly in
 * points is settled here; a channel payment stays waiting (status "2"), as no channel pays.</li>
 * <li>POST /core/paymanage/get-code.html?jf_amount&amp;payOrderId&amp;userid&amp;amount: issues the SMS
 * code for the user's open trade (kept in the trade as smsCode and printed; no SMS is sent).</li>
 * <li>POST /core/paymanage/query-pay.html {"orderId", "originalId"}: the trade's status ("0" paid,
 * "1" failed, "2" waiting), out_trade_no and amount.</li>
 * </ul>
 * The session cookie the SDK looks for cannot be sent (the JDK server writes "Set-cookie", the SDK
 * reads "Set-Cookie"), so trades are found by trade number, user id and order id instead.
 */
class PayGateway {
    static final String PAY = "/core/iflow/paymanage";
    static final String CODE = "/core/paymanage/get-code.html";
    static final String QUERY = "/core/paymanage/query-pay.html";

    static final String POINTS = "IntegralPay";
    /** Channels offered when the request names none (PayRequestParams.PayTypes names). */
    static final List<String> CHANNELS = Arrays.asList("cmpay", "alipay", "wechatpay", "unionpay");

    static final String PAID = "0";
    static final String WAITING = "2";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer s) {
        s.route(PAY, new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                synchronized (s.data) {
                    JsonObject body = r.json();
                    return body.has("pay_type") ? choose(s.data, body) : createTrade(s.data, str(body, "xml"));
                }
            }
        });
        s.route(CODE, new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                synchronized (s.data) {
                    return sendCode(s.data, r.form());
                }
            }
        });
        s.route(QUERY, new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request r) {
                synchronized (s.data) {
                    return query(s.data, r.json());
                }
            }
        });
    }

    static JsonObject createTrade(JsonObject data, String xml) {
        if (xml.isEmpty()) {
            return error(1, "请求参数为空");
        }
        String orderId = tag(xml, "OrderId");
        if (orderId.isEmpty()) {
            return error(1, "订单号为空");
        }
        if (tag(xml, "OriginId").isEmpty()) {
            return error(1, "商品分类为空");
        }
        BigDecimal amount = amountOf(xml);
        if (amount == null || amount.signum() <= 0) {
            return error(1, "支付金额错误");
        }
        JsonObject trades = child(data, "payTrades");
        JsonObject trade = latest(trades, "orderId", orderId);
        if (trade != null && PAID.equals(str(trade, "status"))) {
            return error(1, "订单已支付");
        }
        if (trade == null) {
            trade = new JsonObject();
            String tradeNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", trades.size() + 1);
            trade.addProperty("tradeNo", tradeNo);
            trades.add(tradeNo, trade);
        }
        String userId = tag(xml, "UserId");
        JsonElement balance = child(data, "payPoints").get(userId);
        List<String> offered = new ArrayList<>();
        String requested = tag(xml, "PayTypes");
        for (String type : requested.isEmpty() ? CHANNELS : Arrays.asList(requested.split("[|,\\s]+"))) {
            if (CHANNELS.contains(type) || (POINTS.equals(type) && balance != null)) {
                offered.add(type);
            }
        }
        String goodsName = tag(xml, "PayInfo").isEmpty() ? "订单" + orderId : tag(xml, "PayInfo");
        trade.addProperty("orderId", orderId);
        trade.addProperty("transactionId", tag(xml, "TransactionId"));
        trade.addProperty("originId", tag(xml, "OriginId"));
        trade.addProperty("accountCode", tag(xml, "AccountCode"));
        trade.addProperty("returnUrl", tag(xml, "PayNotifyIntURL"));
        trade.addProperty("userId", userId);
        trade.addProperty("amount", money(amount));
        trade.addProperty("goodsName", goodsName);
        trade.addProperty("payTypes", join(offered));
        trade.addProperty("status", WAITING);

        JsonObject answer = error(0, "成功");
        answer.addProperty("tradeNo", str(trade, "tradeNo"));
        answer.addProperty("orderId", orderId);
        answer.addProperty("amount", money(amount));
        answer.addProperty("goodsName", goodsName);
        answer.addProperty("payTypes", join(offered));
        if (!userId.isEmpty()) {
            answer.addProperty("userid", userId);
        }
        if (balance != null) {
            answer.addProperty("IntegralPayAccount", balance.getAsString());
        }
        return answer;
    }

    static JsonObject choose(JsonObject data, JsonObject body) {
        JsonObject trade = child(data, "payTrades").getAsJsonObject(str(body, "tradeNo"));
        if (trade == null) {
            return error(1, "交易不存在");
        }
        if (PAID.equals(str(trade, "status"))) {
            return error(2, "toast:该订单已支付");
        }
        String payType = str(body, "pay_type");
        if (!Arrays.asList(str(trade, "payTypes").split("\\|")).contains(payType)) {
            return error(1, "不支持的支付方式：" + payType);
        }
        BigDecimal amount = new BigDecimal(str(trade, "amount"));
        BigDecimal pointsNumber = str(body, "amount").isEmpty() ? BigDecimal.ZERO : number(str(body, "amount"));
        if (pointsNumber == null || pointsNumber.signum() < 0 || pointsNumber.scale() > 0) {
            return error(1, "积分数量错误");
        }
        int points = pointsNumber.intValue();
        BigDecimal pointsValue = BigDecimal.ZERO;
        JsonObject accounts = child(data, "payPoints");
        String userId = str(trade, "userId");
        if (points > 0 || POINTS.equals(payType)) {
            if (!accounts.has(userId)) {
                return error(1, "积分账户不存在");
            }
            if (points > accounts.get(userId).getAsInt()) {
                return error(1, "积分余额不足");
            }
            if (!trade.has("smsCode") || !str(trade, "smsCode").equals(str(body, "verify"))) {
                return error(1, "验证码错误");
            }
            // The rate DiscountActivity shows: points * 1.2 fen, rounded up.
            pointsValue = new BigDecimal(points * 12).divide(BigDecimal.TEN, 0, RoundingMode.CEILING)
                    .movePointLeft(2);
        }
        BigDecimal cash = amount.subtract(pointsValue).max(BigDecimal.ZERO);
        String other = str(body, "otherAmount");
        if (!other.isEmpty() && (number(other) == null || number(other).compareTo(cash) != 0)) {
            return error(1, "支付金额与订单不符");
        }
        if (POINTS.equals(payType) && cash.signum() > 0) {
            return error(1, "积分不足以支付订单");
        }
        trade.addProperty("channel", payType);
        trade.addProperty("points", points);
        trade.addProperty("pointsAmount", money(pointsValue));
        trade.addProperty("cashAmount", money(cash));

        String params;
        String tradeNo = str(trade, "tradeNo");
        String account = str(trade, "accountCode");
        if (POINTS.equals(payType)) {
            accounts.addProperty(userId, accounts.get(userId).getAsInt() - points);
            trade.remove("smsCode");
            trade.addProperty("status", PAID);
            params = "积分支付成功";
        } else if ("cmpay".equals(payType)) {
            JsonObject p = new JsonObject();
            p.addProperty("MERID", account);
            p.addProperty("sessionId", "CM" + tradeNo);
            params = p.toString();
        } else if ("alipay".equals(payType)) {
            // Alipay's mobile.securitypay.pay order string also carries sign and sign_type fields
            // signed with the merchant's RSA key, but this one has neither, so it only mimics the
            // shape of a real order string.
            params = "partner=\"" + account + "\"&seller_id=\"" + account + "\"&out_trade_no=\"" + tradeNo
                    + "\"&subject=\"" + plain(str(trade, "goodsName")) + "\"&body=\"" + plain(str(trade, "goodsName"))
                    + "\"&total_fee=\"" + money(cash) + "\"&notify_url=\"" + plain(str(trade, "returnUrl"))
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        } else if ("wechatpay".equals(payType)) {
            JsonObject p = new JsonObject();
            // WeChat Pay issues the appid to an app when it registers; here it is made from a hash
            // of the account code, so it names no registered app.
            p.addProperty("appid", "wx" + md5(account).substring(0, 16));
            p.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("partnerid", account);
            // A real prepayid comes from WeChat Pay's unified order call; this one is only "wx"
            // plus the trade number, so the WeChat SDK cannot start a real payment with it.
            p.addProperty("prepayid", "wx" + tradeNo);
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            }
            // The sign follows WeChat Pay's MD5 rule: key=value pairs in key order, then key=, as
            // uppercase hex. The fields above are already added in that order. The key, though, is
            // the account code and not a merchant API key.
            p.addProperty("sign", md5(signed.append("key=").append(account).toString()).toUpperCase());
            params = p.toString();
        } else {
            // UnionPay: the transaction number its plugin is started with.
            params = tradeNo.substring(1);
        }
        JsonObject answer = error(0, "成功");
        answer.addProperty("params", params);
        return answer;
    }

    static JsonObject sendCode(JsonObject data, Map<String, String> form) {
        String userId = form.containsKey("userid") ? form.get("userid") : "";
        JsonObject accounts = child(data, "payPoints");
        if (!accounts.has(userId)) {
            return error(1, "积分账户不存在");
        }
        BigDecimal pointsNumber = number(form.get("amount"));
        int points = pointsNumber == null || pointsNumber.scale() > 0 ? 0 : pointsNumber.intValue();
        if (points <= 0) {
            return error(1, "请选择积分");
        }
        if (points > accounts.get(userId).getAsInt()) {
            return error(1, "积分余额不足");
        }
        JsonObject trade = null;
        for (Map.Entry<String, JsonElement> e : child(data, "payTrades").entrySet()) {
            JsonObject t = e.getValue().getAsJsonObject();
            if (userId.equals(str(t, "userId")) && !PAID.equals(str(t, "status"))) {
                trade = t;
            }
        }
        if (trade == null) {
            return error(1, "交易不存在");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        trade.addProperty("smsCode", code);
        System.out.println("PayGateway: SMS code for " + userId + " (trade " + str(trade, "tradeNo") + "): " + code);
        JsonObject answer = error(0, "成功");
        answer.addProperty("params", "验证码已发送");
        return answer;
    }

    static JsonObject query(JsonObject data, JsonObject body) {
        JsonObject trade = latest(child(data, "payTrades"), "orderId", str(body, "orderId"));
        String originId = str(body, "originalId");
        if (trade == null || (!originId.isEmpty() && !originId.equals(str(trade, "originId")))) {
            return error(1, "交易不存在");
        }
        JsonObject answer = error(0, "成功");
        answer.addProperty("out_trade_no", str(trade, "tradeNo"));
        answer.addProperty("amount", trade.has("cashAmount") ? str(trade, "cashAmount") : str(trade, "amount"));
        answer.addProperty("status", str(trade, "status"));
        return answer;
    }

    /** PayAmount, or the sum of the PayAmount of each MergeInfo entry (as the SDK reads it). */
    static BigDecimal amountOf(String xml) {
        try {
            String merge = tag(xml, "MergeInfo");
            if (merge.isEmpty()) {
                return new BigDecimal(tag(xml, "PayAmount"));
            }
            BigDecimal sum = BigDecimal.ZERO;
            JsonArray parts = JsonParser.parseString(merge).getAsJsonArray();
            for (JsonElement part : parts) {
                sum = sum.add(new BigDecimal(part.getAsJsonObject().get("PayAmount").getAsString()));
            }
            return sum;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The number written in the text, or null. */
    static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The text of the last element named so (case-insensitive, like the SDK's parser), or "". */
    static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(\\s[^>]*)?>(.*?)</" + name + "\\s*>",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(xml);
        String text = "";
        while (m.find()) {
            text = m.group(2);
        }
        if (text.startsWith("<![CDATA[") && text.endsWith("]]>")) {
            return text.substring(9, text.length() - 3).trim();
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&").trim();
    }

    /** The newest trade whose field has the value, or null. */
    static JsonObject latest(JsonObject trades, String field, String value) {
        JsonObject found = null;
        for (Map.Entry<String, JsonElement> e : trades.entrySet()) {
            if (value.equals(str(e.getValue().getAsJsonObject(), field))) {
                found = e.getValue().getAsJsonObject();
            }
        }
        return found;
    }

    static JsonObject child(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String join(List<String> types) {
        StringBuilder b = new StringBuilder();
        for (String t : types) {
            b.append(b.length() == 0 ? "" : "|").append(t);
        }
        return b.toString();
    }

    /** Drops the characters that would break the Alipay order string or its result answer. */
    static String plain(String text) {
        return text.replaceAll("[\"&;{}]", "");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
