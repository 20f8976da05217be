/*
 * Serves JSON answers and simple HTML pages built from one shared in-memory JsonObject: read-only
 * routes read its lists and maps, and the event and patrol submissions write back into it, so
 * later calls see what earlier ones changed. The page routes lock that object while building their
 * answer, and every route passes it to the OpsApi helpers as part of each call. A special event
 * keeps its progress as a status and workflow pair on its work item, and each eventOperate call
 * picks its branch from those two numbers before passing the item on through OpsApi.handOn. Patrol
 * completion counts are never stored: every statistics call recounts them by matching saved
 * results on device id, date type and the selected period.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the operations server's ops area (com.lanterex.hyw.net.ywgl.*, net.tssj.TssjHttp,
 * net.duty.LXGDHttp, net.duty.WhjHttp) and its web pages: park energy ("energy" per room code,
 * "parkBase"), asset budget ("assetBudgets"), inspection robots ("robots", "robotData",
 * "robotAlarms"), special events (work type tssj in "works", form fields "tssjFields"), patrol
 * ("patrolDevices", "patrolConfig", "patrolResults" — statistics computed from the saved results),
 * and the plain pages: /idc/ (room map, route map, alarms), /hyw/assetInfo/overView,
 * /hyw/capacity/overview, /hyw/parkOperate?build=, the project pages under /h5-ops/ and /jee/a/....
 */
class OpsOperate {
    static void register(StubServer s, JsonObject data) {
        OpsApi.on(s, data, "/hyw/parkOperate/list", OpsOperate::electricity);
        OpsApi.on(s, data, "/hyw/parkOperate/basicInformation", OpsOperate::parkBase);
        OpsApi.on(s, data, "/hyw/assetApp/assetRealNameCodeBox", OpsOperate::assetKinds);
        OpsApi.on(s, data, "/hyw/assetApp/assetCalculateRecord", OpsOperate::assetBudget);
        // inspection robots (GET)
        OpsApi.on(s, data, "/hyw/robot/deviceList", OpsOperate::robots);
        OpsApi.on(s, data, "/hyw/robot/dataList", OpsOperate::robotData);
        OpsApi.on(s, data, "/hyw/robot/dataDetail", OpsOperate::robotDataDetail);
        OpsApi.on(s, data, "/hyw/robot/alarmList", OpsOperate::robotAlarms);
        OpsApi.on(s, data, "/hyw/robot/alarmDetail", OpsOperate::robotAlarmDetail);
        // special events
        OpsApi.on(s, data, "/hyw/tssj/getField", OpsOperate::eventFields);
        OpsApi.on(s, data, "/hyw/tssj/eventSubmit", OpsOperate::eventSubmit);
        OpsApi.on(s, data, "/hyw/tssj/eventChangeSubmit", OpsOperate::eventChange);
        OpsApi.on(s, data, "/hyw/tssj/getEventDetail", OpsOperate::eventDetail);
        OpsApi.on(s, data, "/hyw/tssj/eventOperateSubmit", OpsOperate::eventOperate);
        OpsApi.on(s, data, "/hyw/tssj/eventRelay", OpsOperate::eventRelay);
        // patrol
        OpsApi.on(s, data, "/hyw/worderapp", OpsOperate::patrolStatistics);
        OpsApi.on(s, data, "/hyw/worderapp/getPlanInfo", OpsOperate::patrolPlans);
        OpsApi.on(s, data, "/hyw/worderapp/getDetails", OpsOperate::patrolPlanDetail);
        OpsApi.on(s, data, "/hyw/worderapp/getEquipmentInfo", OpsOperate::patrolScan);
        OpsApi.on(s, data, "/hyw/inspectApp", OpsOperate::patrolTable);
        OpsApi.on(s, data, "/hyw/inspectApp/getDeviceById", OpsOperate::patrolDevice);
        OpsApi.on(s, data, "/hyw/inspectApp/saveDeviceResult", OpsOperate::patrolSave);
        OpsApi.on(s, data, "/hyw/inspectApp/inspectDetails", OpsOperate::patrolResult);
        OpsApi.on(s, data, "/hyw/inspectApp/conslusion", OpsOperate::patrolConclusion);
        OpsApi.on(s, data, "/hyw/inspectApp/uploadFile", OpsOperate::patrolUpload);
        // web pages
        s.route("/idc/", pageHandler(data, OpsOperate::idcPage));
        OpsApi.raw(s, data, "/hyw/assetInfo/overView", OpsOperate::assetPage);
        OpsApi.raw(s, data, "/hyw/capacity/overview", OpsOperate::capacityPage);
        OpsApi.raw(s, data, "/hyw/parkOperate", OpsOperate::energyPage);
        for (JsonElement e : data.has("h5Pages") ? data.getAsJsonArray("h5Pages") : new JsonArray()) {
            String name = OpsApi.str(e.getAsJsonObject(), "path");
            s.route("/h5-ops/" + name, pageHandler(data, OpsOperate::projectPage));
        }
        for (JsonElement e : data.has("jeePages") ? data.getAsJsonArray("jeePages") : new JsonArray()) {
            s.route("/jee" + OpsApi.str(e.getAsJsonObject(), "path"), pageHandler(data, OpsOperate::projectPage));
        }
    }

    static StubServer.Handler pageHandler(final JsonObject data, final OpsApi.Api api) {
        return r -> {
            synchronized (data) {
                return api.answer(new OpsApi.Call(data, OpsApi.queryParams(r), r));
            }
        };
    }

    /* ------------------------------------------------ energy */

    static final String[] ENERGY_PARTS = {"IT设备", "UPS系统", "照明及其他", "公共制冷", "末端空调"};

    /** {locale: room code, "A" the whole park} -> {code 1, sum, PUE, parkOperatorList: [{name, value}]}. */
    static Object electricity(OpsApi.Call c) {
        String locale = c.s("locale").isEmpty() ? "A" : c.s("locale");
        JsonObject energy = c.data.has("energy") ? c.data.getAsJsonObject("energy") : new JsonObject();
        double[] parts = new double[ENERGY_PARTS.length];
        boolean found = false;
        for (String room : energy.keySet()) {
            if (room.startsWith(locale)) {
                JsonObject e = energy.getAsJsonObject(room);
                for (int i = 0; i < parts.length; i++) {
                    parts[i] += OpsApi.dbl(e, ENERGY_PARTS[i]);
                }
                found = true;
            }
        }
        JsonObject o = new JsonObject();
        if (!found) {
            o.addProperty("code", 0);
            o.addProperty("result", "没有该机房的数据");
            return o;
        }
        double sum = 0;
        JsonArray rows = new JsonArray();
        for (int i = 0; i < parts.length; i++) {
            sum += parts[i];
            JsonObject r = new JsonObject();
            r.addProperty("name", ENERGY_PARTS[i]);
            r.addProperty("value", String.format("%.1f", parts[i]));
            rows.add(r);
        }
        o.addProperty("code", 1);
        o.addProperty("sum", String.format("%.1f", sum));
        o.addProperty("PUE", parts[0] == 0 ? "0" : String.format("%.2f", sum / parts[0]));
        o.add("parkOperatorList", rows);
        return o;
    }

    /** (empty body) -> {code 1, retrunValue: [{name, value}]} the park's basic figures. */
    static Object parkBase(OpsApi.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("retrunValue", OpsApi.strings(c.data, "parkBase"));
        return o;
    }

    /* ------------------------------------------------ asset budget */

    /** (empty body) -> {result "1", returnMap: [{assetRealNameCode, assetRealName}]}. */
    static Object assetKinds(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : OpsApi.list(c.data, "assetBudgets")) {
            JsonObject o = new JsonObject();
            o.addProperty("assetRealNameCode", OpsApi.str(a, "code"));
            o.addProperty("assetRealName", OpsApi.str(a, "name"));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.add("returnMap", rows);
        return o;
    }

    /**
     * {assetRealNameCode, startTime, endTime (years)} -> {result 1, returnMap: {travels: [years],
     * columns: [budget], columnReals: [spent]}} for each year of the range.
     */
    static Object assetBudget(OpsApi.Call c) {
        JsonObject asset = null;
        for (JsonObject a : OpsApi.list(c.data, "assetBudgets")) {
            if (OpsApi.str(a, "code").equals(c.s("assetRealNameCode"))) {
                asset = a;
            }
        }
        int from = c.i("startTime", 0);
        int to = c.i("endTime", 0);
        if (asset == null || from == 0 || to < from) {
            JsonObject o = OpsApi.result(0);
            o.add("returnMap", null);
            return o;
        }
        JsonObject years = asset.has("years") ? asset.getAsJsonObject("years") : new JsonObject();
        JsonArray travels = new JsonArray();
        JsonArray columns = new JsonArray();
        JsonArray reals = new JsonArray();
        for (int y = from; y <= to; y++) {
            JsonObject v = years.has(String.valueOf(y)) ? years.getAsJsonObject(String.valueOf(y)) : new JsonObject();
            travels.add(y);
            columns.add(OpsApi.dbl(v, "budget"));
            reals.add(OpsApi.dbl(v, "real"));
        }
        JsonObject map = new JsonObject();
        map.add("travels", travels);
        map.add("columns", columns);
        map.add("columnReals", reals);
        JsonObject o = OpsApi.ok();
        o.add("returnMap", map);
        return o;
    }

    /* ------------------------------------------------ inspection robots */

    static JsonObject robotAnswer(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0000");
        o.add("data", data);
        return o;
    }

    static JsonObject robotList(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("total", list.size());
        return robotAnswer(d);
    }

    static String robotName(JsonObject data, String id) {
        return OpsApi.str(OpsApi.find(data, "robots", id), "terminalName");
    }

    /** GET -> {code "0000", data: {list: [{id, terminalName}]}}. */
    static Object robots(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject r : OpsApi.list(c.data, "robots")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", OpsApi.num(r, "id"));
            o.addProperty("terminalName", OpsApi.str(r, "terminalName"));
            rows.add(o);
        }
        return robotList(rows);
    }

    static JsonObject robotRecord(JsonObject data, JsonObject d) {
        JsonObject o = d.deepCopy();
        o.addProperty("id", OpsApi.num(d, "id"));
        o.addProperty("terminalName", robotName(data, OpsApi.str(d, "robotId")));
        return o;
    }

    /** GET ?robotId&start (page from 1)&limit -> the robot's readings, newest first. */
    static Object robotData(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject d : OpsApi.list(c.data, "robotData")) {
            if (OpsApi.str(d, "robotId").equals(c.s("robotId"))) {
                match.add(d);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject d : OpsApi.numberPage(OpsApi.newestFirst(match, "createDate"), c.i("start", 1), c.i("limit", 10))) {
            rows.add(robotRecord(c.data, d));
        }
        return robotList(rows);
    }

    /** GET ?id -> one reading. */
    static Object robotDataDetail(OpsApi.Call c) {
        JsonObject d = OpsApi.find(c.data, "robotData", c.s("id"));
        if (d == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "0001");
            o.addProperty("msg", "没有该记录");
            return o;
        }
        return robotAnswer(robotRecord(c.data, d));
    }

    /** GET ?isNew (1 unhandled / 0 handled)&robotId&start&limit -> the robot's alarms, newest first. */
    static Object robotAlarms(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject a : OpsApi.list(c.data, "robotAlarms")) {
            if (OpsApi.str(a, "robotId").equals(c.s("robotId")) && OpsApi.num(a, "isNew") == c.i("isNew", 1)) {
                match.add(a);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject a : OpsApi.numberPage(OpsApi.newestFirst(match, "createDate"), c.i("start", 1), c.i("limit", 10))) {
            JsonObject o = robotRecord(c.data, a);
            o.addProperty("level", OpsApi.num(a, "level"));
            o.addProperty("isNew", OpsApi.num(a, "isNew"));
            rows.add(o);
        }
        return robotList(rows);
    }

    /** GET ?id -> one alarm. */
    static Object robotAlarmDetail(OpsApi.Call c) {
        JsonObject a = OpsApi.find(c.data, "robotAlarms", c.s("id"));
        if (a == null) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "0001");
            o.addProperty("msg", "没有该告警");
            return o;
        }
        JsonObject o = robotRecord(c.data, a);
        o.addProperty("level", OpsApi.num(a, "level"));
        o.addProperty("isNew", OpsApi.num(a, "isNew"));
        return robotAnswer(o);
    }

    /* ------------------------------------------------ special events (tssj) */

    /** {userId, eventLevel} -> {result 1, fieldList: [{id, type, name, limit, options}]} of that level. */
    static Object eventFields(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject f : OpsApi.list(c.data, "tssjFields")) {
            if (OpsApi.num(f, "eventLevel") == c.i("eventLevel", 0)) {
                JsonObject o = f.deepCopy();
                o.remove("eventLevel");
                rows.add(o);
            }
        }
        JsonObject o = OpsApi.ok();
        o.add("fieldList", rows);
        return o;
    }

    static List<String> one(String id) {
        List<String> l = new ArrayList<>();
        if (!id.isEmpty()) {
            l.add(id);
        }
        return l;
    }

    /**
     * multipart {userId, eventReason, eventLevel, startTime, teamUserId, fieldList: [{id, value}],
     * fileList} -> {result 1, eventId}; waits for the chosen leader's review (status 0, workflow 0).
     */
    static Object eventSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        if (c.s("eventReason").isEmpty() || OpsApi.user(c.data, c.s("teamUserId")) == null) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "tssj", "待审核", one(c.s("teamUserId")));
        w.addProperty("teamUserId", c.s("teamUserId"));
        eventFields(c, w);
        w.addProperty("status", 0);
        w.addProperty("workflow", 0);
        OpsApi.history(c, w, "提交事件", "");
        JsonObject o = OpsApi.ok();
        o.addProperty("eventId", OpsApi.str(w, "id"));
        return o;
    }

    static void eventFields(OpsApi.Call c, JsonObject w) {
        w.addProperty("eventReason", c.s("eventReason"));
        w.addProperty("eventLevel", c.i("eventLevel", 0));
        w.addProperty("startTime", c.s("startTime"));
        w.add("fieldList", c.arr("fieldList"));
        OpsApi.strings(w, "files").addAll(OpsApi.uploadIds(c));
    }

    /** multipart {eventId, userId, eventReason, eventLevel, startTime, fieldList, fileList} -> {result 1, eventId}; back to review. */
    static Object eventChange(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("eventId"), "tssj");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(w, c.meId()) && !OpsApi.str(w, "createuserId").equals(c.meId())) {
            return OpsApi.fail("该事件不能由您修改");
        }
        eventFields(c, w);
        OpsApi.history(c, w, "修改事件", "");
        String reviewer = OpsApi.str(w, "teamUserId").equals(c.meId()) ? leaderOf(c.data, "03", c.meId()) : OpsApi.str(w, "teamUserId");
        OpsApi.handOn(c.data, w, c.meId(), one(reviewer), "待审核");
        w.addProperty("status", 0);
        w.addProperty("workflow", OpsApi.str(w, "teamUserId").equals(c.meId()) ? 1 : 0);
        JsonObject o = OpsApi.ok();
        o.addProperty("eventId", OpsApi.str(w, "id"));
        return o;
    }

    /** The first user of the role, but not the given user. */
    static String leaderOf(JsonObject data, String type, String notId) {
        for (String id : OpsService.role(data, type)) {
            if (!id.equals(notId)) {
                return id;
            }
        }
        return "";
    }

    static JsonArray eventFiles(OpsApi.Call c, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : OpsApi.fileLinks(c, ids)) {
            JsonObject f = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("filename", OpsApi.str(f, "fileName"));
            o.addProperty("fileurl", OpsApi.str(f, "fileUrl"));
            o.addProperty("fileSize", OpsApi.num(f, "fileSize"));
            out.add(o);
        }
        return out;
    }

    /**
     * {userId, eventId} -> {name, departmentName, startTime, status, workflow, eventReason,
     * eventLevel, fieldList, fileList: [{filename, fileurl, fileSize}], operation: [{operator,
     * operation, remark, time, fileList}]}.
     */
    static Object eventDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("eventId"), "tssj");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = OpsSafety.creatorHead(c, w);
        o.addProperty("startTime", OpsApi.str(w, "startTime"));
        o.addProperty("status", OpsApi.num(w, "status"));
        o.addProperty("workflow", OpsApi.num(w, "workflow"));
        o.addProperty("state", OpsApi.str(w, "state"));
        o.addProperty("eventReason", OpsApi.str(w, "eventReason"));
        o.addProperty("eventLevel", OpsApi.num(w, "eventLevel"));
        o.add("fieldList", OpsApi.strings(w, "fieldList"));
        o.add("fileList", eventFiles(c, OpsApi.strings(w, "files")));
        JsonArray ops = new JsonArray();
        for (JsonElement e : OpsApi.strings(w, "operation")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.add("fileList", eventFiles(c, OpsApi.strings(h, "files")));
            h.remove("files");
            ops.add(h);
        }
        o.add("operation", ops);
        return o;
    }

    /**
     * multipart {userId, eventId, isPass: 0 yes / 1 no, operateDesc, submitTo: [ids], readerList:
     * [ids], remark, fileList} -> result 1. Review (status 0): workflow 0 leader -> 1 centre staff
     * -> 2 chief (when there is one) -> dispatch (status 1); refusing returns it to the submitter
     * (workflow 3). Dispatch names executors and readers (status 2); the executors' report goes to
     * the centre staff for confirmation (status 3); confirming finishes it (status 4).
     */
    static Object eventOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("eventId"), "tssj");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该事件不需要您处理");
        }
        boolean pass = c.i("isPass", 0) == 0;
        int status = OpsApi.num(w, "status");
        int workflow = OpsApi.num(w, "workflow");
        List<String> submitTo = OpsApi.asList(c.arr("submitTo"));
        JsonObject h = OpsApi.history(c, w, "", c.s("remark"));
        h.add("files", OpsApi.uploadIds(c));
        String creator = OpsApi.str(w, "createuserId");
        if (status == 0 && workflow == 3) {
            h.addProperty("operation", "关闭事件");
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已关闭");
            w.addProperty("status", 4);
        } else if (status == 0 && !pass) {
            h.addProperty("operation", "审核不通过");
            OpsApi.handOn(c.data, w, c.meId(), one(creator), "退回修改");
            w.addProperty("workflow", 3);
        } else if (status == 0 && workflow == 0) {
            if (submitTo.isEmpty()) {
                return OpsApi.lack("请选择负责人");
            }
            h.addProperty("operation", "审核通过，提交" + OpsApi.names(c.data, OpsApi.ids(submitTo)));
            OpsApi.handOn(c.data, w, c.meId(), submitTo, "中心审核");
            w.addProperty("workflow", 1);
        } else if (status == 0 && workflow == 1 && !OpsService.role(c.data, "02").isEmpty()) {
            h.addProperty("operation", "审核通过");
            OpsApi.handOn(c.data, w, c.meId(), OpsService.role(c.data, "02"), "领导审批");
            w.addProperty("workflow", 2);
        } else if (status == 0) {
            h.addProperty("operation", "审批通过");
            OpsApi.handOn(c.data, w, c.meId(), OpsService.firstRole(c.data, "07", "03"), "待分派");
            w.addProperty("status", 1);
        } else if (status == 1) {
            if (submitTo.isEmpty()) {
                return OpsApi.lack("请选择执行人");
            }
            h.addProperty("operation", "分派给" + OpsApi.names(c.data, OpsApi.ids(submitTo)));
            OpsApi.addReaders(w, c.arr("readerList"));
            OpsApi.handOn(c.data, w, c.meId(), submitTo, "执行中");
            w.add("executors", OpsApi.ids(submitTo));
            w.addProperty("status", 2);
        } else if (status == 2) {
            h.addProperty("operation", (pass ? "执行成功：" : "执行失败：") + c.s("operateDesc"));
            OpsApi.doneBy(w, c.meId());
            if (OpsApi.strings(w, "todo").size() == 0) {
                OpsApi.handOn(c.data, w, c.meId(), OpsService.firstRole(c.data, "03", "02"), "待确认");
                w.addProperty("status", 3);
            }
        } else if (status == 3) {
            if (pass) {
                h.addProperty("operation", "确认完成");
                OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
                w.addProperty("status", 4);
            } else {
                h.addProperty("operation", "退回重新执行");
                OpsApi.handOn(c.data, w, c.meId(), OpsApi.asList(OpsApi.strings(w, "executors")), "执行中");
                w.addProperty("status", 2);
            }
        } else {
            return OpsApi.fail("该事件已结束");
        }
        return OpsApi.ok();
    }

    /** multipart {eventId, userId, remark, relayId, fileList} -> result 1: the item goes to relayId instead. */
    static Object eventRelay(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("eventId"), "tssj");
        if (w == null || c.me() == null || OpsApi.user(c.data, c.s("relayId")) == null) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该事件不需要您处理");
        }
        JsonObject h = OpsApi.history(c, w, "转发给" + OpsApi.userName(c.data, c.s("relayId")), c.s("remark"));
        h.add("files", OpsApi.uploadIds(c));
        OpsApi.handOn(c.data, w, c.meId(), one(c.s("relayId")), OpsApi.str(w, "state"));
        return OpsApi.ok();
    }

    /* ------------------------------------------------ patrol */

    /** Whether the saved result lies in the period: type 1 day, 2 month, 3 quarter (yyyyQ), 4 year. */
    static boolean inPeriod(String time, int type, String select) {
        if (select == null || select.isEmpty()) {
            return true;
        }
        if (type == 3 && select.length() == 5 && time.length() >= 7) {
            int month = OpsApi.toInt(time.substring(5, 7), 0);
            return time.startsWith(select.substring(0, 4)) && (month + 2) / 3 == OpsApi.toInt(select.substring(4), 0);
        }
        return time.startsWith(select);
    }

    static List<JsonObject> resultsOf(JsonObject data, String deviceId, int type, String select) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : OpsApi.list(data, "patrolResults")) {
            if (OpsApi.str(r, "equipment_id").equals(deviceId) && OpsApi.num(r, "dateType") == type
                    && inPeriod(OpsApi.str(r, "patrolStartTime"), type, select)) {
                out.add(r);
            }
        }
        return out;
    }

    static JsonObject patrolAnswer(boolean ok, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", ok);
        o.add(key, value);
        return o;
    }

    /**
     * GET {username, dateType, selectDate} -> {flag true, success: [{depName, depId, device:
     * [{equipmentType, typeId, completedcount, notcompletedcount}]}]}: per department and device
     * type, how many devices have a saved result in the period.
     */
    static Object patrolStatistics(OpsApi.Call c) {
        int type = c.i("dateType", 1);
        JsonArray deps = new JsonArray();
        for (JsonObject d : OpsApi.list(c.data, "departments")) {
            JsonObject byType = new JsonObject();
            for (JsonObject dev : OpsApi.list(c.data, "patrolDevices")) {
                if (!OpsApi.str(dev, "depId").equals(OpsApi.str(d, "id"))) {
                    continue;
                }
                String typeId = OpsApi.str(dev, "equipmentType");
                if (!byType.has(typeId)) {
                    JsonObject t = new JsonObject();
                    t.addProperty("equipmentType", OpsApi.str(dev, "typeName"));
                    t.addProperty("typeId", typeId);
                    t.addProperty("completedcount", 0);
                    t.addProperty("notcompletedcount", 0);
                    byType.add(typeId, t);
                }
                JsonObject t = byType.getAsJsonObject(typeId);
                String key = resultsOf(c.data, OpsApi.str(dev, "id"), type, c.s("selectDate")).isEmpty() ? "notcompletedcount" : "completedcount";
                t.addProperty(key, OpsApi.num(t, key) + 1);
            }
            if (byType.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("depName", OpsApi.str(d, "name"));
                o.addProperty("depId", OpsApi.str(d, "id"));
                JsonArray devices = new JsonArray();
                for (String k : byType.keySet()) {
                    devices.add(byType.get(k));
                }
                o.add("device", devices);
                deps.add(o);
            }
        }
        return patrolAnswer(true, "success", deps);
    }

    /**
     * GET {username, selectDate, dateType, depId?, deviceType?} -> {flag true, success: [{id,
     * deviceType, deviceName, equipmentCode, deviceLocation, completedcount, notcompletedcount}]}.
     */
    static Object patrolPlans(OpsApi.Call c) {
        int type = c.i("dateType", 1);
        JsonArray rows = new JsonArray();
        for (JsonObject dev : OpsApi.list(c.data, "patrolDevices")) {
            if ((!c.s("depId").isEmpty() && !c.s("depId").equals(OpsApi.str(dev, "depId")))
                    || (!c.s("deviceType").isEmpty() && !c.s("deviceType").equals(OpsApi.str(dev, "equipmentType")))) {
                continue;
            }
            boolean done = !resultsOf(c.data, OpsApi.str(dev, "id"), type, c.s("selectDate")).isEmpty();
            JsonObject o = new JsonObject();
            o.addProperty("id", OpsApi.str(dev, "id"));
            o.addProperty("deviceType", OpsApi.str(dev, "typeName"));
            o.addProperty("deviceName", OpsApi.str(dev, "equipmentName"));
            o.addProperty("equipmentCode", OpsApi.str(dev, "equipmentCode"));
            o.addProperty("deviceLocation", OpsApi.str(dev, "floor") + "号楼" + OpsApi.str(dev, "layer") + "层" + OpsApi.str(dev, "engineRoom"));
            o.addProperty("completedcount", done ? "1" : "0");
            o.addProperty("notcompletedcount", done ? "0" : "1");
            rows.add(o);
        }
        if (rows.size() == 0) {
            return patrolAnswer(false, "error", OpsApi.text("没有巡检计划"));
        }
        return patrolAnswer(true, "success", rows);
    }

    /**
     * GET {username, id: device id} -> {flag true, statistics: {typeId, equipmentId}, statisticsLine:
     * [{id, createTime, maintainUser, remarks}]} (the device's saved results, newest first).
     */
    static Object patrolPlanDetail(OpsApi.Call c) {
        JsonObject dev = OpsApi.find(c.data, "patrolDevices", c.s("id"));
        if (dev == null) {
            return patrolAnswer(false, "error", OpsApi.text("没有该设备"));
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("typeId", OpsApi.str(dev, "equipmentType"));
        stat.addProperty("equipmentId", OpsApi.str(dev, "id"));
        JsonArray lines = new JsonArray();
        for (JsonObject r : OpsApi.newestFirst(OpsApi.list(c.data, "patrolResults"), "patrolStartTime")) {
            if (OpsApi.str(r, "equipment_id").equals(OpsApi.str(dev, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", OpsApi.str(r, "id"));
                o.addProperty("createTime", OpsApi.str(r, "patrolStartTime"));
                o.addProperty("maintainUser", OpsApi.str(r, "maintainUser"));
                o.addProperty("remarks", OpsApi.str(r, "remarks"));
                lines.add(o);
            }
        }
        JsonObject o = patrolAnswer(true, "statistics", stat);
        o.add("statisticsLine", lines);
        return o;
    }

    static JsonObject deviceOf(JsonObject dev) {
        JsonObject o = dev.deepCopy();
        o.addProperty("id", OpsApi.num(dev, "id"));
        o.remove("depId");
        return o;
    }

    /** GET {username, dateType, scanCode} -> {flag true, success: device} or {flag false, error}. */
    static Object patrolScan(OpsApi.Call c) {
        for (JsonObject dev : OpsApi.list(c.data, "patrolDevices")) {
            if (OpsApi.str(dev, "qrCode").equals(c.s("scanCode")) || OpsApi.str(dev, "equipmentCode").equals(c.s("scanCode"))) {
                return patrolAnswer(true, "success", deviceOf(dev));
            }
        }
        return patrolAnswer(false, "error", OpsApi.text("未找到该二维码对应的设备"));
    }

    /** GET {id} -> {device}. */
    static Object patrolDevice(OpsApi.Call c) {
        JsonObject dev = OpsApi.find(c.data, "patrolDevices", c.s("id"));
        return dev == null ? patrolAnswer(false, "error", OpsApi.text("没有该设备")) : patrolAnswer(true, "device", deviceOf(dev));
    }

    /** GET {username, patrol_type, device_type} -> {PatrolConfig: [the form's items for that device type and patrol]}. */
    static Object patrolTable(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject cfg : OpsApi.list(c.data, "patrolConfig")) {
            if (OpsApi.str(cfg, "deviceCategory").equals(c.s("device_type")) && OpsApi.num(cfg, "patrolType") == c.i("patrol_type", 1)) {
                rows.add(cfg);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", true);
        o.add("PatrolConfig", rows);
        return o;
    }

    /**
     * {basicResultId?, equipment_id, username, patrolNumber, dateType, patrolStartTime,
     * patrolEndTime, extendResults: [{patrol_id, patrol_result_val, remark_val}]} -> {flag true,
     * result 1, basicResultId}; a known basicResultId is updated.
     */
    static Object patrolSave(OpsApi.Call c) {
        JsonObject dev = OpsApi.find(c.data, "patrolDevices", c.s("equipment_id"));
        if (dev == null) {
            return patrolAnswer(false, "error", OpsApi.text("没有该设备"));
        }
        JsonObject r = OpsApi.find(c.data, "patrolResults", c.s("basicResultId"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", OpsApi.nextId(c.data));
            OpsApi.add(c.data, "patrolResults", r);
        }
        JsonObject u = OpsApi.userByLogin(c.data, c.s("username"));
        r.addProperty("equipment_id", c.s("equipment_id"));
        r.addProperty("username", c.s("username"));
        r.addProperty("maintainUser", u == null ? c.s("username") : OpsApi.str(u, "userName"));
        r.addProperty("patrolNumber", c.s("patrolNumber"));
        r.addProperty("dateType", c.i("dateType", 1));
        r.addProperty("patrolStartTime", c.s("patrolStartTime").isEmpty() ? OpsApi.now() : c.s("patrolStartTime"));
        r.addProperty("patrolEndTime", c.s("patrolEndTime"));
        JsonArray items = c.arr("extendResults");
        r.add("extendResults", items);
        StringBuilder remarks = new StringBuilder();
        for (JsonElement e : items) {
            String remark = OpsApi.str(e.getAsJsonObject(), "remark_val");
            if (!remark.isEmpty()) {
                remarks.append(remarks.length() > 0 ? "；" : "").append(remark);
            }
        }
        r.addProperty("remarks", remarks.length() > 0 ? remarks.toString() : "正常");
        JsonObject o = patrolAnswer(true, "success", OpsApi.text("保存成功"));
        o.addProperty("result", 1);
        o.addProperty("basicResultId", OpsApi.str(r, "id"));
        return o;
    }

    /** GET {id: basic result id} -> {inspectDetails: [{patrolId, patrolResultVal, remarkVal}]}. */
    static Object patrolResult(OpsApi.Call c) {
        JsonObject r = OpsApi.find(c.data, "patrolResults", c.s("id"));
        JsonArray rows = new JsonArray();
        if (r != null) {
            for (JsonElement e : OpsApi.strings(r, "extendResults")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("patrolId", OpsApi.num(x, "patrol_id"));
                o.addProperty("patrolResultVal", OpsApi.str(x, "patrol_result_val"));
                o.addProperty("remarkVal", OpsApi.str(x, "remark_val"));
                rows.add(o);
            }
        }
        JsonObject o = patrolAnswer(r != null, "inspectDetails", rows);
        o.addProperty("patrolNumber", OpsApi.str(r, "patrolNumber"));
        o.addProperty("patrolStartTime", OpsApi.str(r, "patrolStartTime"));
        return o;
    }

    /** GET {username, dateType, selectDate} -> {flag true, success: {total, completed, notCompleted}}. */
    static Object patrolConclusion(OpsApi.Call c) {
        int type = c.i("dateType", 1);
        int done = 0;
        int total = 0;
        for (JsonObject dev : OpsApi.list(c.data, "patrolDevices")) {
            total++;
            if (!resultsOf(c.data, OpsApi.str(dev, "id"), type, c.s("selectDate")).isEmpty()) {
                done++;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("total", total);
        s.addProperty("completed", done);
        s.addProperty("notCompleted", total - done);
        return patrolAnswer(true, "success", s);
    }

    /** multipart {table_id, flag, username, filesname} -> {flag true, fileUrl}: the file is kept with the result. */
    static Object patrolUpload(OpsApi.Call c) {
        JsonArray ids = OpsApi.uploadIds(c);
        JsonObject r = OpsApi.find(c.data, "patrolResults", c.s("table_id"));
        if (r != null) {
            OpsApi.strings(r, "files").addAll(ids);
        }
        JsonArray links = OpsApi.fileLinks(c, ids);
        JsonObject o = patrolAnswer(links.size() > 0, "success", links);
        o.addProperty("result", links.size() > 0 ? 1 : 0);
        return o;
    }

    /* ------------------------------------------------ web pages */

    static StubServer.Response html(String title, String body) {
        return new StubServer.Response(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + ParkPages.escape(title) + "</title></head><body><h1>" + ParkPages.escape(title) + "</h1>" + body + "</body></html>");
    }

    static String table(List<String[]> rows) {
        StringBuilder b = new StringBuilder("<table border=\"1\">");
        for (String[] row : rows) {
            b.append("<tr>");
            for (String cell : row) {
                b.append("<td>").append(ParkPages.escape(cell)).append("</td>");
            }
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    /** /idc/ (#/idc/visual/2D/roomhome, #/idc/visual/2D/ARouteMap, #/idc/alarm/phone/roomhome): rooms, routes, open alarms. */
    static Object idcPage(OpsApi.Call c) {
        List<String[]> rooms = new ArrayList<>();
        rooms.add(new String[] {"机房", "位置", "机柜总数", "已用机柜"});
        for (JsonObject r : OpsApi.list(c.data, "rooms")) {
            rooms.add(new String[] {OpsApi.str(r, "name"), OpsApi.str(r, "location"), OpsApi.str(r, "racks"), OpsApi.str(r, "usedRacks")});
        }
        List<String[]> routes = new ArrayList<>();
        routes.add(new String[] {"线路", "起点", "终点"});
        for (JsonObject r : OpsApi.list(c.data, "routes")) {
            routes.add(new String[] {OpsApi.str(r, "name"), OpsApi.str(r, "from"), OpsApi.str(r, "to")});
        }
        List<String[]> alarms = new ArrayList<>();
        alarms.add(new String[] {"告警", "设备", "级别", "时间"});
        for (JsonObject a : OpsApi.newestFirst(OpsApi.list(c.data, "robotAlarms"), "createDate")) {
            if (OpsApi.num(a, "isNew") == 1) {
                alarms.add(new String[] {OpsApi.str(a, "name"), robotName(c.data, OpsApi.str(a, "robotId")), OpsApi.str(a, "level"), OpsApi.str(a, "createDate")});
            }
        }
        return html("园区可视化", "<div id=\"roomhome\"><h2>机房视图</h2>" + table(rooms) + "</div><div id=\"ARouteMap\"><h2>线路图</h2>"
                + table(routes) + "</div><div id=\"alarm\"><h2>告警</h2>" + table(alarms) + "</div>");
    }

    /** /hyw/assetInfo/overView: assets per kind with this year's budget and spending. */
    static Object assetPage(OpsApi.Call c) {
        String year = OpsApi.today().substring(0, 4);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"资产", "编码", year + "年预算(万元)", year + "年支出(万元)"});
        for (JsonObject a : OpsApi.list(c.data, "assetBudgets")) {
            JsonObject y = a.has("years") && a.getAsJsonObject("years").has(year) ? a.getAsJsonObject("years").getAsJsonObject(year) : new JsonObject();
            rows.add(new String[] {OpsApi.str(a, "name"), OpsApi.str(a, "code"), OpsApi.str(y, "budget"), OpsApi.str(y, "real")});
        }
        return html("资产总览", table(rows));
    }

    /** /hyw/capacity/overview: rack capacity per room and in total. */
    static Object capacityPage(OpsApi.Call c) {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"机房", "机柜总数", "已用机柜", "使用率"});
        int total = 0;
        int used = 0;
        for (JsonObject r : OpsApi.list(c.data, "rooms")) {
            int t = OpsApi.num(r, "racks");
            int u = OpsApi.num(r, "usedRacks");
            total += t;
            used += u;
            rows.add(new String[] {OpsApi.str(r, "name"), String.valueOf(t), String.valueOf(u), t == 0 ? "0%" : (u * 100 / t) + "%"});
        }
        rows.add(new String[] {"合计", String.valueOf(total), String.valueOf(used), total == 0 ? "0%" : (used * 100 / total) + "%"});
        return html("容量管理", table(rows));
    }

    /** /hyw/parkOperate?build=: the building's energy by room. */
    static Object energyPage(OpsApi.Call c) {
        String build = c.s("build");
        JsonObject energy = c.data.has("energy") ? c.data.getAsJsonObject("energy") : new JsonObject();
        List<String[]> rows = new ArrayList<>();
        String[] head = new String[ENERGY_PARTS.length + 1];
        head[0] = "机房";
        System.arraycopy(ENERGY_PARTS, 0, head, 1, ENERGY_PARTS.length);
        rows.add(head);
        for (String room : energy.keySet()) {
            if (build.isEmpty() || room.startsWith("A" + (build.length() == 1 ? "0" + build : build))) {
                String[] row = new String[ENERGY_PARTS.length + 1];
                row[0] = room;
                for (int i = 0; i < ENERGY_PARTS.length; i++) {
                    row[i + 1] = OpsApi.str(energy.getAsJsonObject(room), ENERGY_PARTS[i]);
                }
                rows.add(row);
            }
        }
        return html("园区运营" + (build.isEmpty() ? "" : " · " + build + "号楼"), table(rows));
    }

    /** A project web page (/h5-ops/<name>, /jee/a/...): its title and the projects with their stages. */
    static Object projectPage(OpsApi.Call c) {
        String path = c.r.path;
        String title = path;
        for (String list : new String[] {"h5Pages", "jeePages"}) {
            for (JsonObject p : OpsApi.list(c.data, list)) {
                String full = list.equals("h5Pages") ? "/h5-ops/" + OpsApi.str(p, "path") : "/jee" + OpsApi.str(p, "path");
                if (full.equals(path)) {
                    title = OpsApi.str(p, "title");
                }
            }
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"项目编号", "项目名称", "投资主体", "总投资(万元)", "所处阶段", "已完成环节"});
        for (JsonObject p : OpsApi.list(c.data, "projects")) {
            StringBuilder done = new StringBuilder();
            for (JsonElement e : OpsApi.strings(p, "secondSteps")) {
                JsonObject s = e.getAsJsonObject();
                done.append(done.length() > 0 ? "，" : "").append(OpsApi.str(s, "stepCode")).append("(").append(OpsApi.str(s, "comDate")).append(")");
            }
            rows.add(new String[] {OpsApi.str(p, "proCode"), OpsApi.str(p, "proName"), OpsApi.str(p, "investmentSubject"),
                OpsApi.str(p, "totalInvestment"), OpsApi.str(p, "step"), done.toString()});
        }
        return html(title, table(rows));
    }
}
