/*
 * Binds each server path to a handler through OpsApi.on, and every handler reads its parameters
 * from the call and reads or edits the collections inside the shared data object in place. List
 * handlers filter first and then page the matches with offsetPage, so start and limit count only
 * matching rows. A stock-in or stock-out request is created or updated by request or bulkRequest
 * and then passed on by approve. Only approve's final agreed branch calls move, which rounds the
 * requested count to a whole number and never lets a stock row fall below zero.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the operations module's stock server (com.lanterex.hyw.net.zcgl.KCPZHttp, KCCZHttp,
 * ZCGLBasicHttp under /dcs/, KCCKHttp under /hyw/): goods types ("goodsTypes"), warehouses
 * ("warehouses"), stock ("stock": warehouse, goods type, count), stock-in/out requests (work types
 * wprk/wpck in "works", approved by the chosen leaders; the final approval moves the stock), the
 * operation log ("stockLog"), stock counts ("stockChecks") and asset orders ("assetOrders").
 * Lists page by row offset (start) and count (limit; -1 for all); result 100 means "no such user".
 */
class OpsStock {
    static void register(StubServer s, JsonObject data) {
        OpsApi.on(s, data, "/dcs/goodsTypeList", OpsStock::goodsList);
        OpsApi.on(s, data, "/dcs/goodsTypeAdd", OpsStock::goodsSave);
        OpsApi.on(s, data, "/dcs/goodsTypeUpdate", OpsStock::goodsSave);
        OpsApi.on(s, data, "/dcs/goodsTypeDetail", OpsStock::goodsDetail);
        OpsApi.on(s, data, "/dcs/goodsTypeDelete", OpsStock::goodsDelete);
        OpsApi.on(s, data, "/dcs/new", OpsStock::goodsList);
        OpsApi.on(s, data, "/dcs/publicApp/deplist", OpsStock::departmentList);
        OpsApi.on(s, data, "/dcs/warehouseList", OpsStock::warehouseList);
        OpsApi.on(s, data, "/dcs/warehouseAdd", OpsStock::warehouseSave);
        OpsApi.on(s, data, "/dcs/warehouseUpdate", OpsStock::warehouseSave);
        OpsApi.on(s, data, "/dcs/editor", OpsStock::warehouseDetail);
        OpsApi.on(s, data, "/dcs/delete", OpsStock::warehouseDelete);
        // stock in / out
        OpsApi.on(s, data, "/dcs/warehouseJoin", c -> request(c, "wprk"));
        OpsApi.on(s, data, "/dcs/warehouseOut", c -> request(c, "wpck"));
        OpsApi.on(s, data, "/dcs/warehouseJoinUpdate", c -> request(c, "wprk"));
        OpsApi.on(s, data, "/dcs/warehouseOutUpdate", c -> request(c, "wpck"));
        OpsApi.on(s, data, "/dcs/warehouseJoinFile", c -> bulkRequest(c, "wprk"));
        OpsApi.on(s, data, "/dcs/warehouseOutFile", c -> bulkRequest(c, "wpck"));
        OpsApi.on(s, data, "/dcs/warehouseJoinList", c -> requestList(c, "wprk"));
        OpsApi.on(s, data, "/dcs/warehouseOutList", c -> requestList(c, "wpck"));
        OpsApi.on(s, data, "/dcs/warehouseJoinDetail", c -> requestDetail(c, "wprk"));
        OpsApi.on(s, data, "/dcs/warehouseOutDetail", c -> requestDetail(c, "wpck"));
        OpsApi.on(s, data, "/dcs/warehouseJoinDelete", c -> requestDelete(c, "wprk"));
        OpsApi.on(s, data, "/dcs/warehouseOutDelete", c -> requestDelete(c, "wpck"));
        OpsApi.on(s, data, "/dcs/warehouseApply", OpsStock::approve);
        OpsApi.on(s, data, "/dcs/warehousePDList", OpsStock::checks);
        // stock view
        OpsApi.on(s, data, "/hyw/stockList", OpsStock::stockList);
        OpsApi.on(s, data, "/hyw/stockDetail", OpsStock::stockDetail);
        OpsApi.on(s, data, "/hyw/operationList", OpsStock::logList);
        // asset orders
        OpsApi.on(s, data, "/dcs/getDepartmentUser", c -> OpsApi.people("deparmentUsers", OpsApi.others(c.data, c.meId(), false)));
        OpsApi.on(s, data, "/dcs/getSameDepartmentUser", c -> {
            JsonObject o = OpsApi.ok();
            o.add("sameDeparmentUsers", OpsApi.sameDepartment(c.data, c.meId()));
            return o;
        });
        OpsApi.on(s, data, "/dcs/assetsSubmit", OpsStock::assetSubmit);
        OpsApi.on(s, data, "/dcs/getAssetsDetail", OpsStock::assetDetail);
        OpsApi.on(s, data, "/dcs/assetsOperation", OpsStock::assetOperate);
    }

    /** The asking user (by id, or by login name), or null. */
    static JsonObject asker(OpsApi.Call c) {
        JsonObject u = c.me();
        return u != null ? u : OpsApi.userByLogin(c.data, c.s("userId"));
    }

    static String userDepartment(JsonObject data, JsonObject u) {
        return OpsApi.departmentName(data, OpsApi.str(u, "departmentId"));
    }

    static void log(OpsApi.Call c, String operation) {
        JsonObject l = new JsonObject();
        l.addProperty("id", OpsApi.toInt(OpsApi.nextId(c.data), 0));
        l.addProperty("operator", OpsApi.str(asker(c), "userName"));
        l.addProperty("operation", operation);
        l.addProperty("time", OpsApi.now());
        OpsApi.add(c.data, "stockLog", l);
    }

    /* ------------------------------------------------ goods types */

    static int stockOf(JsonObject data, String goodsTypeId, String warehouseId) {
        int n = 0;
        for (JsonObject st : OpsApi.list(data, "stock")) {
            if (OpsApi.str(st, "goodsTypeId").equals(goodsTypeId) && (warehouseId == null || OpsApi.str(st, "warehouseId").equals(warehouseId))) {
                n += OpsApi.num(st, "goodsCount");
            }
        }
        return n;
    }

    /**
     * {userId, start, limit, isLowThreshold "0"/"1" (only types below their alarm threshold),
     * goodsTypeName?} -> {result 1, typeList: [{id, goodsTypeName, code, type, unit, threshold, goodsCount}]}.
     */
    static Object goodsList(OpsApi.Call c) {
        if (asker(c) == null) {
            return OpsApi.result(100);
        }
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject g : OpsApi.list(c.data, "goodsTypes")) {
            int count = stockOf(c.data, OpsApi.str(g, "id"), null);
            if ((c.s("goodsTypeName").isEmpty() || OpsApi.str(g, "goodsTypeName").contains(c.s("goodsTypeName")))
                    && (!"1".equals(c.s("isLowThreshold")) || count < OpsApi.num(g, "threshold"))) {
                JsonObject o = g.deepCopy();
                o.addProperty("goodsCount", count);
                match.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1))) {
            rows.add(g);
        }
        JsonObject o = OpsApi.ok();
        o.add("typeList", rows);
        return o;
    }

    /** {userId, id?, goodsTypeName, code, type, unit, threshold, remark, category, money} -> result 1 (added or updated). */
    static Object goodsSave(OpsApi.Call c) {
        JsonObject u = asker(c);
        if (u == null) {
            return OpsApi.result(100);
        }
        if (c.s("goodsTypeName").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject g = OpsApi.find(c.data, "goodsTypes", c.s("id"));
        boolean added = g == null;
        if (added) {
            g = new JsonObject();
            g.addProperty("id", OpsApi.nextId(c.data));
            OpsApi.add(c.data, "goodsTypes", g);
        }
        for (String key : new String[] {"goodsTypeName", "code", "type", "unit", "remark", "category", "money"}) {
            g.addProperty(key, c.s(key));
        }
        g.addProperty("threshold", c.i("threshold", 0));
        g.addProperty("department", userDepartment(c.data, u));
        log(c, (added ? "新增物品类型：" : "修改物品类型：") + c.s("goodsTypeName"));
        JsonObject o = OpsApi.ok();
        o.addProperty("id", OpsApi.str(g, "id"));
        return o;
    }

    /** {userId, id} -> {result 1, id, goodsTypeName, code, type, department, unit, threshold, remark, category, money}. */
    static Object goodsDetail(OpsApi.Call c) {
        JsonObject g = OpsApi.find(c.data, "goodsTypes", c.s("id"));
        if (g == null) {
            return OpsApi.result(101);
        }
        JsonObject o = g.deepCopy();
        o.addProperty("result", 1);
        o.addProperty("threshold", OpsApi.num(g, "threshold"));
        return o;
    }

    /** {userId, id} -> result 1; 101 when stock of the type is left. */
    static Object goodsDelete(OpsApi.Call c) {
        JsonObject g = OpsApi.find(c.data, "goodsTypes", c.s("id"));
        if (g == null || stockOf(c.data, c.s("id"), null) > 0) {
            return OpsApi.result(101);
        }
        OpsApi.remove(c.data, "goodsTypes", c.s("id"));
        log(c, "删除物品类型：" + OpsApi.str(g, "goodsTypeName"));
        return OpsApi.ok();
    }

    /** {userId} -> {result 1, depList: [{id, name}]}. */
    static Object departmentList(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject d : OpsApi.list(c.data, "departments")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", OpsApi.str(d, "id"));
            o.addProperty("name", OpsApi.str(d, "name"));
            rows.add(o);
        }
        JsonObject o = OpsApi.ok();
        o.add("depList", rows);
        return o;
    }

    /* ------------------------------------------------ warehouses */

    /** {userId, start?, limit?, name?} -> {result 1, warehouseList: [{id, department, name, fzr, address}]}. */
    static Object warehouseList(OpsApi.Call c) {
        if (asker(c) == null) {
            return OpsApi.result(100);
        }
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject w : OpsApi.list(c.data, "warehouses")) {
            if (c.s("name").isEmpty() || OpsApi.str(w, "name").contains(c.s("name"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", OpsApi.num(w, "id"));
                o.addProperty("department", OpsApi.str(w, "department"));
                o.addProperty("name", OpsApi.str(w, "name"));
                o.addProperty("fzr", OpsApi.str(w, "fzr"));
                o.addProperty("address", OpsApi.str(w, "address"));
                match.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject w : OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1))) {
            rows.add(w);
        }
        JsonObject o = OpsApi.ok();
        o.add("warehouseList", rows);
        return o;
    }

    /** {userId, id?, name, address, people, remark, resIds "id,id"} -> result 1 (added, or updated when id names one). */
    static Object warehouseSave(OpsApi.Call c) {
        JsonObject u = asker(c);
        if (u == null) {
            return OpsApi.result(100);
        }
        if (c.s("name").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.find(c.data, "warehouses", c.s("id"));
        boolean added = w == null;
        if (added) {
            w = new JsonObject();
            w.addProperty("id", OpsApi.nextId(c.data));
            w.addProperty("department", userDepartment(c.data, u));
            OpsApi.add(c.data, "warehouses", w);
        }
        w.addProperty("name", c.s("name"));
        w.addProperty("address", c.s("address"));
        w.addProperty("fzr", c.s("people"));
        w.addProperty("remark", c.s("remark"));
        JsonArray goods = new JsonArray();
        for (String id : c.s("resIds").split(",")) {
            if (!id.trim().isEmpty()) {
                goods.add(id.trim());
            }
        }
        w.add("goods", goods);
        log(c, (added ? "新增仓库：" : "修改仓库：") + c.s("name"));
        return OpsApi.ok();
    }

    /** form {userId, id} -> {result 1, name, address, fzr, remark, goodsList: [{id, goodsTypeName, type}]}. */
    static Object warehouseDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.find(c.data, "warehouses", c.s("id"));
        if (w == null) {
            return OpsApi.result(101);
        }
        JsonObject o = OpsApi.ok();
        for (String key : new String[] {"name", "address", "fzr", "remark", "department"}) {
            o.addProperty(key, OpsApi.str(w, key));
        }
        JsonArray goods = new JsonArray();
        for (String id : OpsApi.asList(OpsApi.strings(w, "goods"))) {
            JsonObject g = OpsApi.find(c.data, "goodsTypes", id);
            if (g != null) {
                JsonObject x = new JsonObject();
                x.addProperty("id", OpsApi.str(g, "id"));
                x.addProperty("goodsTypeName", OpsApi.str(g, "goodsTypeName"));
                x.addProperty("type", OpsApi.str(g, "type"));
                goods.add(x);
            }
        }
        o.add("goodsList", goods);
        return o;
    }

    /** {userId, id} -> result 1; 101 when the warehouse still holds stock. */
    static Object warehouseDelete(OpsApi.Call c) {
        JsonObject w = OpsApi.find(c.data, "warehouses", c.s("id"));
        if (w == null) {
            return OpsApi.result(101);
        }
        for (JsonObject st : OpsApi.list(c.data, "stock")) {
            if (OpsApi.str(st, "warehouseId").equals(c.s("id")) && OpsApi.num(st, "goodsCount") > 0) {
                return OpsApi.fail("仓库中还有库存");
            }
        }
        OpsApi.remove(c.data, "warehouses", c.s("id"));
        log(c, "删除仓库：" + OpsApi.str(w, "name"));
        return OpsApi.ok();
    }

    /* ------------------------------------------------ stock in / out */

    static String kind(String type) {
        return "wprk".equals(type) ? "入库" : "出库";
    }

    /** The approver named by applyerId, else the leaders. */
    static List<String> approvers(OpsApi.Call c, String applyerId) {
        List<String> next = new ArrayList<>();
        if (OpsApi.user(c.data, applyerId) != null && !applyerId.equals(c.meId())) {
            next.add(applyerId);
            return next;
        }
        for (String id : OpsService.firstRole(c.data, "03", "02", "07")) {
            if (!id.equals(c.meId())) {
                next.add(id);
            }
        }
        return next;
    }

    /**
     * {userId, id? (update), warehouseId, location, supplier, goodsTypeId, goodsCount, applyerId,
     * remark, user?, purpose?} -> {result 1, id}; 100 no such user, 101 no such record (update).
     */
    static Object request(OpsApi.Call c, String type) {
        JsonObject u = c.me();
        if (u == null) {
            return OpsApi.result(100);
        }
        if (OpsApi.find(c.data, "warehouses", c.s("warehouseId")) == null) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w;
        if (!c.s("id").isEmpty()) {
            w = OpsApi.work(c.data, c.s("id"), type);
            if (w == null) {
                return OpsApi.result(101);
            }
            OpsApi.handOn(c.data, w, c.meId(), approvers(c, c.s("applyerId")), "待审批");
        } else {
            w = OpsApi.newWork(c, type, "待审批", approvers(c, c.s("applyerId")));
            w.addProperty("isDelete", 0);
            w.addProperty("operationType", 0);
        }
        for (String key : new String[] {"warehouseId", "location", "supplier", "goodsTypeId", "remark", "user", "purpose"}) {
            w.addProperty(key, c.s(key));
        }
        // the form's goods picker lists the warehouse's stock lines: goodsTypeId names the chosen line
        JsonObject line = OpsApi.find(c.data, "stock", c.s("goodsTypeId"));
        if (line != null) {
            w.addProperty("goodsTypeId", OpsApi.str(line, "goodsTypeId"));
        }
        w.addProperty("goodsCount", OpsApi.dbl(c.p, "goodsCount"));
        stockLog(c, w, "提交" + kind(type) + "申请", c.s("remark"));
        log(c, "提交" + kind(type) + "申请 " + OpsApi.str(w, "id"));
        JsonObject o = OpsApi.ok();
        o.addProperty("id", OpsApi.toInt(OpsApi.str(w, "id"), 0));
        return o;
    }

    /** multipart {userId, file}: a bulk request with the list attached -> {result 1, id}. */
    static Object bulkRequest(OpsApi.Call c, String type) {
        if (c.me() == null) {
            return OpsApi.result(100);
        }
        JsonArray files = OpsApi.uploadIds(c);
        if (files.size() == 0) {
            return OpsApi.lack("缺少文件");
        }
        JsonObject w = OpsApi.newWork(c, type, "待审批", approvers(c, ""));
        w.addProperty("isDelete", 0);
        w.addProperty("operationType", 1);
        w.add("files", files);
        stockLog(c, w, "提交批量" + kind(type) + "申请", "");
        JsonObject o = OpsApi.ok();
        o.addProperty("id", OpsApi.toInt(OpsApi.str(w, "id"), 0));
        return o;
    }

    static void stockLog(OpsApi.Call c, JsonObject w, String info, String note) {
        JsonObject h = OpsApi.history(c, w, info, note);
        h.addProperty("operateInfo", info);
        h.addProperty("operateName", OpsApi.userName(c.data, c.meId()));
        h.addProperty("operateDate", OpsApi.now());
        h.addProperty("operateNote", note);
    }

    /**
     * {userId, start, limit, operationer?, goodsTypeName?, starttime?, endTime?, isDelete?} ->
     * {result 1, goodsList: [{id, operator, time, goodsTypeName, goodsCount, isDelete}]}.
     */
    static Object requestList(OpsApi.Call c, String type) {
        if (c.me() == null) {
            return OpsApi.result(100);
        }
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject w : OpsApi.newestFirst(OpsApi.list(c.data, "works"), "time")) {
            String time = OpsApi.str(w, "time");
            if (type.equals(OpsApi.str(w, "type"))
                    && (c.s("operationer").isEmpty() || OpsApi.str(w, "createuser").contains(c.s("operationer")))
                    && (c.s("goodsTypeName").isEmpty() || goodsName(c.data, w).contains(c.s("goodsTypeName")))
                    && (c.s("starttime").isEmpty() || time.compareTo(c.s("starttime")) >= 0)
                    && (c.s("endTime").isEmpty() || time.substring(0, 10).compareTo(c.s("endTime")) <= 0)
                    && (c.s("isDelete").isEmpty() || OpsApi.num(w, "isDelete") == c.i("isDelete", 0))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", OpsApi.toInt(OpsApi.str(w, "id"), 0));
                o.addProperty("operator", OpsApi.str(w, "createuser"));
                o.addProperty("time", time);
                o.addProperty("goodsTypeName", goodsName(c.data, w));
                o.addProperty("goodsCount", OpsApi.dbl(w, "goodsCount"));
                o.addProperty("isDelete", OpsApi.num(w, "isDelete"));
                o.addProperty("state", OpsApi.str(w, "state"));
                match.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1))) {
            rows.add(o);
        }
        JsonObject o = OpsApi.ok();
        o.add("goodsList", rows);
        return o;
    }

    static String goodsName(JsonObject data, JsonObject w) {
        return OpsApi.str(OpsApi.find(data, "goodsTypes", OpsApi.str(w, "goodsTypeId")), "goodsTypeName");
    }

    /** {userId, ":id" (or id)} -> the request (see GoodsBean / CRKOperateActivity), with logs and processStates. */
    static Object requestDetail(OpsApi.Call c, String type) {
        JsonObject w = OpsApi.work(c.data, c.s(":id"), type);
        if (w == null) {
            return OpsApi.result(101);
        }
        return detail(c, w);
    }

    static JsonObject detail(OpsApi.Call c, JsonObject w) {
        JsonObject o = OpsApi.ok();
        JsonObject wh = OpsApi.find(c.data, "warehouses", OpsApi.str(w, "warehouseId"));
        JsonObject g = OpsApi.find(c.data, "goodsTypes", OpsApi.str(w, "goodsTypeId"));
        JsonObject creator = OpsApi.user(c.data, OpsApi.str(w, "createuserId"));
        o.addProperty("id", OpsApi.toInt(OpsApi.str(w, "id"), 0));
        o.addProperty("operationType", OpsApi.num(w, "operationType"));
        o.addProperty("department", userDepartment(c.data, creator));
        o.addProperty("operator", OpsApi.str(w, "createuser"));
        o.addProperty("warehouseName", OpsApi.str(wh, "name"));
        o.addProperty("warehouseId", OpsApi.toInt(OpsApi.str(w, "warehouseId"), 0));
        o.addProperty("location", OpsApi.str(w, "location"));
        o.addProperty("supplier", OpsApi.str(w, "supplier"));
        o.addProperty("goodsTypeName", OpsApi.str(g, "goodsTypeName"));
        o.addProperty("goodsTypeId", OpsApi.str(w, "goodsTypeId"));
        o.addProperty("type", OpsApi.str(g, "type"));
        o.addProperty("code", OpsApi.str(g, "code"));
        o.addProperty("unit", OpsApi.str(g, "unit"));
        o.addProperty("goodsCount", OpsApi.dbl(w, "goodsCount"));
        o.addProperty("remark", OpsApi.str(w, "remark"));
        o.addProperty("user", OpsApi.str(w, "user"));
        o.addProperty("purpose", OpsApi.str(w, "purpose"));
        o.addProperty("state", OpsApi.str(w, "state"));
        o.addProperty("isDelete", OpsApi.num(w, "isDelete"));
        JsonArray files = OpsApi.fileLinks(c, OpsApi.strings(w, "files"));
        o.addProperty("fileName", files.size() > 0 ? OpsApi.str(files.get(0).getAsJsonObject(), "fileName") : "");
        o.addProperty("fileUrl", files.size() > 0 ? OpsApi.str(files.get(0).getAsJsonObject(), "fileUrl") : "");
        o.add("logs", OpsApi.strings(w, "operation"));
        boolean done = OpsApi.bool(w, "finished");
        o.add("processStates", OpsApi.steps(done ? 3 : OpsApi.strings(w, "done").size() > 1 ? 2 : 1, "提交申请", "审批", "完成"));
        return o;
    }

    /** {userId, id} -> {result 1, ...the record}: the record is marked deleted (isDelete 1). */
    static Object requestDelete(OpsApi.Call c, String type) {
        JsonObject w = OpsApi.work(c.data, c.s("id"), type);
        if (c.me() == null) {
            return OpsApi.result(100);
        }
        if (w == null) {
            return OpsApi.result(101);
        }
        w.addProperty("isDelete", 1);
        log(c, "删除" + kind(type) + "申请 " + OpsApi.str(w, "id"));
        return detail(c, w);
    }

    /**
     * {userId, id, type 0 out / 1 in, applyerType 0 (hand on to applyerId) / 1 (decide), apply 1
     * agree / 0 refuse, applyRemark, applyerId?} -> result 1; an agreed final decision moves the
     * stock. 100 no such user, 101 no such record.
     */
    static Object approve(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.result(100);
        }
        String type = c.i("type", 0) == 0 ? "wpck" : "wprk";
        JsonObject w = OpsApi.work(c.data, c.s("id"), type);
        if (w == null) {
            return OpsApi.result(101);
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该申请不需要您审批");
        }
        int apply = c.i("apply", -1);
        if (apply != 0 && apply != 1) {
            return OpsApi.lack("缺少参数");
        }
        if (apply == 0) {
            stockLog(c, w, "审批不通过", c.s("applyRemark"));
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "审批不通过");
        } else if (c.i("applyerType", 1) == 0 && OpsApi.user(c.data, c.s("applyerId")) != null) {
            stockLog(c, w, "审批通过，提交" + OpsApi.userName(c.data, c.s("applyerId")), c.s("applyRemark"));
            List<String> next = new ArrayList<>();
            next.add(c.s("applyerId"));
            OpsApi.handOn(c.data, w, c.meId(), next, "待审批");
        } else {
            stockLog(c, w, "审批通过", c.s("applyRemark"));
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已" + kind(type));
            move(c, w, type);
        }
        return OpsApi.ok();
    }

    /** Applies an approved request to the stock. */
    static void move(OpsApi.Call c, JsonObject w, String type) {
        if (OpsApi.find(c.data, "goodsTypes", OpsApi.str(w, "goodsTypeId")) == null) {
            return;
        }
        int delta = (int) Math.round(OpsApi.dbl(w, "goodsCount")) * ("wprk".equals(type) ? 1 : -1);
        JsonObject row = null;
        for (JsonObject st : OpsApi.list(c.data, "stock")) {
            if (OpsApi.str(st, "goodsTypeId").equals(OpsApi.str(w, "goodsTypeId")) && OpsApi.str(st, "warehouseId").equals(OpsApi.str(w, "warehouseId"))) {
                row = st;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", OpsApi.nextId(c.data));
            row.addProperty("warehouseId", OpsApi.str(w, "warehouseId"));
            row.addProperty("goodsTypeId", OpsApi.str(w, "goodsTypeId"));
            row.addProperty("goodsCount", 0);
            OpsApi.add(c.data, "stock", row);
        }
        row.addProperty("goodsCount", Math.max(0, OpsApi.num(row, "goodsCount") + delta));
        log(c, kind(type) + "：" + goodsName(c.data, w) + " " + Math.abs(delta));
    }

    /** {userId, start, limit, startTime?, endTime?} -> {result 1, warehousePDList: [stock counts]}. */
    static Object checks(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject p : OpsApi.newestFirst(OpsApi.list(c.data, "stockChecks"), "time")) {
            String time = OpsApi.str(p, "time");
            if ((c.s("startTime").isEmpty() || time.compareTo(c.s("startTime")) >= 0)
                    && (c.s("endTime").isEmpty() || time.substring(0, 10).compareTo(c.s("endTime")) <= 0)) {
                JsonObject o = p.deepCopy();
                o.addProperty("id", OpsApi.num(p, "id"));
                o.addProperty("warehouseName", OpsApi.str(OpsApi.find(c.data, "warehouses", OpsApi.str(p, "warehouseId")), "name"));
                JsonArray files = OpsApi.fileLinks(c, OpsApi.strings(p, "files"));
                o.addProperty("fileName", files.size() > 0 ? OpsApi.str(files.get(0).getAsJsonObject(), "fileName") : "");
                o.addProperty("fileUrl", files.size() > 0 ? OpsApi.str(files.get(0).getAsJsonObject(), "fileUrl") : "");
                o.remove("files");
                match.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1))) {
            rows.add(o);
        }
        JsonObject o = OpsApi.ok();
        o.add("warehousePDList", rows);
        return o;
    }

    /* ------------------------------------------------ stock view */

    /**
     * {userId, start, limit, warehouseId?, goodsTypeName?, isLowThreshold?} -> {result 1,
     * stockList: [{id, goodsTypeName, name, code, type, unit, goodsCount, threshold}]}.
     */
    static Object stockList(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject st : OpsApi.list(c.data, "stock")) {
            JsonObject g = OpsApi.find(c.data, "goodsTypes", OpsApi.str(st, "goodsTypeId"));
            if (g == null) {
                continue;
            }
            String wh = c.s("warehouseId");
            if ((!wh.isEmpty() && !"-1".equals(wh) && !"0".equals(wh) && !wh.equals(OpsApi.str(st, "warehouseId")))
                    || (!c.s("goodsTypeName").isEmpty() && !OpsApi.str(g, "goodsTypeName").contains(c.s("goodsTypeName")))
                    || ("1".equals(c.s("isLowThreshold")) && OpsApi.num(st, "goodsCount") >= OpsApi.num(g, "threshold"))) {
                continue;
            }
            match.add(stockRow(c, st, g));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1))) {
            rows.add(o);
        }
        JsonObject o = OpsApi.ok();
        o.add("stockList", rows);
        return o;
    }

    static JsonObject stockRow(OpsApi.Call c, JsonObject st, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", OpsApi.num(st, "id"));
        o.addProperty("goodsTypeId", OpsApi.str(g, "id"));
        o.addProperty("goodsTypeName", OpsApi.str(g, "goodsTypeName"));
        o.addProperty("name", OpsApi.str(g, "goodsTypeName"));
        o.addProperty("code", OpsApi.str(g, "code"));
        o.addProperty("type", OpsApi.str(g, "type"));
        o.addProperty("unit", OpsApi.str(g, "unit"));
        o.addProperty("goodsCount", OpsApi.num(st, "goodsCount"));
        o.addProperty("threshold", OpsApi.num(g, "threshold"));
        o.addProperty("warehouseName", OpsApi.str(OpsApi.find(c.data, "warehouses", OpsApi.str(st, "warehouseId")), "name"));
        return o;
    }

    /** {userId, id} -> {result 1, warehouseName, goodsTypeName, code (int), type, department, category, money, unit, threshold, goodsCount, remark}. */
    static Object stockDetail(OpsApi.Call c) {
        JsonObject st = OpsApi.find(c.data, "stock", c.s("id"));
        JsonObject g = st == null ? null : OpsApi.find(c.data, "goodsTypes", OpsApi.str(st, "goodsTypeId"));
        if (g == null) {
            return OpsApi.result(101);
        }
        JsonObject o = stockRow(c, st, g);
        o.addProperty("result", 1);
        o.addProperty("code", OpsApi.toInt(OpsApi.str(g, "code").replaceAll("\\D", ""), 0));
        o.addProperty("department", OpsApi.str(g, "department"));
        o.addProperty("category", OpsApi.str(g, "category"));
        o.addProperty("money", OpsApi.str(g, "money"));
        o.addProperty("remark", OpsApi.str(g, "remark"));
        return o;
    }

    /** {userId, start, limit, operator?, startTime?, endTime?} -> {result 1, operationList: [{id, operator, operation, time}]}. */
    static Object logList(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject l : OpsApi.newestFirst(OpsApi.list(c.data, "stockLog"), "time")) {
            String time = OpsApi.str(l, "time");
            if ((c.s("operator").isEmpty() || OpsApi.str(l, "operator").contains(c.s("operator")))
                    && (c.s("startTime").isEmpty() || time.compareTo(c.s("startTime")) >= 0)
                    && (c.s("endTime").isEmpty() || time.substring(0, 10).compareTo(c.s("endTime")) <= 0)) {
                match.add(l);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject l : OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1))) {
            rows.add(l);
        }
        JsonObject o = OpsApi.ok();
        o.add("operationList", rows);
        return o;
    }

    /* ------------------------------------------------ asset orders */

    /**
     * multipart {userId, userType, assetsdescribe, distributes: [ids], distributeRemark, relays:
     * [ids], relayRemark, fileList} -> {result 1, assetsId}; waits for the distributors.
     */
    static Object assetSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.result(101);
        }
        if (c.s("assetsdescribe").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        List<String> next = OpsApi.asList(c.arr("distributes"));
        next.addAll(OpsApi.asList(c.arr("relays")));
        JsonObject a = new JsonObject();
        a.addProperty("id", OpsApi.nextId(c.data));
        a.addProperty("createuserId", c.meId());
        a.addProperty("createuser", OpsApi.userName(c.data, c.meId()));
        a.addProperty("time", OpsApi.now());
        a.addProperty("describe", c.s("assetsdescribe"));
        a.addProperty("state", "待处理");
        a.add("todo", OpsApi.ids(next));
        a.add("files", OpsApi.uploadIds(c));
        a.add("operation", new JsonArray());
        OpsApi.history(c, a, "提交资产工单", c.s("distributeRemark"));
        OpsApi.add(c.data, "assetOrders", a);
        JsonObject o = OpsApi.ok();
        o.addProperty("assetsId", OpsApi.str(a, "id"));
        return o;
    }

    /** {userId, assetsId} -> {result 1, name, time, describe, state, fileList, operation}. */
    static Object assetDetail(OpsApi.Call c) {
        JsonObject a = OpsApi.find(c.data, "assetOrders", c.s("assetsId"));
        if (a == null) {
            return OpsApi.result(102);
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("name", OpsApi.str(a, "createuser"));
        o.addProperty("time", OpsApi.str(a, "time"));
        o.addProperty("describe", OpsApi.str(a, "describe"));
        o.addProperty("state", OpsApi.str(a, "state"));
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(a, "files")));
        o.add("operation", OpsApi.strings(a, "operation"));
        return o;
    }

    /**
     * multipart {userId, assetsId, operationType 0 distribute / 1 relay / 2 handle, distributeIds,
     * distributeRemark, relayIds, relayRemark, operation, operationRemark, fileList} -> result 1.
     */
    static Object assetOperate(OpsApi.Call c) {
        JsonObject a = OpsApi.find(c.data, "assetOrders", c.s("assetsId"));
        if (a == null) {
            return OpsApi.result(102);
        }
        if (!OpsApi.contains(OpsApi.strings(a, "todo"), c.meId())) {
            return OpsApi.result(103);
        }
        OpsApi.strings(a, "files").addAll(OpsApi.uploadIds(c));
        int type = c.i("operationType", 2);
        if (type == 0 || type == 1) {
            List<String> next = OpsApi.asList(c.arr(type == 0 ? "distributeIds" : "relayIds"));
            if (next.isEmpty()) {
                return OpsApi.lack("缺少参数");
            }
            OpsApi.history(c, a, (type == 0 ? "分派给" : "转发给") + OpsApi.names(c.data, OpsApi.ids(next)),
                    c.s(type == 0 ? "distributeRemark" : "relayRemark"));
            a.add("todo", OpsApi.ids(next));
            a.addProperty("state", "处理中");
        } else {
            OpsApi.history(c, a, c.s("operation"), c.s("operationRemark"));
            a.add("todo", new JsonArray());
            a.addProperty("state", "已完成");
        }
        return OpsApi.ok();
    }
}
