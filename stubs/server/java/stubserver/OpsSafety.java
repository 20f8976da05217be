package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the operations server's safety area (com.lanterex.hyw.net.aqgl.*Http): people
 * presence ("presence"), visitor statistics and visitor approval ("visitors", work type fksp),
 * safety plans (aqjh), safety tasks (aqrw), safety hazards (aqyh) — all work items in "works" —
 * and the safety rules ("safetyMenus", "safetySystems").
 */
class OpsSafety {
    static void register(StubServer s, JsonObject data) {
        OpsApi.on(s, data, "/hyw/onestage/appPark", OpsSafety::presenceCount);
        OpsApi.on(s, data, "/hyw/onestage/checkInfo", OpsSafety::presenceDetail);
        OpsApi.on(s, data, "/hyw/guest/visitorCount", OpsSafety::visitorCount);
        OpsApi.on(s, data, "/hyw/guest/getVisitorList", OpsSafety::visitorList);
        OpsApi.on(s, data, "/hyw/visitor/getDetail", OpsSafety::visitorDetail);
        OpsApi.on(s, data, "/hyw/visitor/submitOperation", OpsSafety::visitorOperate);
        OpsApi.on(s, data, "/hyw/plan/safetyPlanSubmit", OpsSafety::planSubmit);
        OpsApi.on(s, data, "/hyw/plan/safetyPlanDetail", OpsSafety::planDetail);
        OpsApi.on(s, data, "/hyw/plan/jtfzrSubmit", OpsSafety::planOperate);
        OpsApi.on(s, data, "/hyw/task/safetyTaskSubmit", OpsSafety::taskSubmit);
        OpsApi.on(s, data, "/hyw/task/safetyTaskDetail", OpsSafety::taskDetail);
        OpsApi.on(s, data, "/hyw/task/bxdOperation", OpsSafety::taskOperate);
        OpsApi.on(s, data, "/hyw/Safetytrouble/safetyTroubleSubmit", OpsSafety::troubleSubmit);
        OpsApi.on(s, data, "/hyw/Safetytrouble/safetyTroubleDetail", OpsSafety::troubleDetail);
        OpsApi.on(s, data, "/hyw/Safetytrouble/safetyTroubleOperation", OpsSafety::troubleOperate);
        OpsApi.on(s, data, "/hyw/SecuritySystem/getSafetySystemMenus", OpsSafety::ruleMenus);
        OpsApi.on(s, data, "/hyw/SecuritySystem/getSafetySystemList", OpsSafety::ruleList);
        OpsApi.on(s, data, "/hyw/SecuritySystem/getSafetySystemDetail", OpsSafety::ruleDetail);
    }

    /* ------------------------------------------------ people presence */

    /** Index 2 means the whole park, 0 and 1 one building each. */
    static boolean inBuild(JsonObject p, int index) {
        return index == 2 || OpsApi.num(p, "build") == index;
    }

    /** {index} -> {result: [{name: kind of person, value: count}], sum}. */
    static Object presenceCount(OpsApi.Call c) {
        int index = c.i("index", 2);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String kind : OpsApi.asList(OpsApi.strings(c.data, "presenceKinds"))) {
            counts.put(kind, 0);
        }
        int sum = 0;
        for (JsonObject p : OpsApi.list(c.data, "presence")) {
            if (inBuild(p, index)) {
                String kind = OpsApi.str(p, "kind");
                counts.put(kind, counts.containsKey(kind) ? counts.get(kind) + 1 : 1);
                sum++;
            }
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("value", e.getValue());
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result", rows);
        o.addProperty("sum", sum);
        return o;
    }

    /** {yflag: index, infos: kind} -> {appInfo: [{fholderName, fholderDpt, ftime}]}. */
    static Object presenceDetail(OpsApi.Call c) {
        int index = c.i("yflag", 2);
        String kind = c.s("infos");
        JsonArray rows = new JsonArray();
        for (JsonObject p : OpsApi.newestFirst(OpsApi.list(c.data, "presence"), "time")) {
            if (inBuild(p, index) && (kind.isEmpty() || kind.equals(OpsApi.str(p, "kind")))) {
                JsonObject o = new JsonObject();
                o.addProperty("fholderName", OpsApi.str(p, "name"));
                o.addProperty("fholderDpt", OpsApi.str(p, "department"));
                o.addProperty("ftime", OpsApi.str(p, "time"));
                rows.add(o);
            }
        }
        JsonObject o = OpsApi.ok();
        o.add("appInfo", rows);
        return o;
    }

    /* ------------------------------------------------ visitors */

    /** {userId, date: yyyy-MM} -> {result 1, monthCount, dayArray: [{"1": n, "2": n, ...}]}. */
    static Object visitorCount(OpsApi.Call c) {
        String month = c.s("date");
        if (month.isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject days = new JsonObject();
        int total = 0;
        for (JsonObject v : visitors(c.data)) {
            String date = OpsApi.str(v, "visitDate");
            if (date.startsWith(month + "-") && date.length() >= 10) {
                String day = String.valueOf(Integer.parseInt(date.substring(8, 10)));
                days.addProperty(day, OpsApi.num(days, day) + 1);
                total++;
            }
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("monthCount", total);
        JsonArray a = new JsonArray();
        a.add(days);
        o.add("dayArray", a);
        return o;
    }

    static List<JsonObject> visitors(JsonObject data) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : OpsApi.list(data, "works")) {
            if ("fksp".equals(OpsApi.str(w, "type"))) {
                out.add(w);
            }
        }
        return out;
    }

    /** {userId, date: yyyy-MM-dd or yyyy-MM, start (offset), limit} -> {result, visitorList}. */
    static Object visitorList(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject v : visitors(c.data)) {
            if (OpsApi.str(v, "visitDate").startsWith(c.s("date"))) {
                match.add(v);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject v : OpsApi.offsetPage(OpsApi.newestFirst(match, "visitDate"), c.i("start", 0), c.i("limit", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", OpsApi.str(v, "id"));
            o.addProperty("vName", OpsApi.str(v, "vName"));
            o.addProperty("vCompany", OpsApi.str(v, "vCompany"));
            o.addProperty("iName", OpsApi.str(v, "iName"));
            o.addProperty("visitDate", OpsApi.str(v, "visitDate"));
            o.addProperty("state", OpsApi.str(v, "state"));
            rows.add(o);
        }
        return OpsApi.listOr100("visitorList", rows);
    }

    /** {userId, applyId} -> the visitor's application with processStates and operation. */
    static Object visitorDetail(OpsApi.Call c) {
        JsonObject v = OpsApi.work(c.data, c.s("applyId"), "fksp");
        if (v == null) {
            return OpsApi.result(100);
        }
        JsonObject o = OpsApi.ok();
        for (String key : new String[] {"vName", "vIDNumber", "vIDPhoto", "vFacePhoto", "vPhone", "vCompany", "iName", "iDep",
                "reason", "visitDate", "state"}) {
            o.addProperty(key, OpsApi.str(v, key));
        }
        if (v.has("vInfo") && v.getAsJsonArray("vInfo").size() > 0) {
            o.addProperty("vNumber", v.getAsJsonArray("vInfo").size());
            o.add("vInfo", v.getAsJsonArray("vInfo"));
        }
        boolean decided = OpsApi.bool(v, "finished");
        o.add("processStates", OpsApi.steps(decided ? 3 : 1, "访客申请", "审批", "完成"));
        o.add("operation", OpsApi.strings(v, "operation"));
        return o;
    }

    /** {userId, applyId, apply: 1 pass / 0 refuse, remark} -> result 1; only the waiting approver. */
    static Object visitorOperate(OpsApi.Call c) {
        JsonObject v = OpsApi.work(c.data, c.s("applyId"), "fksp");
        if (v == null || c.s("remark").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(v, c.meId())) {
            return OpsApi.fail("该申请不需要您审批");
        }
        boolean pass = c.i("apply", 0) == 1;
        OpsApi.history(c, v, pass ? "审批通过" : "审批驳回", c.s("remark"));
        OpsApi.handOn(c.data, v, c.meId(), new ArrayList<String>(), pass ? "已通过" : "已驳回");
        return OpsApi.ok();
    }

    /* ------------------------------------------------ safety plans (aqjh) */

    static final String[] CHECK_TYPES = {"年度大检查", "季度检查", "月度抽查", "临时检查"};

    /**
     * multipart {userId, checkType, checkTitle, checkContent, checkIntent, teamUserIds: ["id"...],
     * fileList} -> {result 1, safetyPlanId}; the plan waits for the team users.
     */
    static Object planSubmit(OpsApi.Call c) {
        List<String> team = OpsApi.asList(c.arr("teamUserIds"));
        if (c.me() == null || c.s("checkTitle").isEmpty() || team.isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "aqjh", "待指定负责人", team);
        w.addProperty("checkType", c.i("checkType", 0));
        w.addProperty("checkTitle", c.s("checkTitle"));
        w.addProperty("checkContent", c.s("checkContent"));
        w.addProperty("checkIntent", c.s("checkIntent"));
        w.add("teamUserIds", OpsApi.ids(team));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("safetyPlanId", OpsApi.str(w, "id"));
        return o;
    }

    /**
     * {userId, safetyPlanId} -> {name, departmentName, time, teamUser, checkType, checkTitle,
     * checkIntent, checkContent, operation: [{operator, time, jtfzr}], fileList, processStates}.
     */
    static Object planDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("safetyPlanId"), "aqjh");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = creatorHead(c, w);
        o.addProperty("teamUser", OpsApi.names(c.data, OpsApi.strings(w, "teamUserIds")));
        o.addProperty("checkType", OpsApi.num(w, "checkType"));
        for (String key : new String[] {"checkTitle", "checkIntent", "checkContent", "state"}) {
            o.addProperty(key, OpsApi.str(w, key));
        }
        o.add("operation", OpsApi.strings(w, "operation"));
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 3 : OpsApi.num(w, "step"), "发起计划", "指定负责人", "执行完成"));
        return o;
    }

    /**
     * {userId, safetyPlanId, jtfzrList: ["id"...]} -> result 1. A leader hands the plan to the
     * chosen team heads; with an empty list the user reports the plan done (the plan finishes when
     * nobody is left waiting).
     */
    static Object planOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("safetyPlanId"), "aqjh");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该计划不需要您处理");
        }
        List<String> heads = OpsApi.asList(c.arr("jtfzrList"));
        JsonObject h = OpsApi.history(c, w, heads.isEmpty() ? "执行完成" : "指定负责人", "");
        h.addProperty("jtfzr", heads.isEmpty() ? "" : OpsApi.names(c.data, OpsApi.ids(heads)));
        if (!heads.isEmpty()) {
            List<String> todo = OpsApi.asList(OpsApi.strings(w, "todo"));
            todo.remove(c.meId());
            for (String id : heads) {
                if (!todo.contains(id)) {
                    todo.add(id);
                }
            }
            OpsApi.handOn(c.data, w, c.meId(), todo, "执行中");
            w.addProperty("step", 2);
        } else {
            OpsApi.doneBy(w, c.meId());
            if (OpsApi.strings(w, "todo").size() == 0) {
                OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
                w.addProperty("step", 3);
            }
        }
        return OpsApi.ok();
    }

    /** {name, departmentName, time} of the item's creator. */
    static JsonObject creatorHead(OpsApi.Call c, JsonObject w) {
        JsonObject o = OpsApi.ok();
        JsonObject creator = OpsApi.user(c.data, OpsApi.str(w, "createuserId"));
        o.addProperty("id", OpsApi.str(w, "id"));
        o.addProperty("name", OpsApi.str(w, "createuser"));
        o.addProperty("departmentName", OpsApi.departmentName(c.data, OpsApi.str(creator, "departmentId")));
        o.addProperty("time", OpsApi.str(w, "time"));
        return o;
    }

    /* ------------------------------------------------ safety tasks (aqrw) */

    /**
     * multipart {userId, deadline, checkType, checkTitle, checkContent, planTitle, teamUserIds,
     * fileList} -> {result 1, safetyTaskId}; the task waits for the team users.
     */
    static Object taskSubmit(OpsApi.Call c) {
        List<String> team = OpsApi.asList(c.arr("teamUserIds"));
        if (c.me() == null || c.s("checkTitle").isEmpty() || team.isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "aqrw", "待分派", team);
        for (String key : new String[] {"deadline", "checkTitle", "checkContent", "planTitle"}) {
            w.addProperty(key, c.s(key));
        }
        w.addProperty("checkType", c.i("checkType", 0));
        w.add("teamUserIds", OpsApi.ids(team));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("safetyTaskId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, safetyTaskId} -> the task with operation [{operator, time, operatorContent, remark}]. */
    static Object taskDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("safetyTaskId"), "aqrw");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = creatorHead(c, w);
        o.addProperty("teamUser", OpsApi.names(c.data, OpsApi.strings(w, "teamUserIds")));
        o.addProperty("checkType", OpsApi.num(w, "checkType"));
        for (String key : new String[] {"deadline", "checkTitle", "planTitle", "checkContent", "state"}) {
            o.addProperty(key, OpsApi.str(w, key));
        }
        if (w.has("star")) {
            o.addProperty("star", OpsApi.num(w, "star"));
            o.addProperty("evaluation", OpsApi.str(w, "evaluation"));
        }
        o.add("operation", OpsApi.strings(w, "operation"));
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 4 : OpsApi.num(w, "step"), "发起任务", "分派", "执行", "完成评价"));
        return o;
    }

    /**
     * {userId, safetyTaskId, operationType: 0 assign / 1 execute / 2 complete, chooseOperatorIds,
     * operation, remark, star, evaluation} -> result 1. Executed by everyone waiting, the task
     * goes back to its creator, who completes it with a rating.
     */
    static Object taskOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("safetyTaskId"), "aqrw");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        int type = c.i("operationType", -1);
        boolean creator = OpsApi.str(w, "createuserId").equals(c.meId());
        if (type == 2) {
            if (!creator || OpsApi.bool(w, "finished")) {
                return OpsApi.fail("该任务不能由您完成");
            }
            if (c.i("star", 0) < 1) {
                return OpsApi.lack("评分至少为一颗星");
            }
            w.addProperty("star", c.i("star", 0));
            w.addProperty("evaluation", c.s("evaluation"));
            operationRow(c, w, "完成", c.s("evaluation"));
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
            w.addProperty("step", 4);
            return OpsApi.ok();
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该任务不需要您处理");
        }
        if (type == 0) {
            List<String> chosen = OpsApi.asList(c.arr("chooseOperatorIds"));
            if (chosen.isEmpty()) {
                return OpsApi.lack("请选择具体负责人");
            }
            operationRow(c, w, "分派给" + OpsApi.names(c.data, OpsApi.ids(chosen)), c.s("remark"));
            List<String> todo = OpsApi.asList(OpsApi.strings(w, "todo"));
            todo.remove(c.meId());
            for (String id : chosen) {
                if (!todo.contains(id)) {
                    todo.add(id);
                }
            }
            OpsApi.handOn(c.data, w, c.meId(), todo, "执行中");
            w.addProperty("step", 2);
        } else if (type == 1) {
            if (c.s("operation").isEmpty()) {
                return OpsApi.lack("请填写操作信息");
            }
            operationRow(c, w, c.s("operation"), c.s("remark"));
            OpsApi.doneBy(w, c.meId());
            w.addProperty("step", 3);
            if (OpsApi.strings(w, "todo").size() == 0) {
                List<String> back = new ArrayList<>();
                back.add(OpsApi.str(w, "createuserId"));
                OpsApi.handOn(c.data, w, c.meId(), back, "待评价");
            }
        } else {
            return OpsApi.lack("缺少参数");
        }
        return OpsApi.ok();
    }

    static void operationRow(OpsApi.Call c, JsonObject w, String content, String remark) {
        JsonObject h = OpsApi.history(c, w, content, remark);
        h.addProperty("operatorContent", content);
    }

    /* ------------------------------------------------ safety hazards (aqyh) */

    /**
     * multipart {userId, userType: 0 staff / 1 safety officer / 2 leader, troubleType,
     * troubleDescribe, chooseIds, fileList} -> {result 1, safetyTroubleId}.
     */
    static Object troubleSubmit(OpsApi.Call c) {
        List<String> chosen = OpsApi.asList(c.arr("chooseIds"));
        if (c.me() == null || c.s("troubleDescribe").isEmpty() || chosen.isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "aqyh", "待处理", chosen);
        w.addProperty("userType", c.i("userType", 0));
        w.addProperty("troubleType", c.s("troubleType"));
        w.addProperty("troubleDescribe", c.s("troubleDescribe"));
        w.addProperty("preUserType", OpsApi.str(c.me(), "userType"));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("safetyTroubleId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, safetyTroubleId} -> the hazard with state (step), preUserType, operation, processStates. */
    static Object troubleDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("safetyTroubleId"), "aqyh");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = creatorHead(c, w);
        o.addProperty("state", OpsApi.num(w, "step"));
        o.addProperty("stateName", OpsApi.str(w, "state"));
        o.addProperty("userType", OpsApi.num(w, "userType"));
        o.addProperty("troubleType", OpsApi.str(w, "troubleType"));
        o.addProperty("troubleDescribe", OpsApi.str(w, "troubleDescribe"));
        o.addProperty("preUserType", OpsApi.str(w, "preUserType"));
        if (w.has("star")) {
            o.addProperty("star", OpsApi.num(w, "star"));
            o.addProperty("evaluation", OpsApi.str(w, "evaluation"));
        }
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("operation", OpsApi.strings(w, "operation"));
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 4 : OpsApi.num(w, "step"), "上报隐患", "审核分派", "执行", "完成"));
        return o;
    }

    /**
     * {userId, step, safetyTroubleId, operationType: 0 review / 1, 2 assign / 3 execute / 4
     * complete, operation, remark, star, evaluation, chooseOperatorIds} -> result 1.
     */
    static Object troubleOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("safetyTroubleId"), "aqyh");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        int type = c.i("operationType", -1);
        if (type == 4) {
            if (!OpsApi.str(w, "createuserId").equals(c.meId()) || OpsApi.bool(w, "finished")) {
                return OpsApi.fail("该隐患不能由您完成");
            }
            w.addProperty("star", c.i("star", 0));
            w.addProperty("evaluation", c.s("evaluation"));
            OpsApi.history(c, w, "完成", c.s("evaluation"));
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
            w.addProperty("step", 4);
            return OpsApi.ok();
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该隐患不需要您处理");
        }
        if (type >= 0 && type <= 2) {
            List<String> chosen = OpsApi.asList(c.arr("chooseOperatorIds"));
            if (chosen.isEmpty()) {
                return OpsApi.lack("选择人不能为空");
            }
            String what = type == 0 ? "审核，提交" : "分派给";
            OpsApi.history(c, w, what + OpsApi.names(c.data, OpsApi.ids(chosen)), c.s("remark"));
            w.addProperty("preUserType", OpsApi.str(c.me(), "userType"));
            OpsApi.handOn(c.data, w, c.meId(), chosen, type == 0 ? "待分派" : "待执行");
            w.addProperty("step", 2);
        } else if (type == 3) {
            if (c.s("operation").isEmpty()) {
                return OpsApi.lack("请填写操作内容");
            }
            OpsApi.history(c, w, c.s("operation"), c.s("remark"));
            w.addProperty("preUserType", OpsApi.str(c.me(), "userType"));
            OpsApi.doneBy(w, c.meId());
            w.addProperty("step", 3);
            if (OpsApi.strings(w, "todo").size() == 0) {
                List<String> back = new ArrayList<>();
                back.add(OpsApi.str(w, "createuserId"));
                OpsApi.handOn(c.data, w, c.meId(), back, "待确认完成");
            }
        } else {
            return OpsApi.lack("缺少参数");
        }
        return OpsApi.ok();
    }

    /* ------------------------------------------------ safety rules (aqzd) */

    /** {userId} -> {result, menus: [{menuId, menuName, menus: [...]}]} (the menu tree). */
    static Object ruleMenus(OpsApi.Call c) {
        return OpsApi.listOr100("menus", menuTree(c.data, ""));
    }

    static JsonArray menuTree(JsonObject data, String parentId) {
        JsonArray a = new JsonArray();
        for (JsonObject m : OpsApi.list(data, "safetyMenus")) {
            if (OpsApi.str(m, "parentId").equals(parentId)) {
                JsonObject o = new JsonObject();
                o.addProperty("menuId", OpsApi.str(m, "id"));
                o.addProperty("menuName", OpsApi.str(m, "name"));
                o.add("menus", menuTree(data, OpsApi.str(m, "id")));
                a.add(o);
            }
        }
        return a;
    }

    /** {userId, menuId, start (offset), limit} -> {result, safetySystemList: [{id, title, createuser, time}]}. */
    static Object ruleList(OpsApi.Call c) {
        List<String> menus = new ArrayList<>();
        subMenus(c.data, c.s("menuId"), menus);
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject r : OpsApi.list(c.data, "safetySystems")) {
            if (menus.contains(OpsApi.str(r, "menuId"))) {
                match.add(r);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : OpsApi.offsetPage(OpsApi.newestFirst(match, "time"), c.i("start", 0), c.i("limit", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", OpsApi.num(r, "id"));
            o.addProperty("title", OpsApi.str(r, "title"));
            o.addProperty("createuser", OpsApi.str(r, "createuser"));
            o.addProperty("time", OpsApi.str(r, "time"));
            rows.add(o);
        }
        return OpsApi.listOr100("safetySystemList", rows);
    }

    static void subMenus(JsonObject data, String id, List<String> out) {
        out.add(id);
        for (JsonObject m : OpsApi.list(data, "safetyMenus")) {
            if (OpsApi.str(m, "parentId").equals(id) && !out.contains(OpsApi.str(m, "id"))) {
                subMenus(data, OpsApi.str(m, "id"), out);
            }
        }
    }

    /** {userId, safetySystemId} -> {result 1, title, time, content, createuser}. */
    static Object ruleDetail(OpsApi.Call c) {
        JsonObject r = OpsApi.find(c.data, "safetySystems", c.s("safetySystemId"));
        if (r == null) {
            return OpsApi.result(100);
        }
        JsonObject o = OpsApi.ok();
        for (String key : new String[] {"title", "time", "content", "createuser"}) {
            o.addProperty(key, OpsApi.str(r, key));
        }
        return o;
    }
}
