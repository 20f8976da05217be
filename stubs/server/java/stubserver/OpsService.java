package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the operations server's service area (com.lanterex.hyw.net.khfw.*Http): repair
 * requests (bsbx), special service (tyfw) and complaints (ts) as work items in "works", the
 * satisfaction surveys ("ballots", answers kept on the ballot) and the service statistics computed
 * from the stored work items.
 */
class OpsService {
    static void register(StubServer s, JsonObject data) {
        OpsApi.on(s, data, "/hyw/bxdApply", OpsService::repairSubmit);
        OpsApi.on(s, data, "/hyw/bxdDetail", OpsService::repairDetail);
        OpsApi.on(s, data, "/hyw/bxdOperation", OpsService::repairOperate);
        OpsApi.on(s, data, "/hyw/special/tyfwApply", OpsService::serviceSubmit);
        OpsApi.on(s, data, "/hyw/special/tyfwdDetail", OpsService::serviceDetail);
        OpsApi.on(s, data, "/hyw/special/tyfwOperation", OpsService::serviceOperate);
        OpsApi.on(s, data, "/hyw/tsSubmit", OpsService::complaintSubmit);
        OpsApi.on(s, data, "/hyw/tsDetail", OpsService::complaintDetail);
        OpsApi.on(s, data, "/hyw/tsOperation", OpsService::complaintOperate);
        OpsApi.on(s, data, "/hyw/investigation/getBallotList", OpsService::ballotList);
        OpsApi.on(s, data, "/hyw/investigation/getBallotDetail", OpsService::ballotDetail);
        OpsApi.on(s, data, "/hyw/investigation/submitBallot", OpsService::submitBallot);
        OpsApi.on(s, data, "/hyw/statistics/serviceCount", OpsService::serviceCount);
    }

    /** The users of a role (user type). */
    static List<String> role(JsonObject data, String... types) {
        List<String> ids = new ArrayList<>();
        for (JsonObject u : OpsApi.list(data, "users")) {
            for (String t : types) {
                if (t.equals(OpsApi.str(u, "userType"))) {
                    ids.add(OpsApi.str(u, "id"));
                }
            }
        }
        return ids;
    }

    /** The first role that has users. */
    static List<String> firstRole(JsonObject data, String... types) {
        for (String t : types) {
            List<String> ids = role(data, t);
            if (!ids.isEmpty()) {
                return ids;
            }
        }
        return new ArrayList<>();
    }

    static JsonObject operationRow(OpsApi.Call c, JsonObject w, String content, String remark) {
        JsonObject h = OpsApi.history(c, w, content, remark);
        h.addProperty("operationContent", content);
        return h;
    }

    static List<String> creatorOnly(JsonObject w) {
        List<String> back = new ArrayList<>();
        back.add(OpsApi.str(w, "createuserId"));
        return back;
    }

    /** Executors report: the item goes back to its creator when nobody is left waiting. */
    static void executed(OpsApi.Call c, JsonObject w, String state) {
        OpsApi.doneBy(w, c.meId());
        if (OpsApi.strings(w, "todo").size() == 0) {
            OpsApi.handOn(c.data, w, c.meId(), creatorOnly(w), state);
            w.addProperty("step", 3);
        }
    }

    static void rated(OpsApi.Call c, JsonObject w) {
        w.addProperty("star", c.i("star", 0));
        w.addProperty("evaluation", c.s("evaluation"));
        operationRow(c, w, "评价并关闭", c.s("evaluation"));
        OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
        w.addProperty("step", 4);
    }

    static void addRating(JsonObject o, JsonObject w) {
        if (w.has("star")) {
            o.addProperty("star", OpsApi.num(w, "star"));
            o.addProperty("evaluation", OpsApi.str(w, "evaluation"));
        }
    }

    static int reached(JsonObject w) {
        return OpsApi.bool(w, "finished") ? 4 : OpsApi.num(w, "step");
    }

    /* ------------------------------------------------ repair (bsbx) */

    /**
     * {userId, teamId (the maintenance team's department), place, floor (the form's 0-based checked
     * options, kept 1-based as the detail screens read them), room, content} -> {result 1, bxdId}; 100 no such user, 101 no such team. Waits for the sorters (13), else
     * the maintenance managers (07).
     */
    static Object repairSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        if (c.s("content").isEmpty() || c.s("room").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject team = OpsApi.department(c.data, c.s("teamId"));
        if (team == null) {
            return OpsApi.result(101);
        }
        List<String> sorters = role(c.data, "13");
        boolean review = !sorters.isEmpty();
        JsonObject w = OpsApi.newWork(c, "bsbx", review ? "待审核" : "待分配",
                review ? sorters : firstRole(c.data, "07", "03", "02"));
        w.addProperty("teamId", c.s("teamId"));
        w.addProperty("place", c.i("place", 0) + 1);
        w.addProperty("floor", c.i("floor", 0) + 1);
        w.addProperty("room", c.s("room"));
        w.addProperty("content", c.s("content"));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("bxdId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, bxdId} -> the repair order; 100 when there is none. */
    static Object repairDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("bxdId"), "bsbx");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = OpsSafety.creatorHead(c, w);
        o.addProperty("teamName", OpsApi.departmentName(c.data, OpsApi.str(w, "teamId")));
        o.addProperty("place", OpsApi.num(w, "place"));
        o.addProperty("floor", OpsApi.num(w, "floor"));
        o.addProperty("room", OpsApi.str(w, "room"));
        o.addProperty("content", OpsApi.str(w, "content"));
        o.addProperty("state", OpsApi.str(w, "state"));
        addRating(o, w);
        o.add("operation", OpsApi.strings(w, "operation"));
        o.add("processStates", OpsApi.steps(reached(w), "提交报修", "审核分配", "维修", "评价"));
        return o;
    }

    /**
     * {userId, bxdId, operationType: 0 review (teamId, approve 1/0, operation) / 1 assign
     * (chooseOperatorIds, operation) / 2 repair (operation, remark) / 3 close (star, evaluation)}
     * -> result 1; 101 no such order, 100 not this user's turn.
     */
    static Object repairOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("bxdId"), "bsbx");
        if (w == null) {
            return OpsApi.result(101);
        }
        int type = c.i("operationType", -1);
        if (type == 3) {
            if (!OpsApi.str(w, "createuserId").equals(c.meId()) || OpsApi.bool(w, "finished")) {
                return OpsApi.fail100("该报修单不能由您关闭");
            }
            rated(c, w);
            return OpsApi.ok();
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail100("该报修单不需要您处理");
        }
        switch (type) {
            case 0:
                if (c.i("approve", -1) == 1) {
                    if (!c.s("teamId").isEmpty()) {
                        w.addProperty("teamId", c.s("teamId"));
                    }
                    operationRow(c, w, "审核通过：" + c.s("operation"), "");
                    OpsApi.handOn(c.data, w, c.meId(), firstRole(c.data, "07", "03", "02"), "待分配");
                    w.addProperty("step", 2);
                } else {
                    operationRow(c, w, "审核不通过：" + c.s("operation"), "");
                    OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "审核不通过");
                }
                break;
            case 1:
                List<String> chosen = OpsApi.asList(c.arr("chooseOperatorIds"));
                if (chosen.isEmpty()) {
                    return OpsApi.lack("请选择执行人");
                }
                operationRow(c, w, "分配给" + OpsApi.names(c.data, OpsApi.ids(chosen)) + "：" + c.s("operation"), "");
                OpsApi.handOn(c.data, w, c.meId(), chosen, "维修中");
                w.addProperty("step", 2);
                break;
            case 2:
                if (c.s("operation").isEmpty()) {
                    return OpsApi.lack("请填写维修内容");
                }
                operationRow(c, w, c.s("operation"), c.s("remark"));
                executed(c, w, "待评价");
                break;
            default:
                return OpsApi.lack("缺少参数");
        }
        return OpsApi.ok();
    }

    /* ------------------------------------------------ special service (tyfw) */

    /**
     * multipart {userId, place, floor (0-based, kept 1-based), room, instructions, serviceTime,
     * fileList} -> {result 1, tyfwdId}; waits for the sorters (13), else the managers (07).
     */
    static Object serviceSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        if (c.s("instructions").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "tyfw", "待审核", firstRole(c.data, "13", "07", "03"));
        w.addProperty("place", c.i("place", 0) + 1);
        w.addProperty("floor", c.i("floor", 0) + 1);
        w.addProperty("room", c.s("room"));
        w.addProperty("instructions", c.s("instructions"));
        w.addProperty("serviceTime", c.s("serviceTime"));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("tyfwdId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, tyfwdId} -> {applyName, departmentName, applyTime, place, floor, room, instructions, ...}. */
    static Object serviceDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("tyfwdId"), "tyfw");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = OpsSafety.creatorHead(c, w);
        o.addProperty("applyName", OpsApi.str(w, "createuser"));
        o.addProperty("applyTime", OpsApi.str(w, "time"));
        o.addProperty("place", OpsApi.num(w, "place"));
        o.addProperty("floor", OpsApi.num(w, "floor"));
        o.addProperty("room", OpsApi.str(w, "room"));
        o.addProperty("instructions", OpsApi.str(w, "instructions"));
        o.addProperty("serviceTime", OpsApi.str(w, "serviceTime"));
        o.addProperty("state", OpsApi.str(w, "state"));
        addRating(o, w);
        o.add("operation", OpsApi.strings(w, "operation"));
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("processStates", OpsApi.steps(reached(w), "提交申请", "审核分配", "服务", "评价"));
        return o;
    }

    /**
     * {userId, tyfwdId, operationType: 0 review and assign (approve, chooseOperatorIds, operation)
     * / 1 serve (operation, remark) / 2 close (star, evaluation)} -> result 1.
     */
    static Object serviceOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("tyfwdId"), "tyfw");
        if (w == null) {
            return OpsApi.result(101);
        }
        int type = c.i("operationType", -1);
        if (type == 2) {
            if (!OpsApi.str(w, "createuserId").equals(c.meId()) || OpsApi.bool(w, "finished")) {
                return OpsApi.fail100("该服务单不能由您关闭");
            }
            rated(c, w);
            return OpsApi.ok();
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail100("该服务单不需要您处理");
        }
        if (type == 0) {
            if (c.i("approve", 1) == 0) {
                operationRow(c, w, "审核不通过：" + c.s("operation"), "");
                OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "审核不通过");
                return OpsApi.ok();
            }
            List<String> chosen = OpsApi.asList(c.arr("chooseOperatorIds"));
            if (chosen.isEmpty()) {
                return OpsApi.lack("请选择执行人");
            }
            operationRow(c, w, "分配给" + OpsApi.names(c.data, OpsApi.ids(chosen)) + "：" + c.s("operation"), "");
            OpsApi.handOn(c.data, w, c.meId(), chosen, "服务中");
            w.addProperty("step", 2);
        } else if (type == 1) {
            if (c.s("operation").isEmpty()) {
                return OpsApi.lack("请填写服务内容");
            }
            operationRow(c, w, c.s("operation"), c.s("remark"));
            executed(c, w, "待评价");
        } else {
            return OpsApi.lack("缺少参数");
        }
        return OpsApi.ok();
    }

    /* ------------------------------------------------ complaints (ts) */

    /**
     * multipart {userId, email?, phone, bDepartmentId, reason, fileList} -> {result 1, tsId}; 101
     * no such department. Waits for the centre staff (02/03), else the managers (07).
     */
    static Object complaintSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        if (c.s("phone").isEmpty() || c.s("reason").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        if (OpsApi.department(c.data, c.s("bDepartmentId")) == null) {
            return OpsApi.result(101);
        }
        JsonObject w = OpsApi.newWork(c, "ts", "待督办", firstRole(c.data, "03", "02", "07"));
        w.addProperty("email", c.s("email"));
        w.addProperty("phone", c.s("phone"));
        w.addProperty("bDepartmentId", c.s("bDepartmentId"));
        w.addProperty("reason", c.s("reason"));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("tsId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, tsId} -> {name, time, email, phone, bDepartment, bUser, reason, fileList, operation, ...}. */
    static Object complaintDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("tsId"), "ts");
        if (w == null) {
            return OpsApi.result(100);
        }
        JsonObject o = OpsSafety.creatorHead(c, w);
        o.addProperty("email", OpsApi.str(w, "email"));
        o.addProperty("phone", OpsApi.str(w, "phone"));
        o.addProperty("bDepartment", OpsApi.departmentName(c.data, OpsApi.str(w, "bDepartmentId")));
        o.addProperty("bUser", departmentHead(c.data, OpsApi.str(w, "bDepartmentId")));
        o.addProperty("reason", OpsApi.str(w, "reason"));
        o.addProperty("state", OpsApi.str(w, "state"));
        addRating(o, w);
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("operation", OpsApi.strings(w, "operation"));
        o.add("processStates", OpsApi.steps(reached(w), "提交投诉", "督办分派", "处理", "评价"));
        return o;
    }

    /** The name of the department's leader (else its first member). */
    static String departmentHead(JsonObject data, String departmentId) {
        String first = "";
        for (JsonObject u : OpsApi.list(data, "users")) {
            if (OpsApi.str(u, "departmentId").equals(departmentId)) {
                if (OpsApi.isLeader(u)) {
                    return OpsApi.str(u, "userName");
                }
                if (first.isEmpty()) {
                    first = OpsApi.str(u, "userName");
                }
            }
        }
        return first;
    }

    /**
     * {userId, tsId, operationType: 0 assign (chooseOperatorIds, operation) / 1 handle (operation,
     * remark) / 2 supervise (remark) / 3 close (star, evaluation)} -> result 1; 101 no such order.
     */
    static Object complaintOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("tsId"), "ts");
        if (w == null) {
            return OpsApi.result(101);
        }
        int type = c.i("operationType", -1);
        if (type == 3) {
            if (!OpsApi.str(w, "createuserId").equals(c.meId()) || OpsApi.bool(w, "finished")) {
                return OpsApi.fail100("该投诉单不能由您关闭");
            }
            rated(c, w);
            return OpsApi.ok();
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail100("该投诉单不需要您处理");
        }
        switch (type) {
            case 2:
                operationRow(c, w, "督办", c.s("remark"));
                OpsApi.handOn(c.data, w, c.meId(), firstRole(c.data, "07", "08"), "待分派");
                w.addProperty("step", 2);
                break;
            case 0:
                List<String> chosen = OpsApi.asList(c.arr("chooseOperatorIds"));
                if (chosen.isEmpty()) {
                    return OpsApi.lack("请选择执行人");
                }
                operationRow(c, w, "分派给" + OpsApi.names(c.data, OpsApi.ids(chosen)) + "：" + c.s("operation"), "");
                OpsApi.handOn(c.data, w, c.meId(), chosen, "处理中");
                w.addProperty("step", 2);
                break;
            case 1:
                if (c.s("operation").isEmpty()) {
                    return OpsApi.lack("请填写处理内容");
                }
                operationRow(c, w, c.s("operation"), c.s("remark"));
                executed(c, w, "待评价");
                break;
            default:
                return OpsApi.lack("缺少参数");
        }
        return OpsApi.ok();
    }

    /* ------------------------------------------------ satisfaction surveys (myddc) */

    /**
     * {userId, ballotType, start (page from 1), limit} -> {result, ballotList: [{ballotId, subject,
     * deadline}]}; 100 past the end.
     */
    static Object ballotList(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject b : OpsApi.list(c.data, "ballots")) {
            if (OpsApi.num(b, "ballotType") == c.i("ballotType", 0)) {
                match.add(b);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject b : OpsApi.numberPage(OpsApi.newestFirst(match, "deadline"), c.i("start", 1), c.i("limit", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("ballotId", OpsApi.num(b, "id"));
            o.addProperty("subject", OpsApi.str(b, "subject"));
            o.addProperty("deadline", OpsApi.str(b, "deadline"));
            o.addProperty("voted", OpsApi.contains(OpsApi.strings(b, "voters"), c.meId()));
            rows.add(o);
        }
        return OpsApi.listOr100("ballotList", rows);
    }

    /** {userId, ballotId} -> {subject, content, deadline, personCount, question: [{id, type, describe, option}]}. */
    static Object ballotDetail(OpsApi.Call c) {
        JsonObject b = OpsApi.find(c.data, "ballots", c.s("ballotId"));
        if (b == null) {
            return OpsApi.result(101);
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("ballotId", OpsApi.num(b, "id"));
        o.addProperty("subject", OpsApi.str(b, "subject"));
        o.addProperty("content", OpsApi.str(b, "content"));
        o.addProperty("deadline", OpsApi.str(b, "deadline"));
        o.addProperty("personCount", OpsApi.strings(b, "voters").size());
        JsonArray questions = new JsonArray();
        for (JsonElement e : OpsApi.strings(b, "question")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject qo = new JsonObject();
            qo.addProperty("id", OpsApi.str(q, "id"));
            qo.addProperty("type", OpsApi.num(q, "type"));
            qo.addProperty("describe", OpsApi.str(q, "describe"));
            JsonArray options = new JsonArray();
            for (JsonElement oe : OpsApi.strings(q, "option")) {
                JsonObject op = oe.getAsJsonObject();
                JsonObject oo = new JsonObject();
                oo.addProperty("id", OpsApi.num(op, "id"));
                oo.addProperty("optionContent", OpsApi.str(op, "optionContent"));
                oo.addProperty("count", OpsApi.num(op, "count"));
                options.add(oo);
            }
            qo.add("option", options);
            questions.add(qo);
        }
        o.add("question", questions);
        return o;
    }

    /**
     * {userId, ballotId, question: [{id, type, option: [option ids]}]} -> result 1 (the choices are
     * counted, once per user); 100 no such user, 101 no such survey, 0 already answered.
     */
    static Object submitBallot(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.result(100);
        }
        JsonObject b = OpsApi.find(c.data, "ballots", c.s("ballotId"));
        if (b == null) {
            return OpsApi.result(101);
        }
        JsonArray voters = OpsApi.strings(b, "voters");
        if (OpsApi.contains(voters, c.meId())) {
            return OpsApi.fail("您已参与过此调查");
        }
        JsonArray answers = c.arr("question");
        if (answers.size() == 0) {
            return OpsApi.lack("缺少参数");
        }
        for (JsonElement ae : answers) {
            JsonObject a = ae.getAsJsonObject();
            for (JsonElement qe : OpsApi.strings(b, "question")) {
                JsonObject q = qe.getAsJsonObject();
                if (!OpsApi.str(q, "id").equals(OpsApi.str(a, "id"))) {
                    continue;
                }
                for (String chosen : OpsApi.asList(OpsApi.strings(a, "option"))) {
                    for (JsonElement oe : OpsApi.strings(q, "option")) {
                        JsonObject op = oe.getAsJsonObject();
                        if (String.valueOf(OpsApi.num(op, "id")).equals(String.valueOf(OpsApi.toInt(chosen, -1)))) {
                            op.addProperty("count", OpsApi.num(op, "count") + 1);
                        }
                    }
                }
            }
        }
        voters.add(c.meId());
        return OpsApi.ok();
    }

    /* ------------------------------------------------ service statistics (fwtj) */

    static final String[] SERVICE_TYPES = {"bsbx", "tyfw", "ts"};

    /**
     * {userId, dateType, serviceType?, startDate, endDate (yyyy-MM or yyyy-MM-dd)} -> {result,
     * serviceList: [{serviceType 0 repair / 1 special service / 2 complaint, onCount (finished),
     * offCount (not finished), totalCount, serviceDate}]} counted from the stored work items created in the range.
     */
    static Object serviceCount(OpsApi.Call c) {
        String from = c.s("startDate");
        String to = c.s("endDate");
        int only = c.p.has("serviceType") ? c.i("serviceType", -1) : -1;
        JsonArray rows = new JsonArray();
        int total = 0;
        for (int t = 0; t < SERVICE_TYPES.length; t++) {
            if (only >= 0 && only != t) {
                continue;
            }
            int on = 0;
            int off = 0;
            for (JsonObject w : OpsApi.list(c.data, "works")) {
                String time = OpsApi.str(w, "time");
                if (!SERVICE_TYPES[t].equals(OpsApi.str(w, "type"))
                        || (!from.isEmpty() && time.substring(0, Math.min(from.length(), time.length())).compareTo(from) < 0)
                        || (!to.isEmpty() && time.substring(0, Math.min(to.length(), time.length())).compareTo(to) > 0)) {
                    continue;
                }
                if (OpsApi.bool(w, "finished")) {
                    on++;
                } else {
                    off++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("serviceType", t);
            o.addProperty("onCount", on);
            o.addProperty("offCount", off);
            o.addProperty("totalCount", on + off);
            o.addProperty("serviceDate", from.equals(to) ? from : from + "~" + to);
            rows.add(o);
            total += on + off;
        }
        JsonObject o = OpsApi.result(total == 0 ? 100 : 1);
        o.add("serviceList", rows);
        return o;
    }
}
