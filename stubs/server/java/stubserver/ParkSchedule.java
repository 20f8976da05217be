package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.ParkApi.FAIL;
import static stubserver.ParkApi.answer;
import static stubserver.ParkApi.expired;
import static stubserver.ParkApi.list;
import static stubserver.ParkApi.num;
import static stubserver.ParkApi.ok;
import static stubserver.ParkApi.okList;
import static stubserver.ParkApi.on;
import static stubserver.ParkApi.params;
import static stubserver.ParkApi.sessionUser;
import static stubserver.ParkApi.str;
import static stubserver.ParkApi.succeed;
import static stubserver.ParkServices.FULL;
import static stubserver.ParkServices.array;
import static stubserver.ParkServices.copy;
import static stubserver.ParkServices.format;
import static stubserver.ParkServices.page;

/**
 * Stand-in for the park's approval endpoints (cn.zalritra.net.ParkApi workflow/*): the apply forms,
 * applying (car, card, car card, meal), my applications, the approver's to-do and done lists, the
 * detail with its records, approving or rejecting, the leaders and the cars an approver picks from.
 * Data (stubs/server/data.json): "applyForms" (apply type -> {workflowType, singleList, moreList}),
 * "approvers" (user ids that approve, the first one who is not the applicant gets a new
 * application unless its form has a "leader" field: then the approver the applicant chose),
 * "approvalCars" (car models with their cars). Applications are kept in "applies":
 * status 1 approving, 2 passed, 3 rejected; records are the applicant's submission and each decision.
 */
class ParkSchedule {

    static void register(StubServer s) {
        on(s, "/workflow/process/getProcessAttr.json", ParkSchedule::form);
        on(s, "/organization/company/getCompanyList.json", ParkSchedule::companies);
        on(s, "/workflow/apply/add.json", ParkSchedule::apply);
        on(s, "/workflow/apply/getApplyList.json", ParkSchedule::mine);
        on(s, "/workflow/apply/getByPage.json", ParkSchedule::toDo);
        on(s, "/workflow/apply/load.json", ParkSchedule::detail);
        on(s, "/workflow/apply/approval.json", ParkSchedule::approve);
        on(s, "/workflow/apply/getByDepartmentId.json", ParkSchedule::leaders);
        on(s, "/workflow/carManager/getAll.json", (d, r) -> okList(copy(d, "approvalCars")));
    }

    /** {temeplate: apply type} -> ApplyBean {singleList, moreList}. */
    static JsonObject form(JsonObject data, StubServer.Request r) {
        JsonObject form = applyForm(data, str(params(r), "temeplate"));
        if (form == null) {
            return answer(FAIL, "没有该申请类型");
        }
        JsonObject bean = new JsonObject();
        bean.add("singleList", form.has("singleList") ? form.get("singleList").deepCopy() : new JsonArray());
        bean.add("moreList", form.has("moreList") ? form.get("moreList").deepCopy() : new JsonArray());
        return ok(bean);
    }

    /** -> ResponseList<CompanyBean {key: id, value: name}>. */
    static JsonObject companies(JsonObject data, StubServer.Request r) {
        JsonArray items = new JsonArray();
        for (JsonObject company : list(data, "companies")) {
            JsonObject o = new JsonObject();
            o.addProperty("key", str(company, "id"));
            o.addProperty("value", str(company, "name"));
            items.add(o);
        }
        return okList(items);
    }

    /**
     * {type, companyId, title, approvalUserId, json: the form's "name -> value" map as JSON text, ...}
     * -> SuccessBeen. Every field the form marks as required (write 0) must be filled; the application
     * then waits for the chosen approver (forms with a "leader" field), else for the first approver
     * who is not the applicant.
     */
    static JsonObject apply(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject form = applyForm(data, str(p, "type"));
        if (form == null) {
            return answer(FAIL, "没有该申请类型");
        }
        JsonObject fields;
        try {
            fields = JsonParser.parseString(str(p, "json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer(FAIL, "申请内容有误");
        }
        boolean chosen = false;
        if (form.has("singleList")) {
            for (JsonElement e : form.getAsJsonArray("singleList")) {
                JsonObject field = e.getAsJsonObject();
                chosen |= "leader".equals(str(field, "type"));
                if (num(field, "write") == 0 && !"leader".equals(str(field, "type"))
                        && str(fields, str(field, "name")).trim().isEmpty()) {
                    return answer(FAIL, "请填写" + str(field, "name"));
                }
            }
        }
        JsonObject approver = chosen ? userById(data, num(p, "approvalUserId")) : null;
        if (chosen && (approver == null || num(approver, "id") == num(user, "id"))) {
            return answer(FAIL, "请选择审批人");
        }
        for (JsonElement id : chosen ? new JsonArray() : array(data, "approvers")) {
            JsonObject candidate = userById(data, id.getAsLong());
            if (candidate != null && candidate.get("id").getAsLong() != user.get("id").getAsLong()) {
                approver = candidate;
                break;
            }
        }
        if (approver == null) {
            return answer(FAIL, "没有可用的审批人");
        }
        JsonArray applies = array(data, "applies");
        long id = applies.size() + 1;
        String time = format(FULL, new Date());
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("approvalNo", "SP" + time.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", id));
        a.addProperty("applyType", num(p, "type"));
        a.addProperty("type", num(form, "workflowType"));
        a.addProperty("title", str(p, "title").isEmpty() ? str(form, "title") : str(p, "title"));
        a.addProperty("companyId", str(p, "companyId"));
        a.addProperty("userId", user.get("id").getAsLong());
        a.addProperty("userName", str(user, "name"));
        a.addProperty("approvalUserId", approver.get("id").getAsLong());
        a.addProperty("status", 1);
        a.addProperty("level", 1);
        a.addProperty("time", time);
        a.add("fields", fields);
        JsonArray records = new JsonArray();
        records.add(record(user, 0, 0, "发起申请", ""));
        a.add("records", records);
        applies.add(a);
        return succeed();
    }

    /** {page, size} -> ResponseList<ApprovalBean>: the user's own applications, newest first. */
    static JsonObject mine(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : newestApplies(data)) {
            if (num(a, "userId") == user.get("id").getAsLong()) {
                mine.add(a);
            }
        }
        return okList(items(page(mine, params(r))));
    }

    /**
     * {page, size, status} -> ResponseList<ApprovalBean>: status 1 the applications waiting for this
     * user, otherwise the ones this user has decided.
     */
    static JsonObject toDo(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        long me = user.get("id").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : newestApplies(data)) {
            boolean waiting = num(a, "status") == 1 && num(a, "approvalUserId") == me;
            boolean decided = false;
            for (JsonElement e : a.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                decided |= num(record, "level") > 0 && num(record, "userId") == me;
            }
            if (num(p, "status") == 1 ? waiting : decided) {
                found.add(a);
            }
        }
        return okList(items(page(found, p)));
    }

    /**
     * {id} -> ApprovalDetailBean: json holds the applicant and the form's fields in order, listRecord
     * the records oldest first (plus the approver still deciding, for anyone but that approver).
     */
    static JsonObject detail(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject a = applyById(data, num(params(r), "id"));
        if (a == null) {
            return answer(FAIL, "申请不存在");
        }
        long me = user.get("id").getAsLong();
        if (num(a, "userId") != me && num(a, "approvalUserId") != me && !decidedBy(a, me)) {
            return answer(FAIL, "无权查看该申请");
        }
        JsonObject approver = userById(data, num(a, "approvalUserId"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "approvalNo", "approvalUserId", "status", "type", "time", "level"}) {
            bean.add(key, a.get(key));
        }
        bean.addProperty("userName", approver == null ? "" : str(approver, "name"));
        bean.addProperty("reason", "");
        JsonObject process = new JsonObject();
        process.addProperty("申请类型", str(a, "title"));
        process.addProperty("申请人", str(a, "userName"));
        process.addProperty("申请时间", str(a, "time"));
        for (Map.Entry<String, JsonElement> field : a.getAsJsonObject("fields").entrySet()) {
            process.addProperty(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
        }
        bean.addProperty("json", process.toString());
        JsonArray records = a.getAsJsonArray("records").deepCopy();
        if (num(a, "status") == 1 && num(a, "approvalUserId") != me && approver != null) {
            records.add(record(approver, 1, num(a, "level"), "审批中", ""));
        }
        bean.add("listRecord", records);
        for (String key : new String[]{"carInfo", "rentalCar", "useCarRecord"}) {
            if (a.has(key)) {
                bean.add(key, a.get(key));
            }
        }
        return ok(bean);
    }

    /**
     * {id, reason, status 1 agree / 0 reject, submit, carId, carInfoJson, validityPeriod, area,
     * useCarInfo} -> SuccessBeen. Only the waiting approver decides, once; a rejection needs a reason.
     * After a passed car dispatch the applicant files the trip record (useCarInfo).
     */
    static JsonObject approve(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonObject p = params(r);
        JsonObject a = applyById(data, num(p, "id"));
        if (a == null) {
            return answer(FAIL, "申请不存在");
        }
        long me = user.get("id").getAsLong();
        if (p.has("useCarInfo") && p.get("useCarInfo").isJsonObject()) {
            if (num(a, "userId") != me || num(a, "status") != 2) {
                return answer(FAIL, "不能填写用车记录");
            }
            a.add("useCarRecord", p.get("useCarInfo").deepCopy());
            return succeed();
        }
        if (num(a, "status") != 1 || num(a, "approvalUserId") != me) {
            return answer(FAIL, "该申请已处理");
        }
        boolean agree = num(p, "status") == 1;
        String reason = str(p, "reason").trim();
        if (!agree && reason.isEmpty()) {
            return answer(FAIL, "请填写驳回原因");
        }
        JsonObject record = record(user, agree ? 2 : 3, num(a, "level"), agree ? "已同意" : "已驳回", reason);
        if (agree) {
            if (p.has("carId")) {
                JsonObject car = carById(data, num(p, "carId"));
                if (car == null) {
                    return answer(FAIL, "车辆不存在");
                }
                a.add("carInfo", car);
            }
            if (p.has("carInfoJson") && p.get("carInfoJson").isJsonArray()) {
                a.add("rentalCar", p.get("carInfoJson").deepCopy());
            }
            if (p.has("validityPeriod")) {
                record.addProperty("validityPeriod", str(p, "validityPeriod"));
                record.addProperty("area", str(p, "area"));
            }
        }
        a.getAsJsonArray("records").add(record);
        a.addProperty("status", agree ? 2 : 3);
        return succeed();
    }

    /** -> ResponseList<LeaderBean>: the approvers other than the user. */
    static JsonObject leaders(JsonObject data, StubServer.Request r) {
        JsonObject user = sessionUser(data, r);
        if (user == null) {
            return expired();
        }
        JsonArray items = new JsonArray();
        for (JsonElement id : array(data, "approvers")) {
            JsonObject leader = userById(data, id.getAsLong());
            if (leader != null && leader.get("id").getAsLong() != user.get("id").getAsLong()) {
                JsonObject o = new JsonObject();
                o.add("userId", leader.get("id"));
                o.addProperty("name", str(leader, "name"));
                o.addProperty("headImgId", str(leader, "headImgId"));
                items.add(o);
            }
        }
        return okList(items);
    }

    /* ------------------------------------------------ helpers */

    static JsonArray items(List<JsonObject> applies) {
        JsonArray items = new JsonArray();
        for (JsonObject a : applies) {
            JsonObject o = new JsonObject();
            o.add("id", a.get("id"));
            o.add("type", a.get("type"));
            o.add("title", a.get("title"));
            o.add("status", a.get("status"));
            o.add("time", a.get("time"));
            o.add("json", a.get("fields").deepCopy());
            items.add(o);
        }
        return items;
    }

    static JsonObject record(JsonObject user, int status, long level, String desc, String reason) {
        JsonObject o = new JsonObject();
        o.add("userId", user.get("id"));
        o.addProperty("userName", str(user, "name"));
        o.addProperty("department", str(user, "department"));
        o.addProperty("approvalMobile", str(user, "mobile"));
        o.addProperty("status", status);
        o.addProperty("level", level);
        o.addProperty("desc", desc);
        o.addProperty("reason", reason);
        return o;
    }

    static JsonObject applyForm(JsonObject data, String type) {
        JsonObject forms = data.has("applyForms") ? data.getAsJsonObject("applyForms") : new JsonObject();
        return forms.has(type) ? forms.getAsJsonObject(type) : null;
    }

    static List<JsonObject> newestApplies(JsonObject data) {
        List<JsonObject> items = list(data, "applies");
        items.sort((x, y) -> Long.compare(num(y, "id"), num(x, "id")));
        return items;
    }

    static JsonObject applyById(JsonObject data, long id) {
        for (JsonObject a : list(data, "applies")) {
            if (num(a, "id") == id) {
                return a;
            }
        }
        return null;
    }

    static boolean decidedBy(JsonObject a, long userId) {
        for (JsonElement e : a.getAsJsonArray("records")) {
            if (num(e.getAsJsonObject(), "level") > 0 && num(e.getAsJsonObject(), "userId") == userId) {
                return true;
            }
        }
        return false;
    }

    static JsonObject userById(JsonObject data, long id) {
        for (JsonObject user : list(data, "users")) {
            if (user.get("id").getAsLong() == id) {
                return user;
            }
        }
        return null;
    }

    static JsonObject carById(JsonObject data, long id) {
        for (JsonObject model : list(data, "approvalCars")) {
            for (JsonElement e : model.getAsJsonArray("listCar")) {
                if (num(e.getAsJsonObject(), "id") == id) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }
}
