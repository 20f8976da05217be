package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the operations server's admin area: park reports ("parkReports"), approvals (spgl,
 * ApplyHttp: "applyTypes", "applyFields", "applyProjects", work type spgl with a QR code of its id),
 * assessment statistics (KhglHttp, counted from "logins" and the work items), knowledge base
 * (ZskHttp, "knowledge" folders and files), tasks (RWGLHttp, work type rwgl), basic service
 * (JcfwHttp, work type jcfw, "contracts") and supervision orders and work plans (DBDHttp, work
 * types dbd and gzjh).
 */
class OpsAdmin {
    static void register(StubServer s, JsonObject data) {
        for (JsonObject w : OpsApi.list(data, "works")) {
            if ("spgl".equals(OpsApi.str(w, "type")) && !w.has("QRCode")) {
                w.addProperty("QRCode", qrCode(OpsApi.str(w, "id")));
            }
        }
        OpsApi.on(s, data, "/hyw/AppParkReport/list", OpsAdmin::reportList);
        OpsApi.on(s, data, "/hyw/AppParkReport/form", OpsAdmin::reportDetail);
        // approvals
        OpsApi.on(s, data, "/hyw/apply/baseData", OpsAdmin::applyBase);
        OpsApi.on(s, data, "/hyw/apply/getField", OpsAdmin::applyFields);
        OpsApi.on(s, data, "/hyw/apply/applySubmit", OpsAdmin::applySubmit);
        OpsApi.on(s, data, "/hyw/apply/applyDetail", OpsAdmin::applyDetail);
        OpsApi.on(s, data, "/hyw/apply/applyOperation", OpsAdmin::applyOperate);
        // assessment
        OpsApi.on(s, data, "/hyw/examinStatistics", OpsAdmin::examine);
        OpsApi.on(s, data, "/hyw/examinStatisticsSUM", OpsAdmin::examineSum);
        // knowledge base
        OpsApi.on(s, data, "/hyw/knowledge/getKnowledgeMenus", OpsAdmin::knowledgeMenus);
        OpsApi.on(s, data, "/hyw/knowledge/getKnowledgeList", OpsAdmin::knowledgeList);
        OpsApi.on(s, data, "/hyw/knowledge/getKnowledgeDetail", OpsAdmin::knowledgeDetail);
        // tasks
        OpsApi.on(s, data, "/hyw/task/getTaskTypeList", OpsAdmin::taskTypes);
        OpsApi.on(s, data, "/hyw/task/taskSubmit", OpsAdmin::taskSubmit);
        OpsApi.on(s, data, "/hyw/task/getTaskDetail", OpsAdmin::taskDetail);
        OpsApi.on(s, data, "/hyw/task/taskOperation", OpsAdmin::taskOperate);
        // basic service
        OpsApi.on(s, data, "/hyw/service/getServiceTypeList", OpsAdmin::serviceTypes);
        OpsApi.on(s, data, "/hyw/service/getContractInfo", OpsAdmin::contracts);
        OpsApi.on(s, data, "/hyw/service/serviceSubmit", OpsAdmin::serviceSubmit);
        OpsApi.on(s, data, "/hyw/service/getServiceDetail", OpsAdmin::serviceDetail);
        OpsApi.on(s, data, "/hyw/service/serviceOperation", OpsAdmin::serviceOperate);
        // supervision
        OpsApi.on(s, data, "/hyw/supervising/submit", OpsAdmin::superviseSubmit);
        OpsApi.on(s, data, "/hyw/supervising/detail", OpsAdmin::superviseDetail);
        OpsApi.on(s, data, "/hyw/supervising/distribute", OpsAdmin::superviseDistribute);
        OpsApi.on(s, data, "/hyw/supervising/perform", OpsAdmin::supervisePerform);
        OpsApi.on(s, data, "/hyw/supervising/check", OpsAdmin::superviseCheck);
        OpsApi.on(s, data, "/hyw/supervising/complete", OpsAdmin::superviseComplete);
        OpsApi.on(s, data, "/hyw/supervising/addPlan", OpsAdmin::planSubmit);
        OpsApi.on(s, data, "/hyw/supervising/updatePlan", OpsAdmin::planUpdate);
        OpsApi.on(s, data, "/hyw/supervising/planDetail", OpsAdmin::planDetail);
    }

    static List<String> one(String id) {
        return OpsOperate.one(id);
    }

    /* ------------------------------------------------ park reports */

    /** form {pageNo, pageSize} -> {flag true, success: {list: [{id, parkTitle, createTime}], count}}. */
    static Object reportList(OpsApi.Call c) {
        JsonArray rows = new JsonArray();
        List<JsonObject> all = OpsApi.newestFirst(OpsApi.list(c.data, "parkReports"), "createTime");
        for (JsonObject r : OpsApi.numberPage(all, c.i("pageNo", 1), c.i("pageSize", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", OpsApi.str(r, "id"));
            o.addProperty("parkTitle", OpsApi.str(r, "parkTitle"));
            o.addProperty("createTime", OpsApi.str(r, "createTime"));
            rows.add(o);
        }
        JsonObject success = new JsonObject();
        success.add("list", rows);
        success.addProperty("count", all.size());
        return OpsOperate.patrolAnswer(true, "success", success);
    }

    /** form {id} -> {flag true, success: {id, parkTitle, createTime, parkText (html)}}. */
    static Object reportDetail(OpsApi.Call c) {
        JsonObject r = OpsApi.find(c.data, "parkReports", c.s("id"));
        return r == null ? OpsOperate.patrolAnswer(false, "error", OpsApi.text("没有该日报")) : OpsOperate.patrolAnswer(true, "success", r);
    }

    /* ------------------------------------------------ approvals (spgl) */

    /** {userId} -> {result 1, applyType: [{code, name}], projects: [{id, projectName, yffzr..., jffzrs, crzJffzrs}]}. */
    static Object applyBase(OpsApi.Call c) {
        JsonObject o = OpsApi.ok();
        o.add("applyType", OpsApi.strings(c.data, "applyTypes"));
        JsonArray projects = new JsonArray();
        for (JsonObject p : OpsApi.list(c.data, "applyProjects")) {
            JsonObject x = p.deepCopy();
            x.add("jffzrs", people(c.data, OpsApi.strings(p, "jffzrIds"), p));
            x.add("crzJffzrs", people(c.data, OpsApi.strings(p, "crzJffzrIds"), p));
            x.remove("jffzrIds");
            x.remove("crzJffzrIds");
            projects.add(x);
        }
        o.add("projects", projects);
        return o;
    }

    static JsonArray people(JsonObject data, JsonArray ids, JsonObject project) {
        JsonArray a = new JsonArray();
        for (String id : OpsApi.asList(ids)) {
            JsonObject u = OpsApi.user(data, id);
            if (u != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", OpsApi.str(u, "userName"));
                o.addProperty("phone", OpsApi.str(u, "mobilePhone"));
                o.addProperty("company", OpsApi.str(u, "companyName"));
                o.addProperty("bId", OpsApi.str(project, "id"));
                a.add(o);
            }
        }
        return a;
    }

    /** {userId, applyTypeId} -> {result 1, fieldList, addFieldList} of that approval type. */
    static Object applyFields(OpsApi.Call c) {
        JsonArray fields = new JsonArray();
        JsonArray added = new JsonArray();
        for (JsonObject f : OpsApi.list(c.data, "applyFields")) {
            if (OpsApi.str(f, "applyType").equals(c.s("applyTypeId"))) {
                JsonObject o = f.deepCopy();
                o.remove("applyType");
                o.remove("added");
                (OpsApi.bool(f, "added") ? added : fields).add(o);
            }
        }
        JsonObject o = OpsApi.ok();
        o.add("fieldList", fields);
        o.add("addFieldList", added);
        return o;
    }

    /** A QR code (PNG, Base64) of the text. */
    static String qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * multipart {userId, applyTypeCode, projectId?, jffzrId, bId?, isYfApply, fieldList, addList,
     * fileList} -> {result 1, applyId, QRCode}; waits for the contractor's manager (isYfApply 1)
     * or the client-side head (jffzrId).
     */
    static Object applySubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        JsonObject type = null;
        for (JsonObject t : OpsApi.list(c.data, "applyTypes")) {
            if (OpsApi.str(t, "code").equals(c.s("applyTypeCode"))) {
                type = t;
            }
        }
        if (type == null || OpsApi.user(c.data, c.s("jffzrId")) == null) {
            return OpsApi.lack("缺少参数");
        }
        boolean yf = c.i("isYfApply", 0) == 1;
        JsonObject w = OpsApi.newWork(c, "spgl", yf ? "乙方审批" : "甲方审批",
                yf ? OpsService.firstRole(c.data, "05", "07") : one(c.s("jffzrId")));
        w.addProperty("applyTypeCode", OpsApi.str(type, "code"));
        w.addProperty("applyTypeName", OpsApi.str(type, "name"));
        w.addProperty("projectId", c.s("projectId"));
        w.addProperty("jffzrId", c.s("jffzrId"));
        w.addProperty("isYfApply", yf ? 1 : 0);
        w.add("fieldList", c.arr("fieldList"));
        w.add("addList", c.arr("addList"));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("stateCode", yf ? 0 : 1);
        w.addProperty("QRCode", qrCode(OpsApi.str(w, "id")));
        history(c, w, "提交申请", "");
        JsonObject o = OpsApi.ok();
        o.addProperty("applyId", OpsApi.str(w, "id"));
        o.addProperty("QRCode", OpsApi.str(w, "QRCode"));
        return o;
    }

    static void history(OpsApi.Call c, JsonObject w, String operation, String remark) {
        OpsApi.history(c, w, operation, remark);
    }

    /**
     * {userId, applyId} -> {result 1, hasPer, applyTypeCode, applyTypeName, projectName ("-1"
     * without a project), yffzr..., jffzr..., state, fieldList, addList, fileList, operation,
     * processStates, QRCode}.
     */
    static Object applyDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("applyId"), "spgl");
        if (w == null) {
            return OpsApi.result(101);
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("hasPer", OpsApi.isTodo(w, c.meId()) ? 1 : 0);
        o.addProperty("applyTypeCode", OpsApi.str(w, "applyTypeCode"));
        o.addProperty("applyTypeName", OpsApi.str(w, "applyTypeName"));
        JsonObject p = OpsApi.find(c.data, "applyProjects", OpsApi.str(w, "projectId"));
        o.addProperty("projectName", p == null ? "-1" : OpsApi.str(p, "projectName"));
        if (p != null) {
            for (String key : new String[] {"yffzrName", "yffzrPhone", "yffzrCompany", "yffzrCompanyType"}) {
                o.addProperty(key, OpsApi.str(p, key));
            }
        }
        JsonObject j = OpsApi.user(c.data, OpsApi.str(w, "jffzrId"));
        o.addProperty("jffzrName", OpsApi.str(j, "userName"));
        o.addProperty("jffzrPhone", OpsApi.str(j, "mobilePhone"));
        o.addProperty("jffzrCompany", OpsApi.str(j, "companyName"));
        o.addProperty("state", OpsApi.num(w, "stateCode"));
        o.addProperty("stateName", OpsApi.str(w, "state"));
        o.addProperty("name", OpsApi.str(w, "createuser"));
        o.addProperty("time", OpsApi.str(w, "time"));
        o.add("fieldList", OpsApi.strings(w, "fieldList"));
        o.add("addList", OpsApi.strings(w, "addList"));
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("operation", OpsApi.strings(w, "operation"));
        int state = OpsApi.num(w, "stateCode");
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 5 : state <= 1 ? 1 : state <= 2 ? 2 : state <= 4 ? 3 : 4,
                "提交申请", "审批", "分拣", "执行", "完成"));
        o.addProperty("QRCode", OpsApi.str(w, "QRCode"));
        return o;
    }

    /**
     * multipart {userId, applyId, operationType: 0 contractor approval (apply, applyRemark) / 1
     * client approval (apply, jfApplyType 0 sort / 1 finish, applyRemark) / 2 sorting (apply,
     * zxDepIds, zbzId, applyRemark) / 4 executed / 6 completed, fileList} -> result 1; 100 no such
     * user, 101 no such approval.
     */
    static Object applyOperate(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        JsonObject w = OpsApi.work(c.data, c.s("applyId"), "spgl");
        if (w == null) {
            return OpsApi.result(101);
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该审批不需要您处理");
        }
        OpsApi.strings(w, "files").addAll(OpsApi.uploadIds(c));
        boolean agree = c.i("apply", 1) == 1;
        String remark = c.s("applyRemark");
        String jffzr = OpsApi.str(w, "jffzrId");
        switch (c.i("operationType", -1)) {
            case 0:
                history(c, w, agree ? "乙方审批通过" : "乙方审批驳回", remark);
                if (agree) {
                    OpsApi.handOn(c.data, w, c.meId(), one(jffzr), "甲方审批");
                    w.addProperty("stateCode", 1);
                } else {
                    OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已驳回");
                    w.addProperty("stateCode", 8);
                }
                break;
            case 1:
                if (!agree) {
                    history(c, w, "甲方审批退回", remark);
                    OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已退回");
                    w.addProperty("stateCode", 8);
                } else if (c.i("jfApplyType", 1) == 0) {
                    history(c, w, "甲方审批通过，转分拣", remark);
                    OpsApi.handOn(c.data, w, c.meId(), OpsService.firstRole(c.data, "13", "07"), "待分拣");
                    w.addProperty("stateCode", 2);
                } else {
                    history(c, w, "甲方审批通过", remark);
                    OpsApi.handOn(c.data, w, c.meId(), one(c.meId()), "待完成");
                    w.addProperty("stateCode", 3);
                }
                break;
            case 2:
                if (!agree) {
                    history(c, w, "分拣退回", remark);
                    OpsApi.handOn(c.data, w, c.meId(), one(jffzr), "甲方审批");
                    w.addProperty("stateCode", 1);
                } else {
                    List<String> next = new ArrayList<>();
                    for (String dep : OpsApi.asList(c.arr("zxDepIds"))) {
                        for (JsonObject u : OpsApi.list(c.data, "users")) {
                            if (OpsApi.str(u, "departmentId").equals(dep) && "10".equals(OpsApi.str(u, "userType"))) {
                                next.add(OpsApi.str(u, "id"));
                            }
                        }
                    }
                    if (OpsApi.user(c.data, c.s("zbzId")) != null && !next.contains(c.s("zbzId"))) {
                        next.add(c.s("zbzId"));
                    }
                    if (next.isEmpty()) {
                        return OpsApi.lack("请选择执行部门和值班长");
                    }
                    history(c, w, "分拣给" + OpsApi.names(c.data, OpsApi.ids(next)), remark);
                    OpsApi.handOn(c.data, w, c.meId(), next, "执行中");
                    w.addProperty("stateCode", 4);
                }
                break;
            case 4:
                history(c, w, "执行完成", remark);
                OpsApi.handOn(c.data, w, c.meId(), one(jffzr), "待确认");
                w.addProperty("stateCode", 6);
                break;
            case 6:
                history(c, w, "审批完成", remark);
                OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
                w.addProperty("stateCode", 7);
                break;
            default:
                return OpsApi.lack("缺少参数");
        }
        return OpsApi.ok();
    }

    /* ------------------------------------------------ assessment (khgl) */

    /** The users of the team; "" (no filter) and 5 (the spinner's first entry, all teams) mean everyone. */
    static List<JsonObject> teamUsers(JsonObject data, String team) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : OpsApi.list(data, "users")) {
            if (team.isEmpty() || "5".equals(team) || OpsApi.str(u, "team").equals(team)) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * {userId, date: yyyy-MM, team ("" or 5 all)} -> {result 1, registerCount, monthLogin, sumLogin,
     * averageLogin, dayComplete, dayCompletePercent (the number: the screen adds "%"),
     * monthCompletePercent, loginDetail: [{name, sum}]} counted from the sign-ins ("logins") and the
     * team's work items.
     */
    static Object examine(OpsApi.Call c) {
        String month = c.s("date").isEmpty() ? OpsApi.today().substring(0, 7) : c.s("date");
        List<JsonObject> users = teamUsers(c.data, c.s("team"));
        int monthLogin = 0;
        int sumLogin = 0;
        JsonArray detail = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject u : users) {
            ids.add(OpsApi.str(u, "id"));
            int mine = 0;
            for (JsonObject l : OpsApi.list(c.data, "logins")) {
                if (OpsApi.str(l, "userId").equals(OpsApi.str(u, "id"))) {
                    sumLogin++;
                    if (OpsApi.str(l, "time").startsWith(month)) {
                        mine++;
                    }
                }
            }
            monthLogin += mine;
            JsonObject d = new JsonObject();
            d.addProperty("name", OpsApi.str(u, "userName"));
            d.addProperty("sum", String.valueOf(mine));
            detail.add(d);
        }
        int dayAll = 0;
        int dayDone = 0;
        int monthAll = 0;
        int monthDone = 0;
        for (JsonObject w : OpsApi.list(c.data, "works")) {
            if (!ids.contains(OpsApi.str(w, "createuserId"))) {
                continue;
            }
            boolean done = OpsApi.bool(w, "finished");
            if (OpsApi.str(w, "time").startsWith(OpsApi.today())) {
                dayAll++;
                dayDone += done ? 1 : 0;
            }
            if (OpsApi.str(w, "time").startsWith(month)) {
                monthAll++;
                monthDone += done ? 1 : 0;
            }
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("registerCount", users.size());
        o.addProperty("monthLogin", monthLogin);
        o.addProperty("sumLogin", sumLogin);
        o.addProperty("averageLogin", users.isEmpty() ? "0" : String.format("%.1f", monthLogin / (double) users.size()));
        o.addProperty("dayComplete", dayDone);
        o.addProperty("dayCompletePercent", String.valueOf(dayAll == 0 ? 0 : dayDone * 100 / dayAll));
        o.addProperty("monthCompletePercent", monthAll == 0 ? "0%" : (monthDone * 100 / monthAll) + "%");
        o.add("loginDetail", detail);
        return o;
    }

    /** GET -> {result 1, SUMRegister, SUMLogin}. */
    static Object examineSum(OpsApi.Call c) {
        JsonObject o = OpsApi.ok();
        o.addProperty("SUMRegister", OpsApi.list(c.data, "users").size());
        o.addProperty("SUMLogin", OpsApi.list(c.data, "logins").size());
        return o;
    }

    /* ------------------------------------------------ knowledge base (zsk) */

    /** {userId} -> {result, menus: [{menuId, menuName, menus}]} (the folders). */
    static Object knowledgeMenus(OpsApi.Call c) {
        return OpsApi.listOr100("menus", folders(c.data, "-1"));
    }

    static JsonArray folders(JsonObject data, String parent) {
        JsonArray a = new JsonArray();
        for (JsonObject k : OpsApi.list(data, "knowledge")) {
            if (OpsApi.num(k, "type") == 0 && OpsApi.str(k, "parentId").equals(parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("menuId", OpsApi.str(k, "id"));
                o.addProperty("menuName", OpsApi.str(k, "fileName"));
                o.add("menus", folders(data, OpsApi.str(k, "id")));
                a.add(o);
            }
        }
        return a;
    }

    /** {userId, listId (-1 the top) | menuId, start, limit} -> {result, list: [{id, type 0 folder / 1 file, fileName, createTime}]}. */
    static Object knowledgeList(OpsApi.Call c) {
        String parent = c.p.has("listId") ? c.s("listId") : c.s("menuId");
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject k : OpsApi.list(c.data, "knowledge")) {
            if (OpsApi.str(k, "parentId").equals(parent)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", OpsApi.num(k, "id"));
                o.addProperty("type", OpsApi.num(k, "type"));
                o.addProperty("fileName", OpsApi.str(k, "fileName"));
                o.addProperty("createTime", OpsApi.str(k, "createTime"));
                match.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : c.p.has("start") ? OpsApi.offsetPage(match, c.i("start", 0), c.i("limit", -1)) : match) {
            rows.add(o);
        }
        JsonObject o = OpsApi.listOr100("list", rows);
        o.add("knowledgeList", rows);
        return o;
    }

    /** {userId, id | knowledgeId} -> {result 1, fileName, fileSize, createUser, createTime, fileUrl}. */
    static Object knowledgeDetail(OpsApi.Call c) {
        JsonObject k = OpsApi.find(c.data, "knowledge", c.any("id", "knowledgeId"));
        if (k == null || OpsApi.num(k, "type") == 0) {
            return OpsApi.result(100);
        }
        JsonObject f = OpsApi.find(c.data, "files", OpsApi.str(k, "fileId"));
        JsonObject o = OpsApi.ok();
        o.addProperty("fileName", OpsApi.str(k, "fileName"));
        o.addProperty("fileSize", String.valueOf(OpsApi.num(f, "fileSize")));
        o.addProperty("createUser", OpsApi.str(k, "createUser"));
        o.addProperty("createTime", OpsApi.str(k, "createTime"));
        o.addProperty("fileUrl", f == null ? "" : OpsApi.str(OpsApi.fileLink(c, f), "fileUrl"));
        return o;
    }

    /* ------------------------------------------------ tasks (rwgl) */

    /** {userId} -> {result 1, taskTypeList: [{taskTypeId, taskTypeName}]}. */
    static Object taskTypes(OpsApi.Call c) {
        JsonObject o = OpsApi.ok();
        o.add("taskTypeList", OpsApi.strings(c.data, "taskTypes"));
        return o;
    }

    static String typeName(JsonObject data, String list, String idKey, String nameKey, String id) {
        for (JsonObject t : OpsApi.list(data, list)) {
            if (OpsApi.str(t, idKey).equals(id)) {
                return OpsApi.str(t, nameKey);
            }
        }
        return "";
    }

    /**
     * multipart {userId, userType, taskTypeId, startTime, endTime, taskLevel, taskdescribe,
     * taskRemark, distributeIds: [ids], distributeRemark, relayIds: [ids], relayRemark, fileList}
     * -> {result 1, taskId}; waits for the chosen users.
     */
    static Object taskSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        List<String> next = OpsApi.asList(c.arr("distributeIds"));
        for (String id : OpsApi.asList(c.arr("relayIds"))) {
            if (!next.contains(id)) {
                next.add(id);
            }
        }
        if (c.s("taskdescribe").isEmpty() || next.isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "rwgl", "待处理", next);
        for (String key : new String[] {"taskTypeId", "startTime", "endTime", "taskdescribe", "taskRemark"}) {
            w.addProperty(key, c.s(key));
        }
        w.addProperty("taskLevel", c.i("taskLevel", 0));
        w.addProperty("userType", OpsApi.str(c.me(), "userType"));
        w.add("files", OpsApi.uploadIds(c));
        OpsApi.history(c, w, "发起任务，分派给" + OpsApi.names(c.data, OpsApi.ids(next)), c.s("distributeRemark"));
        w.addProperty("step", 1);
        JsonObject o = OpsApi.ok();
        o.addProperty("taskId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, taskId} -> {result 1, name, userType, time, taskTypeName, startTime, endTime, taskLevel, ...}. */
    static Object taskDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("taskId"), "rwgl");
        if (w == null) {
            return OpsApi.result(101);
        }
        JsonObject o = OpsSafety.creatorHead(c, w);
        o.addProperty("userType", OpsApi.str(w, "userType"));
        o.addProperty("taskTypeName", typeName(c.data, "taskTypes", "taskTypeId", "taskTypeName", OpsApi.str(w, "taskTypeId")));
        for (String key : new String[] {"startTime", "endTime", "taskRemark", "taskdescribe", "state"}) {
            o.addProperty(key, OpsApi.str(w, key));
        }
        o.addProperty("taskLevel", OpsApi.num(w, "taskLevel"));
        OpsService.addRating(o, w);
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 3 : OpsApi.num(w, "step"), "发起任务", "处理", "评价"));
        o.add("operation", withFiles(c, OpsApi.strings(w, "operation")));
        return o;
    }

    /** History rows with their files as fileList. */
    static JsonArray withFiles(OpsApi.Call c, JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            h.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(h, "files")));
            h.remove("files");
            out.add(h);
        }
        return out;
    }

    /**
     * multipart {userId, taskId, operationType: "0" handle (distributeIds, relayIds and remarks to
     * pass it on, or operation and operationRemark to report) / "1" rate (star, evaluation),
     * fileList} -> result 1.
     */
    static Object taskOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("taskId"), "rwgl");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        JsonArray files = OpsApi.uploadIds(c);
        if (c.i("operationType", 0) == 1) {
            if (!OpsApi.str(w, "createuserId").equals(c.meId()) || OpsApi.bool(w, "finished")) {
                return OpsApi.fail("该任务不能由您评价");
            }
            w.addProperty("star", c.i("star", 0));
            w.addProperty("evaluation", c.s("evaluation"));
            OpsApi.history(c, w, "评价", c.s("evaluation")).add("files", files);
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
            w.addProperty("step", 3);
            return OpsApi.ok();
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该任务不需要您处理");
        }
        List<String> next = OpsApi.asList(c.arr("distributeIds"));
        for (String id : OpsApi.asList(c.arr("relayIds"))) {
            if (!next.contains(id)) {
                next.add(id);
            }
        }
        next.remove(c.meId());
        if (!next.isEmpty()) {
            JsonObject h = OpsApi.history(c, w, "转派给" + OpsApi.names(c.data, OpsApi.ids(next)),
                    c.s("distributeRemark").isEmpty() ? c.s("relayRemark") : c.s("distributeRemark"));
            h.add("files", files);
            List<String> todo = OpsApi.asList(OpsApi.strings(w, "todo"));
            todo.remove(c.meId());
            for (String id : next) {
                if (!todo.contains(id)) {
                    todo.add(id);
                }
            }
            OpsApi.handOn(c.data, w, c.meId(), todo, "处理中");
        } else {
            if (c.s("operation").isEmpty()) {
                return OpsApi.lack("请填写操作信息");
            }
            OpsApi.history(c, w, c.s("operation"), c.s("operationRemark")).add("files", files);
            OpsService.executed(c, w, "待评价");
        }
        w.addProperty("step", 2);
        return OpsApi.ok();
    }

    /* ------------------------------------------------ basic service (jcfw) */

    /** {userId} -> {result 1, serviceTypeList: [{serviceTypeId, serviceTypeName}]}. */
    static Object serviceTypes(OpsApi.Call c) {
        JsonObject o = OpsApi.ok();
        o.add("serviceTypeList", OpsApi.strings(c.data, "serviceTypes"));
        return o;
    }

    /** {userId} -> {result 1, contracts: [{contractId, contractName, contractNumber, services: [{serviceId, serviceName}]}]}. */
    static Object contracts(OpsApi.Call c) {
        JsonObject o = OpsApi.ok();
        o.add("contracts", OpsApi.strings(c.data, "contracts"));
        return o;
    }

    static JsonObject contract(JsonObject data, String id) {
        for (JsonObject k : OpsApi.list(data, "contracts")) {
            if (OpsApi.str(k, "contractId").equals(id)) {
                return k;
            }
        }
        return null;
    }

    /**
     * multipart {userId, serviceType, startTime, endTime, contractId, serviceId, serviceContent,
     * serviceRemark, examineId, examineRemark, fileList} -> {result 1, serviceId}; waits for the
     * chosen approver (step 0).
     */
    static Object serviceSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail100("没有此用户");
        }
        if (OpsApi.user(c.data, c.s("examineId")) == null || c.s("serviceContent").isEmpty()) {
            return OpsApi.lack("缺少参数");
        }
        JsonObject w = OpsApi.newWork(c, "jcfw", "待审核", one(c.s("examineId")));
        for (String key : new String[] {"serviceType", "startTime", "endTime", "contractId", "serviceId", "serviceContent", "serviceRemark"}) {
            w.addProperty(key, c.s(key));
        }
        w.addProperty("examineId", c.s("examineId"));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 0);
        OpsApi.history(c, w, "提交申请", c.s("examineRemark"));
        JsonObject o = OpsApi.ok();
        o.addProperty("serviceId", OpsApi.str(w, "id"));
        return o;
    }

    static final String[] SERVICE_STEPS = {"审核", "中心审核", "领导审核", "分派", "执行", "验收", "复核", "补充", "评价"};

    /** {userId, serviceId} -> {result 1, name, time, serviceTypeName, ..., step, processStates, operation}. */
    static Object serviceDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("serviceId"), "jcfw");
        if (w == null) {
            return OpsApi.result(101);
        }
        JsonObject o = OpsSafety.creatorHead(c, w);
        JsonObject k = contract(c.data, OpsApi.str(w, "contractId"));
        o.addProperty("serviceTypeName", OpsApi.str(w, "serviceType"));
        o.addProperty("startTime", OpsApi.str(w, "startTime"));
        o.addProperty("endTime", OpsApi.str(w, "endTime"));
        o.addProperty("contractName", OpsApi.str(k, "contractName"));
        o.addProperty("contractNumber", OpsApi.str(k, "contractNumber"));
        String serviceName = "";
        if (k != null) {
            for (JsonElement e : OpsApi.strings(k, "services")) {
                if (OpsApi.str(e.getAsJsonObject(), "serviceId").equals(OpsApi.str(w, "serviceId"))) {
                    serviceName = OpsApi.str(e.getAsJsonObject(), "serviceName");
                }
            }
        }
        o.addProperty("serviceName", serviceName);
        o.addProperty("serviceDescribe", OpsApi.str(w, "serviceContent"));
        o.addProperty("serviceRemark", OpsApi.str(w, "serviceRemark"));
        o.addProperty("state", OpsApi.str(w, "state"));
        if (w.has("evaluation")) {
            o.addProperty("evaluation", OpsApi.str(w, "evaluation"));
        }
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        o.add("stepFileList", OpsApi.fileLinks(c, OpsApi.strings(w, "stepFiles")));
        int step = OpsApi.num(w, "step");
        o.addProperty("step", step);
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 6 : step < 3 ? 1 : step == 3 ? 2 : step == 4 ? 3 : step < 8 ? 4 : 5,
                "申请", "审核", "分派", "执行", "验收", "评价"));
        o.add("operation", withFiles(c, OpsApi.strings(w, "operation")));
        return o;
    }

    /**
     * multipart {userId, serviceId, operationType "0" (examineIds, examineResult 0 pass / 1 fail,
     * examineRemark, distributeIds, distributeRemark, relayIds, relayRemark, operation,
     * operationRemark, stepFileList) / "1" (evaluation, examineResult)} -> result 1. Steps: 0
     * approval (hand on to examineIds, or relay) -> 1 centre check (each of them passes) -> 3
     * distribute -> 4 perform -> 5 acceptance -> 8 evaluation (not satisfied: 7 addition -> 5).
     */
    static Object serviceOperate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("serviceId"), "jcfw");
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.fail("该服务单不需要您处理");
        }
        JsonArray files = OpsApi.uploadIds(c);
        OpsApi.strings(w, "stepFiles").addAll(files);
        boolean pass = c.i("examineResult", 0) == 0;
        int step = OpsApi.num(w, "step");
        String creator = OpsApi.str(w, "createuserId");
        JsonObject h;
        if (c.i("operationType", 0) == 1) {
            w.addProperty("evaluation", c.s("evaluation"));
            if (pass) {
                h = OpsApi.history(c, w, "评价：" + c.s("evaluation"), c.s("examineRemark"));
                OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
                w.addProperty("step", 9);
            } else {
                h = OpsApi.history(c, w, "不满意，要求补充：" + c.s("evaluation"), c.s("examineRemark"));
                OpsApi.handOn(c.data, w, c.meId(), OpsApi.asList(OpsApi.strings(w, "performers")), "待补充");
                w.addProperty("step", 7);
            }
        } else if (!c.s("relayIds").isEmpty() && !OpsApi.asList(c.arr("relayIds")).isEmpty()) {
            List<String> relay = OpsApi.asList(c.arr("relayIds"));
            h = OpsApi.history(c, w, "转发给" + OpsApi.names(c.data, OpsApi.ids(relay)), c.s("relayRemark"));
            OpsApi.handOn(c.data, w, c.meId(), relay, OpsApi.str(w, "state"));
        } else if (step <= 2 || step == 5 || step == 6) {
            if (!pass) {
                h = OpsApi.history(c, w, "审核不通过", c.s("examineRemark"));
                if (step >= 5) {
                    OpsApi.handOn(c.data, w, c.meId(), OpsApi.asList(OpsApi.strings(w, "performers")), "重新执行");
                    w.addProperty("step", 4);
                } else {
                    OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "审核不通过");
                }
            } else if (step == 0) {
                List<String> next = OpsApi.asList(c.arr("examineIds"));
                h = OpsApi.history(c, w, "审核通过" + (next.isEmpty() ? "" : "，提交" + OpsApi.names(c.data, OpsApi.ids(next))), c.s("examineRemark"));
                if (next.isEmpty()) {
                    OpsApi.handOn(c.data, w, c.meId(), OpsService.firstRole(c.data, "07", "03"), "待分派");
                    w.addProperty("step", 3);
                } else {
                    OpsApi.handOn(c.data, w, c.meId(), next, "中心审核");
                    w.addProperty("step", 1);
                }
            } else if (step < 5) {
                h = OpsApi.history(c, w, "审核通过", c.s("examineRemark"));
                OpsApi.doneBy(w, c.meId());
                if (OpsApi.strings(w, "todo").size() == 0) {
                    OpsApi.handOn(c.data, w, c.meId(), OpsService.firstRole(c.data, "07", "03"), "待分派");
                    w.addProperty("step", 3);
                }
            } else {
                h = OpsApi.history(c, w, "验收通过", c.s("examineRemark"));
                OpsApi.handOn(c.data, w, c.meId(), one(creator), "待评价");
                w.addProperty("step", 8);
            }
        } else if (step == 3) {
            List<String> next = OpsApi.asList(c.arr("distributeIds"));
            if (next.isEmpty()) {
                return OpsApi.lack("请选择执行人");
            }
            h = OpsApi.history(c, w, "分派给" + OpsApi.names(c.data, OpsApi.ids(next)), c.s("distributeRemark"));
            w.add("performers", OpsApi.ids(next));
            OpsApi.handOn(c.data, w, c.meId(), next, "执行中");
            w.addProperty("step", 4);
        } else if (step == 4 || step == 7) {
            h = OpsApi.history(c, w, step == 4 ? c.s("operation") : "补充：" + c.s("operationRemark"), c.s("operationRemark"));
            OpsApi.handOn(c.data, w, c.meId(), one(OpsApi.str(w, "examineId")), "待验收");
            w.addProperty("step", 5);
        } else {
            return OpsApi.fail("该服务单已结束");
        }
        h.add("files", files);
        return OpsApi.ok();
    }

    /* ------------------------------------------------ supervision orders (dbd) and work plans (gzjh) */

    /**
     * multipart {userId, event, receiverId, completeDate, level?, fileList} -> {result 1, orderId};
     * waits for the receiver to distribute (step 1).
     */
    static Object superviseSubmit(OpsApi.Call c) {
        if (c.me() == null) {
            return OpsApi.fail("没有此用户");
        }
        if (c.s("event").isEmpty() || OpsApi.user(c.data, c.s("receiverId")) == null) {
            return OpsApi.fail("请填写督办事项并选择督办人");
        }
        JsonObject w = OpsApi.newWork(c, "dbd", "待分派", one(c.s("receiverId")));
        w.addProperty("event", c.s("event"));
        w.addProperty("completeDate", c.s("completeDate"));
        w.addProperty("level", c.i("level", 1));
        w.add("files", OpsApi.uploadIds(c));
        w.addProperty("step", 1);
        superviseLog(c, w, "提交督办单", "", new JsonArray());
        JsonObject o = OpsApi.ok();
        o.addProperty("orderId", OpsApi.str(w, "id"));
        return o;
    }

    static void superviseLog(OpsApi.Call c, JsonObject w, String content, String remark, JsonArray files) {
        JsonObject h = OpsApi.history(c, w, content, remark);
        h.addProperty("content", content);
        h.addProperty("date", OpsApi.now());
        h.add("files", files);
    }

    /**
     * {userId, orderId} -> {result 1, applicant, applicantId, event, submitDate, completeDate,
     * appraise?, score?, remark?, step, level, fileList, processStates, historyList: [{operator,
     * date, content, remark, fileList}]}.
     */
    static Object superviseDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("orderId"), "dbd");
        if (w == null) {
            return OpsApi.fail("没有该督办单");
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("applicant", OpsApi.str(w, "createuser"));
        o.addProperty("applicantId", OpsApi.str(w, "createuserId"));
        o.addProperty("event", OpsApi.str(w, "event"));
        o.addProperty("submitDate", OpsApi.str(w, "time"));
        o.addProperty("completeDate", OpsApi.str(w, "completeDate"));
        if (w.has("appraise")) {
            o.addProperty("appraise", OpsApi.num(w, "appraise"));
            o.addProperty("score", OpsApi.dbl(w, "score"));
            o.addProperty("remark", OpsApi.str(w, "appraiseRemark"));
        }
        o.addProperty("step", OpsApi.num(w, "step"));
        o.addProperty("level", OpsApi.num(w, "level"));
        o.addProperty("state", OpsApi.str(w, "state"));
        o.add("fileList", OpsApi.fileLinks(c, OpsApi.strings(w, "files")));
        int step = OpsApi.num(w, "step");
        o.add("processStates", OpsApi.steps(OpsApi.bool(w, "finished") ? 5 : step, "提交", "分派", "执行", "审核", "评价"));
        o.add("historyList", withFiles(c, OpsApi.strings(w, "operation")));
        return o;
    }

    static JsonObject superviseWork(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("orderId"), "dbd");
        return w != null && OpsApi.isTodo(w, c.meId()) ? w : null;
    }

    /** {userId, orderId, receiverId, remark} -> result 1: the order goes to the performer (step 2). */
    static Object superviseDistribute(OpsApi.Call c) {
        JsonObject w = superviseWork(c);
        if (w == null || OpsApi.user(c.data, c.s("receiverId")) == null) {
            return OpsApi.fail("该督办单不需要您分派");
        }
        superviseLog(c, w, "分派给" + OpsApi.userName(c.data, c.s("receiverId")), c.s("remark"), new JsonArray());
        w.addProperty("distributorId", c.meId());
        OpsApi.handOn(c.data, w, c.meId(), one(c.s("receiverId")), "执行中");
        w.addProperty("step", 2);
        return OpsApi.ok();
    }

    /** multipart {userId, orderId, operation, remark, fileList} -> result 1: reported, to be checked (step 3). */
    static Object supervisePerform(OpsApi.Call c) {
        JsonObject w = superviseWork(c);
        if (w == null) {
            return OpsApi.fail("该督办单不需要您执行");
        }
        if (c.s("operation").isEmpty()) {
            return OpsApi.fail("请填写执行情况");
        }
        superviseLog(c, w, c.s("operation"), c.s("remark"), OpsApi.uploadIds(c));
        w.addProperty("performerId", c.meId());
        String checker = OpsApi.str(w, "distributorId").isEmpty() || OpsApi.str(w, "distributorId").equals(c.meId())
                ? OpsApi.str(w, "createuserId") : OpsApi.str(w, "distributorId");
        OpsApi.handOn(c.data, w, c.meId(), one(checker), "待审核");
        w.addProperty("step", 3);
        return OpsApi.ok();
    }

    /** {userId, orderId, opinion 1 pass / 0 back, remark} -> result 1. */
    static Object superviseCheck(OpsApi.Call c) {
        JsonObject w = superviseWork(c);
        if (w == null) {
            return OpsApi.fail("该督办单不需要您审核");
        }
        if (c.i("opinion", 1) == 1) {
            superviseLog(c, w, "审核通过", c.s("remark"), new JsonArray());
            OpsApi.handOn(c.data, w, c.meId(), one(OpsApi.str(w, "createuserId")), "待评价");
            w.addProperty("step", 4);
        } else {
            superviseLog(c, w, "审核不通过，重新执行", c.s("remark"), new JsonArray());
            OpsApi.handOn(c.data, w, c.meId(), one(OpsApi.str(w, "performerId")), "执行中");
            w.addProperty("step", 2);
        }
        return OpsApi.ok();
    }

    /** {userId, orderId, rating?, remark} -> result 1: the applicant closes the order with a score. */
    static Object superviseComplete(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("orderId"), "dbd");
        if (w == null || !OpsApi.str(w, "createuserId").equals(c.meId()) || OpsApi.bool(w, "finished")) {
            return OpsApi.fail("该督办单不能由您完成");
        }
        double rating = OpsApi.dbl(c.p, "rating");
        w.addProperty("appraise", (int) Math.round(rating));
        w.addProperty("score", rating);
        w.addProperty("appraiseRemark", c.s("remark"));
        superviseLog(c, w, "完成评价", c.s("remark"), new JsonArray());
        OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
        w.addProperty("step", 5);
        return OpsApi.ok();
    }

    /** {userId, supervisePersonId, plans: [{event, completeDate, percent}]} -> {result 1, orderId} (work type gzjh). */
    static Object planSubmit(OpsApi.Call c) {
        JsonArray plans = c.arr("plans");
        if (c.me() == null || OpsApi.user(c.data, c.s("supervisePersonId")) == null || plans.size() == 0) {
            return OpsApi.fail("请填写计划并选择督办人");
        }
        JsonObject w = OpsApi.newWork(c, "gzjh", "进行中", one(c.s("supervisePersonId")));
        w.addProperty("supervisePersonId", c.s("supervisePersonId"));
        JsonArray stored = new JsonArray();
        for (JsonElement e : plans) {
            JsonObject p = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            x.addProperty("id", OpsApi.nextId(c.data));
            x.addProperty("event", OpsApi.str(p, "event"));
            x.addProperty("completeDate", OpsApi.str(p, "completeDate"));
            x.addProperty("percent", OpsApi.num(p, "percent"));
            stored.add(x);
        }
        w.add("plans", stored);
        JsonObject o = OpsApi.ok();
        o.addProperty("orderId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, id, plans: [{id, percent}]} -> {result 1, orderId}; all at 100% finishes the plan. */
    static Object planUpdate(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("id"), "gzjh");
        if (w == null || (!OpsApi.isTodo(w, c.meId()) && !OpsApi.str(w, "createuserId").equals(c.meId()))) {
            return OpsApi.fail("该计划不能由您更新");
        }
        for (JsonElement e : c.arr("plans")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement se : OpsApi.strings(w, "plans")) {
                JsonObject s = se.getAsJsonObject();
                if (OpsApi.str(s, "id").equals(OpsApi.str(p, "id"))) {
                    s.addProperty("percent", Math.max(0, Math.min(100, OpsApi.num(p, "percent"))));
                }
            }
        }
        boolean all = true;
        for (JsonElement se : OpsApi.strings(w, "plans")) {
            all &= OpsApi.num(se.getAsJsonObject(), "percent") >= 100;
        }
        OpsApi.history(c, w, "更新计划进度", "");
        if (all) {
            OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "已完成");
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("orderId", OpsApi.str(w, "id"));
        return o;
    }

    /** {userId, orderId} -> {result 1, id, submitPerson, supervisePerson, submitDate, plans}. */
    static Object planDetail(OpsApi.Call c) {
        JsonObject w = OpsApi.work(c.data, c.s("orderId"), "gzjh");
        if (w == null) {
            return OpsApi.fail("没有该计划");
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("id", OpsApi.str(w, "id"));
        o.addProperty("submitPerson", OpsApi.str(w, "createuser"));
        o.addProperty("supervisePerson", OpsApi.userName(c.data, OpsApi.str(w, "supervisePersonId")));
        o.addProperty("submitDate", OpsApi.str(w, "time"));
        o.addProperty("state", OpsApi.str(w, "state"));
        o.add("plans", OpsApi.strings(w, "plans"));
        return o;
    }
}
