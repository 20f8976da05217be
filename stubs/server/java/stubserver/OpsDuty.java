package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the operations server's duty area (com.lanterex.hyw.net.duty.ZBGLHttp): the duty
 * roster ("duties": date, shift, people joined with "、", manager, the shift's emergency vehicle
 * duPChangeShifts, its staff off duPTstaff), shift swaps (work type tbsq in "works"; an approved
 * swap exchanges the two people in the roster, a replace puts the applicant in the other's place)
 * and the hand-over log ("dutyLogs": the handing-over side writes the notes, the next shift takes
 * over). Answers use the {flag, success | error} shape of these screens.
 */
class OpsDuty {
    static final String[] SHIFT_ORDER = {"白班", "夜班"};

    static void register(StubServer s, JsonObject data) {
        OpsApi.on(s, data, "/hyw/AppdutyManager/calendar", OpsDuty::calendar);
        OpsApi.on(s, data, "/hyw/AppdutyManager/getdutydate", OpsDuty::myDuties);
        OpsApi.on(s, data, "/hyw/AppdutyManager/getdutyname", OpsDuty::dutyPeople);
        OpsApi.on(s, data, "/hyw/AppdutyManager/saveswap", OpsDuty::swapApply);
        OpsApi.on(s, data, "/hyw/AppdutyManager/swapDetail", OpsDuty::swapDetail);
        OpsApi.on(s, data, "/hyw/AppdutyManager/approveSwap", OpsDuty::swapApprove);
        OpsApi.on(s, data, "/hyw/AppDutyLog/validate", OpsDuty::handStatus);
        OpsApi.on(s, data, "/hyw/AppDutyLog/findChangeShifts", OpsDuty::handDates);
        OpsApi.on(s, data, "/hyw/AppDutyLog/findduty", OpsDuty::handData);
        OpsApi.on(s, data, "/hyw/AppDutyLog/save", OpsDuty::handSave);
        OpsApi.on(s, data, "/hyw/AppDutyLog/list", OpsDuty::logList);
        OpsApi.on(s, data, "/hyw/AppDutyLog/form", OpsDuty::logDetail);
    }

    static JsonObject ok(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", true);
        if (value instanceof String) {
            o.addProperty(key, (String) value);
        } else {
            o.add(key, (com.google.gson.JsonElement) value);
        }
        return o;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", false);
        o.addProperty("error", message);
        return o;
    }

    static int shiftIndex(String shift) {
        for (int i = 0; i < SHIFT_ORDER.length; i++) {
            if (SHIFT_ORDER[i].equals(shift)) {
                return i;
            }
        }
        return SHIFT_ORDER.length;
    }

    /** The roster in time order. */
    static List<JsonObject> roster(JsonObject data) {
        List<JsonObject> all = new ArrayList<>(OpsApi.list(data, "duties"));
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int d = OpsApi.str(a, "duPDate").compareTo(OpsApi.str(b, "duPDate"));
                return d != 0 ? d : Integer.compare(shiftIndex(OpsApi.str(a, "duPTimes")), shiftIndex(OpsApi.str(b, "duPTimes")));
            }
        });
        return all;
    }

    static boolean onDuty(JsonObject duty, String name) {
        if (name.isEmpty()) {
            return false;
        }
        for (String p : OpsApi.str(duty, "duPPerson").split("、")) {
            if (p.trim().equals(name)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject next(JsonObject data, JsonObject duty) {
        List<JsonObject> all = roster(data);
        for (int i = 0; i < all.size() - 1; i++) {
            if (OpsApi.str(all.get(i), "id").equals(OpsApi.str(duty, "id"))) {
                return all.get(i + 1);
            }
        }
        return null;
    }

    static JsonObject slot(JsonObject duty) {
        JsonObject o = new JsonObject();
        o.addProperty("id", OpsApi.str(duty, "id"));
        o.addProperty("duPDate", OpsApi.str(duty, "duPDate"));
        o.addProperty("duPTimes", OpsApi.str(duty, "duPTimes"));
        o.addProperty("duPPerson", OpsApi.str(duty, "duPPerson"));
        o.addProperty("duPManager", OpsApi.str(duty, "duPManager"));
        return o;
    }

    /* ------------------------------------------------ roster and swaps */

    /** form {duPDate: yyyy-MM-dd} -> {flag true, success: [{id, duPTimes, duPPerson, duPManager, duPChangeShifts, duPTstaff}]}. */
    static Object calendar(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject d : roster(c.data)) {
            if (OpsApi.str(d, "duPDate").equals(c.s("duPDate"))) {
                JsonObject o = slot(d);
                o.addProperty("duPChangeShifts", OpsApi.str(d, "duPChangeShifts"));
                o.addProperty("duPTstaff", OpsApi.str(d, "duPTstaff"));
                rows.add(o);
            }
        }
        return ok("success", rows);
    }

    /** form {duPStaff1: the user's name} -> {flag true, type "duPPerson", success: [{id, duPDate, duPTimes}]} from today on. */
    static Object myDuties(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonObject d : roster(c.data)) {
            if (onDuty(d, c.s("duPStaff1")) && OpsApi.str(d, "duPDate").compareTo(OpsApi.today()) >= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", OpsApi.str(d, "id"));
                o.addProperty("duPDate", OpsApi.str(d, "duPDate"));
                o.addProperty("duPTimes", OpsApi.str(d, "duPTimes"));
                rows.add(o);
            }
        }
        JsonObject o = ok("success", rows);
        o.addProperty("type", "duPPerson");
        return o;
    }

    /** form {userId, duPStaff1, duPDate2, duPTimes2} -> {flag true, type "duPPerson", success: {id, duPPerson}} (the others on that shift). */
    static Object dutyPeople(OpsApi.Call c) {
        for (JsonObject d : roster(c.data)) {
            if (OpsApi.str(d, "duPDate").equals(c.s("duPDate2")) && OpsApi.str(d, "duPTimes").equals(c.s("duPTimes2"))) {
                StringBuilder people = new StringBuilder();
                for (String p : OpsApi.str(d, "duPPerson").split("、")) {
                    if (!p.trim().isEmpty() && !p.trim().equals(c.s("duPStaff1"))) {
                        people.append(people.length() > 0 ? "、" : "").append(p.trim());
                    }
                }
                if (people.length() == 0) {
                    break;
                }
                JsonObject success = new JsonObject();
                success.addProperty("id", OpsApi.str(d, "id"));
                success.addProperty("duPPerson", people.toString());
                JsonObject o = ok("success", success);
                o.addProperty("type", "duPPerson");
                return o;
            }
        }
        return error("该班次没有可调换的值班人员");
    }

    static String shiftText(JsonObject duty) {
        return duty == null ? "" : OpsApi.str(duty, "duPDate") + " " + OpsApi.str(duty, "duPTimes");
    }

    /**
     * form {userId, duPStaff1, duPStaff2, id1 (the user's shift, or "replace": the user takes
     * duPStaff2's place), id2 (the other shift), applyReason} -> {flag true, success}: a swap or
     * replace request (tbsq) waiting for the duty managers.
     */
    static Object swapApply(OpsApi.Call c) {
        JsonObject d1 = OpsApi.find(c.data, "duties", c.s("id1"));
        JsonObject d2 = OpsApi.find(c.data, "duties", c.s("id2"));
        if (c.me() == null || (d1 == null && !c.s("id1").equals("replace")) || d2 == null || c.s("duPStaff2").isEmpty()) {
            return error("请选择调换的班次和人员");
        }
        if (c.s("applyReason").isEmpty()) {
            return error("请填写调班原因");
        }
        List<String> managers = new ArrayList<>();
        for (String id : OpsService.firstRole(c.data, "03", "02", "07")) {
            if (!id.equals(c.meId())) {
                managers.add(id);
            }
        }
        JsonObject w = OpsApi.newWork(c, "tbsq", "待审批", managers);
        w.addProperty("duPStaff1", c.s("duPStaff1"));
        w.addProperty("duPStaff2", c.s("duPStaff2"));
        w.addProperty("id1", c.s("id1"));
        w.addProperty("id2", c.s("id2"));
        w.addProperty("applyReason", c.s("applyReason"));
        OpsStock.stockLog(c, w, "提交调班申请", c.s("applyReason"));
        return ok("success", "调班申请已提交");
    }

    /** {userId, workId} -> {flag true, success: {result: {applyName, applyPersonName, applyDutyId, applyDutyToId, applyReason}, processStates, logs}}. */
    static Object swapDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("workId"), "tbsq");
        if (w == null) {
            return error("没有该调班申请");
        }
        JsonObject result = new JsonObject();
        result.addProperty("applyName", OpsApi.str(w, "createuser"));
        result.addProperty("applyPersonName", OpsApi.str(w, "duPStaff2"));
        result.addProperty("applyDutyId", shiftText(OpsApi.find(c.data, "duties", OpsApi.str(w, "id1"))));
        result.addProperty("applyDutyToId", shiftText(OpsApi.find(c.data, "duties", OpsApi.str(w, "id2"))));
        result.addProperty("applyReason", OpsApi.str(w, "applyReason"));
        result.addProperty("state", OpsApi.str(w, "state"));
        JsonObject success = new JsonObject();
        success.add("result", result);
        success.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 3 : 1, "提交申请", "审批", "完成"));
        success.add("logs", OpsApi.strings(w, "operation"));
        return ok("success", success);
    }

    /** {userId, workId, opinion 0 agree / 1 refuse, remark} -> {flag true, success}; agreeing swaps the two people (a replace puts the applicant in the other's place). */
    static Object swapApprove(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("workId"), "tbsq");
        if (w == null || !OpsApi.isTodo(w, c.meId())) {
            return error("该调班申请不需要您审批");
        }
        boolean agree = c.i("opinion", 1) == 0;
        if (!agree && c.s("remark").isEmpty()) {
            return error("请填写您不同意的理由");
        }
        OpsStock.stockLog(c, w, agree ? "同意调班" : "不同意调班", c.s("remark"));
        if (agree) {
            JsonObject d1 = OpsApi.find(c.data, "duties", OpsApi.str(w, "id1"));
            JsonObject d2 = OpsApi.find(c.data, "duties", OpsApi.str(w, "id2"));
            String a = OpsApi.str(w, "duPStaff1");
            String b = OpsApi.str(w, "duPStaff2");
            if (d1 != null) {
                d1.addProperty("duPPerson", replace(OpsApi.str(d1, "duPPerson"), a, b));
            }
            if (d2 != null) {
                d2.addProperty("duPPerson", replace(OpsApi.str(d2, "duPPerson"), b, a));
            }
        }
        OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), agree ? "已同意" : "未同意");
        return ok("success", "审批完成");
    }

    static String replace(String people, String from, String to) {
        StringBuilder b = new StringBuilder();
        for (String p : people.split("、")) {
            b.append(b.length() > 0 ? "、" : "").append(p.trim().equals(from) ? to : p.trim());
        }
        return b.toString();
    }

    /* ------------------------------------------------ hand-over */

    static JsonObject logFor(JsonObject data, String key, String dutyId, String status) {
        for (JsonObject l : OpsApi.list(data, "dutyLogs")) {
            if (OpsApi.str(l, key).equals(dutyId) && (status == null || OpsApi.str(l, "status").equals(status))) {
                return l;
            }
        }
        return null;
    }

    /** 0 take over (the shift before has handed over), 1 hand over, 2 done. */
    static int handState(JsonObject data, JsonObject duty) {
        if (logFor(data, "nextDutyId", OpsApi.str(duty, "id"), "0") != null) {
            return 0;
        }
        return logFor(data, "onDutyId", OpsApi.str(duty, "id"), null) != null ? 2 : 1;
    }

    /** {duPDate, duPPerson} -> {flag true, status 0 take over / 1 hand over / 2 done, duty: {duPTimes, duPDate}}. */
    static Object handStatus(OpsApi.Call c) {
        JsonObject found = null;
        int status = 2;
        // the first of the user's shifts that day still to hand over or take over
        for (JsonObject d : roster(c.data)) {
            if (OpsApi.str(d, "duPDate").equals(c.s("duPDate")) && onDuty(d, c.s("duPPerson")) && (found == null || status == 2)) {
                found = d;
                status = handState(c.data, d);
            }
        }
        if (found == null) {
            return error("今天没有您的值班");
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", true);
        o.addProperty("status", status);
        JsonObject duty = new JsonObject();
        duty.addProperty("duPTimes", OpsApi.str(found, "duPTimes"));
        duty.addProperty("duPDate", OpsApi.str(found, "duPDate"));
        o.add("duty", duty);
        return o;
    }

    /** {duPPerson, handDuty 0 take over / 1 hand over} -> {flag true, success: [{handUp: {duPDate, duPTimes}, info}]}. */
    static Object handDates(OpsApi.Call c) {
        int want = c.i("handDuty", 1);
        JsonArray rows = new JsonArray();
        for (JsonObject d : roster(c.data)) {
            if (onDuty(d, c.s("duPPerson")) && handState(c.data, d) == want) {
                JsonObject handUp = new JsonObject();
                handUp.addProperty("duPDate", OpsApi.str(d, "duPDate"));
                handUp.addProperty("duPTimes", OpsApi.str(d, "duPTimes"));
                JsonObject o = new JsonObject();
                o.add("handUp", handUp);
                o.addProperty("info", shiftText(d) + (want == 0 ? " 接班" : " 交班"));
                rows.add(o);
            }
        }
        return rows.size() == 0 ? error(want == 0 ? "没有待接班的班次" : "没有待交班的班次") : ok("success", rows);
    }

    static JsonObject dutyAt(JsonObject data, String date, String times) {
        for (JsonObject d : roster(data)) {
            if (OpsApi.str(d, "duPDate").equals(date) && OpsApi.str(d, "duPTimes").equals(times)) {
                return d;
            }
        }
        return null;
    }

    static final String[] NOTES = {"duSafetyStatus", "duSafetyNote", "duInspectionStatus", "duInspectionNote", "duSceneStatus",
        "duSceneNote", "duPowerStatus", "duPowerNote", "duAirStatus", "duAirNote", "duMonitorStatus", "duMonitorNote",
        "duFireStatus", "duFireNote", "duInfoStatus", "duInfoNote", "duLegacies", "duTakeNote", "duFileNote"};

    static JsonArray logFiles(OpsApi.Call c, JsonObject log) {
        return OpsOperate.eventFiles(c, log == null ? new JsonArray() : OpsApi.strings(log, "files"));
    }

    /**
     * {duPTimes, status 1 hand over / 0 take over, duPDate} -> {flag true, success: {duOnPerson:
     * shift, duNextPerson: shift}, content: [the hand-over notes when taking over], flist}.
     */
    static Object handData(OpsApi.Call c) {
        JsonObject d = dutyAt(c.data, c.s("duPDate"), c.s("duPTimes"));
        if (d == null) {
            return error("没有该班次");
        }
        JsonObject on;
        JsonObject nextDuty;
        JsonObject log = null;
        if (c.i("status", 1) == 0) {
            log = logFor(c.data, "nextDutyId", OpsApi.str(d, "id"), "0");
            if (log == null) {
                return error("上一班还没有交班");
            }
            on = OpsApi.find(c.data, "duties", OpsApi.str(log, "onDutyId"));
            nextDuty = d;
        } else {
            on = d;
            nextDuty = next(c.data, d);
            if (nextDuty == null) {
                return error("没有下一个班次");
            }
        }
        JsonObject success = new JsonObject();
        success.add("duOnPerson", slot(on));
        success.add("duNextPerson", slot(nextDuty));
        JsonObject o = ok("success", success);
        JsonArray content = new JsonArray();
        if (log != null) {
            JsonObject x = new JsonObject();
            x.addProperty("id", OpsApi.str(log, "id"));
            for (String key : NOTES) {
                x.addProperty(key, OpsApi.str(log, key));
            }
            content.add(x);
        }
        o.add("content", content);
        o.add("flist", logFiles(c, log));
        return o;
    }

    /**
     * multipart {isIn, duOnPerson, duNextPerson (shift ids), username, duDate, duTimes, status 1
     * hand over (the notes and their states, duLegacies, duFileNote, duPic files) / 0 take over
     * (duTakeNote)} -> {flag true, success}.
     */
    static Object handSave(OpsApi.Call c) {
        JsonObject on = OpsApi.find(c.data, "duties", c.s("duOnPerson"));
        JsonObject nextDuty = OpsApi.find(c.data, "duties", c.s("duNextPerson"));
        if (on == null || nextDuty == null) {
            return error("缺少班次信息");
        }
        if (c.i("status", 1) == 0) {
            JsonObject log = logFor(c.data, "nextDutyId", OpsApi.str(nextDuty, "id"), "0");
            if (log == null) {
                return error("上一班还没有交班");
            }
            log.addProperty("duTakeNote", c.s("duTakeNote"));
            log.addProperty("handInIsIn", c.s("isIn").isEmpty() ? "true" : c.s("isIn"));
            log.addProperty("duNextPerson", c.s("username"));
            log.addProperty("duNextTime", OpsApi.now());
            log.addProperty("status", "1");
            return ok("success", "接班成功");
        }
        if (logFor(c.data, "onDutyId", OpsApi.str(on, "id"), null) != null) {
            return error("该班次已交班");
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", OpsApi.nextId(c.data));
        log.addProperty("onDutyId", OpsApi.str(on, "id"));
        log.addProperty("nextDutyId", OpsApi.str(nextDuty, "id"));
        log.addProperty("duDate", OpsApi.str(on, "duPDate"));
        log.addProperty("duTimes", OpsApi.str(on, "duPTimes"));
        log.addProperty("duOnPerson", c.s("username"));
        log.addProperty("duOnManager", OpsApi.str(on, "duPManager"));
        log.addProperty("duOnTime", OpsApi.now());
        log.addProperty("duNextPerson", OpsApi.str(nextDuty, "duPPerson"));
        log.addProperty("duNextManager", OpsApi.str(nextDuty, "duPManager"));
        log.addProperty("duNextTime", "");
        for (String key : NOTES) {
            log.addProperty(key, c.s(key));
        }
        log.addProperty("handOverIsIn", c.s("isIn").isEmpty() ? "true" : c.s("isIn"));
        log.addProperty("handInIsIn", "true");
        log.addProperty("workFlow", "0");
        log.addProperty("status", "0");
        log.add("files", OpsApi.uploadIds(c));
        OpsApi.add(c.data, "dutyLogs", log);
        return ok("success", "交班成功");
    }

    static final String[] LOG_ROW = {"id", "duDate", "duTimes", "duOnPerson", "duOnTime", "duNextPerson", "duNextTime", "workFlow",
        "status", "handOverIsIn", "handInIsIn"};

    /** form {pageNo, pageSize, userId} -> {flag true, success: {list: [hand-over rows], count}} newest first. */
    static Object logList(OpsApi.Call c) {
        List<JsonObject> all = OpsApi.newestFirst(OpsApi.list(c.data, "dutyLogs"), "duOnTime");
        JsonArray rows = new JsonArray();
        for (JsonObject l : OpsApi.numberPage(all, c.i("pageNo", 1), c.i("pageSize", 10))) {
            JsonObject o = new JsonObject();
            for (String key : LOG_ROW) {
                o.addProperty(key, OpsApi.str(l, key));
            }
            rows.add(o);
        }
        JsonObject success = new JsonObject();
        success.add("list", rows);
        success.addProperty("count", all.size());
        return ok("success", success);
    }

    /** form {id} -> {flag true, success: the hand-over with its notes, flist}. */
    static Object logDetail(OpsApi.Call c) {
        JsonObject l = OpsApi.find(c.data, "dutyLogs", c.s("id"));
        if (l == null) {
            return error("没有该交接班记录");
        }
        JsonObject o = l.deepCopy();
        o.remove("files");
        JsonObject a = ok("success", o);
        a.add("flist", logFiles(c, l));
        return a;
    }
}
