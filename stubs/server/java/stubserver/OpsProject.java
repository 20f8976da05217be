package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the operations server's project area (com.lanterex.hyw.net.idcgcjs.*Http and
 * IDCGcglHttp): the projects ("projects": figures, approval info "lixiang", investment plan,
 * integrity-risk items "fangkong", completed stages "secondSteps", files), and the approval of a
 * project stage (work types gcgl_kyjd, gcgl_sjjd, gcgl_sjzj, gcgl_fctz in "works", listed under the
 * project's id): approving hands the step to the chosen approver, refusing sends it back, the last
 * approval finishes the stage and records it on the project. The flow-chart pages of the seeded
 * stages are plain HTML.
 */
class OpsProject {
    static final String[] STAGES = {"gcgl_kyjd", "gcgl_sjjd", "gcgl_sjzj", "gcgl_fctz"};
    static final String[] STAGE_NAMES = {"可研阶段", "设计阶段", "设计追加", "复查调整"};
    static final String[] STAGE_CODES = {"012", "021", "022", "043"};

    static void register(StubServer s, JsonObject data) {
        OpsApi.on(s, data, "/hyw/produce/getProjectList", OpsProject::projectList);
        OpsApi.on(s, data, "/hyw/produce/getProjectDetail", OpsProject::projectDetail);
        OpsApi.on(s, data, "/hyw/produce/getProjectOverview", OpsProject::projectOverview);
        OpsApi.on(s, data, "/hyw/produce/getProjectFileList", OpsProject::projectFiles);
        OpsApi.on(s, data, "/hyw/produce/getProjectGather", OpsProject::projectGather);
        OpsApi.on(s, data, "/hyw/produce/getWordsFileList", OpsProject::wordsFiles);
        OpsApi.on(s, data, "/hyw/produce/getLixiangInfo", OpsProject::lixiang);
        OpsApi.on(s, data, "/hyw/produce/getHistoryList", OpsProject::historyList);
        OpsApi.on(s, data, "/hyw/produce/getInvestmentPlanInfo", OpsProject::investmentPlan);
        OpsApi.on(s, data, "/hyw/produce/getApplyDetail", OpsProject::applyDetail);
        OpsApi.on(s, data, "/hyw/produce/getApplyUsers", OpsProject::applyUsers);
        OpsApi.on(s, data, "/hyw/produce/getApplyReaders", OpsProject::applyReaders);
        OpsApi.on(s, data, "/hyw/produce/submitApply", OpsProject::submitApply);
        OpsApi.on(s, data, "/hyw/fangkong/getFangkongDetail", OpsProject::fangkong);
        // the flow-chart pages of the seeded stages (BASE_URL without its last part + /a/projectmanager/...)
        for (JsonObject w : OpsApi.list(data, "works")) {
            if (stage(OpsApi.str(w, "type")) >= 0) {
                OpsApi.raw(s, data, "/a/projectmanager/jumpPage/" + OpsApi.str(w, "projectId") + "/" + OpsApi.str(w, "customerId"),
                        OpsProject::flowChart);
            }
        }
    }

    static int stage(String type) {
        for (int i = 0; i < STAGES.length; i++) {
            if (STAGES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject project(JsonObject data, String id) {
        return OpsApi.find(data, "projects", String.valueOf(OpsApi.toInt(id, -1)));
    }

    static final String[] LIST_FIELDS = {"proCode", "proName", "investmentSubject", "unit", "managementMode", "mainContent",
        "totalInvestment", "outgoing", "carryoverOutgoing", "first", "second", "third", "fourth"};

    static JsonObject row(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", OpsApi.num(p, "id"));
        o.addProperty("step", OpsApi.num(p, "step"));
        o.addProperty("proType", OpsApi.num(p, "proType"));
        for (String key : LIST_FIELDS) {
            o.addProperty(key, OpsApi.str(p, key));
        }
        o.addProperty("forth", OpsApi.str(p, "fourth"));
        return o;
    }

    /**
     * {userId, start (page from 1), limit, flag?} -> {result, projectList}: with flag the projects
     * of that type, else the projects the user is responsible for ("managerIds").
     */
    static Object projectList(OpsApi.Call c) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject p : OpsApi.list(c.data, "projects")) {
            boolean in = c.p.has("flag") ? c.i("flag", 0) <= 0 || OpsApi.num(p, "proType") == c.i("flag", 0)
                    : OpsApi.contains(OpsApi.strings(p, "managerIds"), c.meId());
            if (in) {
                match.add(p);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : OpsApi.numberPage(match, c.i("start", 1), c.i("limit", 10))) {
            rows.add(row(p));
        }
        return OpsApi.listOr100("projectList", rows);
    }

    /** {userId, projectId} -> the project's figures and its approval (lixiang) texts. */
    static Object projectDetail(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        if (p == null) {
            return OpsApi.result(100);
        }
        JsonObject o = row(p);
        o.addProperty("result", 1);
        for (String key : new String[] {"contacts", "telNumber", "dep", "fillDate", "backgroundAnalysis", "programme", "proResults",
                "planItem", "benefitDescription", "riskMeasures"}) {
            o.addProperty(key, OpsApi.str(p, key));
        }
        o.add("pmoney", OpsApi.strings(p, "pmoney"));
        return o;
    }

    /** {userId, projectId} -> {result 1, step, secondSteps: [{stepCode, detailId, comDate, comPerson}]}. */
    static Object projectOverview(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        if (p == null) {
            return OpsApi.lack("没有此项目");
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("step", OpsApi.str(p, "step"));
        o.add("secondSteps", OpsApi.strings(p, "secondSteps"));
        return o;
    }

    /** {userId, projectId, stepCode} -> {result, fileList} of the project's files of that stage. */
    static Object projectFiles(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        JsonArray files = new JsonArray();
        if (p != null) {
            for (JsonElement e : OpsApi.strings(p, "stageFiles")) {
                JsonObject f = e.getAsJsonObject();
                if (c.s("stepCode").isEmpty() || c.s("stepCode").equals(OpsApi.str(f, "stepCode"))) {
                    files.addAll(OpsApi.fileLinks(c, OpsApi.strings(f, "files")));
                }
            }
        }
        return OpsApi.listOr100("fileList", files);
    }

    /** {userId} -> {result 1, gatherList: [{step, count}]} (projects per stage number). */
    static Object projectGather(OpsApi.Call c) {
        JsonObject counts = new JsonObject();
        for (JsonObject p : OpsApi.list(c.data, "projects")) {
            String step = OpsApi.str(p, "step");
            counts.addProperty(step, OpsApi.num(counts, step) + 1);
        }
        JsonArray rows = new JsonArray();
        for (String step : counts.keySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("step", step);
            o.addProperty("count", OpsApi.num(counts, step));
            rows.add(o);
        }
        return OpsApi.listOr100("gatherList", rows);
    }

    /** {userId, wordsId} -> {result, fileList} of one integrity-risk measure. */
    static Object wordsFiles(OpsApi.Call c) {
        for (JsonObject p : OpsApi.list(c.data, "projects")) {
            for (JsonElement fe : OpsApi.strings(p, "fangkong")) {
                for (JsonElement me : OpsApi.strings(fe.getAsJsonObject(), "cshwd")) {
                    JsonObject m = me.getAsJsonObject();
                    if (OpsApi.str(m, "wordsId").equals(c.s("wordsId"))) {
                        return OpsApi.listOr100("fileList", OpsApi.fileLinks(c, OpsApi.strings(m, "files")));
                    }
                }
            }
        }
        return OpsApi.result(100);
    }

    /** {userId, projectId} -> {result 1, summary, bgAnalysis, jsfajs, projectCg, xyms, zyfxhydcs, zycwzbList}. */
    static Object lixiang(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        if (p == null || !p.has("lixiang")) {
            return OpsApi.result(100);
        }
        JsonObject o = p.getAsJsonObject("lixiang").deepCopy();
        o.addProperty("result", 1);
        return o;
    }

    /** {userId, projectId, applyType} -> {result, historyList} (the stage's approval history). */
    static Object historyList(OpsApi.Call c) {
        JsonObject w = stageWork(c.data, c.s("projectId"), c.s("applyType"));
        return OpsApi.listOr100("historyList", w == null ? new JsonArray() : OpsApi.strings(w, "operation"));
    }

    /** {userId, projectId} -> {result 1, manager, office, planXdDate, tzReason, investment, monthMoney, monthDes}. */
    static Object investmentPlan(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        if (p == null || !p.has("investmentPlan")) {
            return OpsApi.result(100);
        }
        JsonObject o = p.getAsJsonObject("investmentPlan").deepCopy();
        o.addProperty("result", 1);
        return o;
    }

    /** {userId, projectId, fangkong} -> {result 1, fangkongList: risk items with measures (cshwd) and files}. */
    static Object fangkong(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        if (p == null) {
            return OpsApi.result(404);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement fe : OpsApi.strings(p, "fangkong")) {
            JsonObject f = fe.getAsJsonObject().deepCopy();
            JsonArray measures = new JsonArray();
            for (JsonElement me : OpsApi.strings(f, "cshwd")) {
                JsonObject m = me.getAsJsonObject().deepCopy();
                JsonArray files = new JsonArray();
                for (JsonElement le : OpsApi.fileLinks(c, OpsApi.strings(m, "files"))) {
                    JsonObject l = le.getAsJsonObject();
                    l.addProperty("fileSize", OpsApi.str(l, "fileSize"));
                    files.add(l);
                }
                m.add("fileList", files);
                measures.add(m);
            }
            f.add("cshwd", measures);
            rows.add(f);
        }
        JsonObject o = OpsApi.ok();
        o.add("fangkongList", rows);
        return o;
    }

    /* ------------------------------------------------ stage approvals */

    static JsonObject stageWork(JsonObject data, String projectId, String type) {
        for (JsonObject w : OpsApi.list(data, "works")) {
            if (OpsApi.str(w, "type").equals(type) && OpsApi.str(w, "projectId").equals(String.valueOf(OpsApi.toInt(projectId, -1)))) {
                return w;
            }
        }
        return null;
    }

    /**
     * {userId, projectId, applyType} -> {result 1, meetingType, stepLength, step, state, lastUserId,
     * project, lixiang, operation: [{operator, operatorContent, remark, time}], *FileList}; 100
     * with state 0 when the project has no such stage.
     */
    static Object applyDetail(OpsApi.Call c) {
        JsonObject p = project(c.data, c.s("projectId"));
        JsonObject w = stageWork(c.data, c.s("projectId"), c.s("applyType"));
        if (p == null || w == null) {
            JsonObject o = OpsApi.result(100);
            o.addProperty("state", 0);
            return o;
        }
        JsonObject o = OpsApi.ok();
        o.addProperty("meetingType", OpsApi.str(w, "meetingType"));
        o.addProperty("stepLength", OpsApi.str(w, "stepLength"));
        o.addProperty("step", OpsApi.str(w, "step"));
        o.addProperty("state", OpsApi.num(w, "stateCode"));
        o.addProperty("stateName", OpsApi.str(w, "state"));
        o.addProperty("lastUserId", OpsApi.str(w, "lastUserId"));
        JsonObject project = row(p);
        o.add("project", project);
        o.add("lixiang", p.has("lixiang") ? p.getAsJsonObject("lixiang") : new JsonObject());
        o.add("operation", OpsApi.strings(w, "operation"));
        for (String list : new String[] {"lxFileList", "cnFileList", "ztFileList", "psFileList", "yjFileList", "dfFileList",
                "sqFileList", "pfFileList"}) {
            o.add(list, OpsApi.fileLinks(c, OpsApi.strings(w, list)));
        }
        return o;
    }

    static JsonObject idName(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", OpsApi.str(u, "id"));
        o.addProperty("name", OpsApi.str(u, "userName"));
        return o;
    }

    /** {userId, projectId, applyType, state} -> {result 1, users: [{id, name}]}: the approvers (leaders but the user). */
    static Object applyUsers(OpsApi.Call c) {
        JsonArray users = new JsonArray();
        for (JsonObject u : OpsApi.list(c.data, "users")) {
            if (!OpsApi.str(u, "id").equals(c.meId()) && OpsApi.isLeader(u)) {
                users.add(idName(u));
            }
        }
        JsonObject o = OpsApi.ok();
        o.add("users", users);
        return o;
    }

    /** {userId} -> {result 1, users: [{id, name}]}: who may be given the stage to read (everyone but the user). */
    static Object applyReaders(OpsApi.Call c) {
        JsonArray users = new JsonArray();
        for (JsonObject u : OpsApi.list(c.data, "users")) {
            if (!OpsApi.str(u, "id").equals(c.meId())) {
                users.add(idName(u));
            }
        }
        JsonObject o = OpsApi.ok();
        o.add("users", users);
        return o;
    }

    /**
     * multipart {userId, projectId, applyType, applyUserId, copyUserId, agree: 0 approve / 1 refuse,
     * remark, meetingType, stepLength, step, fileList} -> result 1; 300 when the stage is not
     * waiting for this user. Approving with an approver hands the stage on, approving without one
     * finishes it; refusing sends it back to the previous user. After the applicant's step "1" the
     * approvers' steps take turns as 14 and 13 (14 at even step counts, where the screen asks for
     * the meeting files).
     */
    static Object submitApply(OpsApi.Call c) {
        JsonObject w = stageWork(c.data, c.s("projectId"), c.s("applyType"));
        if (w == null || c.me() == null) {
            return OpsApi.lack("缺少参数");
        }
        if (!OpsApi.isTodo(w, c.meId())) {
            return OpsApi.result(300);
        }
        if (c.s("remark").isEmpty()) {
            return OpsApi.lack("请输入审批意见");
        }
        boolean agree = c.i("agree", 0) == 0;
        JsonArray files = OpsApi.uploadIds(c);
        OpsApi.strings(w, "sqFileList").addAll(files);
        JsonObject h = OpsApi.history(c, w, agree ? "同意" : "不同意", c.s("remark"));
        h.addProperty("operatorContent", agree ? "同意" : "不同意");
        if (!c.s("copyUserId").isEmpty()) {
            JsonArray readers = new JsonArray();
            readers.add(c.s("copyUserId"));
            OpsApi.addReaders(w, readers);
        }
        String step = OpsApi.str(w, "step");
        String last = OpsApi.str(w, "lastUserId");
        w.addProperty("lastUserId", c.meId());
        if (agree) {
            String next = c.s("applyUserId");
            w.addProperty("step", step + (step.endsWith("14") ? ",13" : ",14"));
            w.addProperty("stepLength", String.valueOf(OpsApi.num(w, "stepLength") + 1));
            if (next.isEmpty()) {
                OpsApi.handOn(c.data, w, c.meId(), new ArrayList<String>(), "审批通过");
                w.addProperty("stateCode", 9);
                stageDone(c, w);
            } else {
                List<String> todo = new ArrayList<>();
                todo.add(next);
                OpsApi.handOn(c.data, w, c.meId(), todo, "审批中");
                w.addProperty("stateCode", OpsApi.num(w, "stateCode") + 1);
            }
        } else {
            String back = !c.s("applyUserId").isEmpty() ? c.s("applyUserId") : !last.isEmpty() ? last : OpsApi.str(w, "createuserId");
            List<String> todo = new ArrayList<>();
            todo.add(back);
            w.addProperty("step", step + ",12");
            OpsApi.handOn(c.data, w, c.meId(), todo, "退回修改");
            w.addProperty("stateCode", Math.max(1, OpsApi.num(w, "stateCode") - 1));
        }
        return OpsApi.ok();
    }

    /** Records the finished stage on the project's overview. */
    static void stageDone(OpsApi.Call c, JsonObject w) {
        JsonObject p = project(c.data, OpsApi.str(w, "projectId"));
        if (p == null) {
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("stepCode", STAGE_CODES[stage(OpsApi.str(w, "type"))]);
        row.addProperty("detailId", OpsApi.str(w, "id"));
        row.addProperty("comDate", OpsApi.today());
        row.addProperty("comPerson", OpsApi.userName(c.data, c.meId()));
        OpsApi.strings(p, "secondSteps").add(row);
        p.addProperty("step", OpsApi.num(p, "step") + 1);
    }

    /** The stage's flow chart: its steps and history as a page. */
    static Object flowChart(OpsApi.Call c) {
        String[] parts = c.r.path.split("/");
        String customerId = parts[parts.length - 1];
        JsonObject w = null;
        for (JsonObject x : OpsApi.list(c.data, "works")) {
            if (OpsApi.str(x, "customerId").equals(customerId) && stage(OpsApi.str(x, "type")) >= 0) {
                w = x;
            }
        }
        if (w == null) {
            return new StubServer.Response(404, "text/html; charset=utf-8", "<html><body>没有流程</body></html>");
        }
        JsonObject p = project(c.data, OpsApi.str(w, "projectId"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>流程图</title></head><body><h1>")
                .append(ParkPages.escape(OpsApi.str(p, "proName"))).append(" · ")
                .append(ParkPages.escape(STAGE_NAMES[stage(OpsApi.str(w, "type"))])).append("</h1><p>当前状态：")
                .append(ParkPages.escape(OpsApi.str(w, "state"))).append("</p><ol>");
        for (JsonElement e : OpsApi.strings(w, "operation")) {
            JsonObject h = e.getAsJsonObject();
            html.append("<li>").append(ParkPages.escape(OpsApi.str(h, "time"))).append(" ").append(ParkPages.escape(OpsApi.str(h, "operator")))
                    .append("：").append(ParkPages.escape(OpsApi.str(h, "operatorContent"))).append("（")
                    .append(ParkPages.escape(OpsApi.str(h, "remark"))).append("）</li>");
        }
        html.append("</ol></body></html>");
        return new StubServer.Response(200, "text/html; charset=utf-8", html.toString());
    }
}
