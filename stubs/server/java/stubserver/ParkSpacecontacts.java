package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

/**
 * Stand-in for the park's contacts directory endpoints (cn.zalritra.net.SpaceApi): the companies,
 * a department's sub-departments and people, search and a person's detail. Data (see
 * stubs/server/data.json): "contactDepartments" ({id, name, parentId, companyId}; parentId 0 is a
 * top department, companyId 0 the park's own) and "contactEmployees" ({id, userId, name, mobile,
 * gender, imUserId, isPublic (1: mobile shown), headImgId, departmentId, position, email}); the
 * companies are the park's "companies".
 */
class ParkSpacecontacts {

    static void register(StubServer s) {
        on(s, "/organization/company/getCompanyList.json", ParkSpacecontacts::companies);
        on(s, "/user/employee/getByDepartment.json", ParkSpacecontacts::department);
        on(s, "/user/employee/search.json", ParkSpacecontacts::search);
        on(s, "/user/employee/getById.json", ParkSpacecontacts::employee);
    }

    /** -> ResponseList of CompanyBean {key: company id, value: name}. */
    static JsonObject companies(JsonObject data, StubServer.Request r) {
        if (sessionUser(data, r) == null) {
            return expired();
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : list(data, "companies")) {
            JsonObject item = new JsonObject();
            item.addProperty("key", str(c, "id"));
            item.addProperty("value", str(c, "name"));
            items.add(item);
        }
        return okList(items);
    }

    /**
     * json {departmentId, companyId} -> ContactBean: the department's sub-departments (with their
     * head count) and its people; no department (0 or below) gives the top departments, only the
     * company's when companyId is above 0.
     */
    static JsonObject department(JsonObject data, StubServer.Request r) {
        if (sessionUser(data, r) == null) {
            return expired();
        }
        JsonObject p = params(r);
        long departmentId = num(p, "departmentId");
        long companyId = num(p, "companyId");
        JsonArray departments = new JsonArray();
        for (JsonObject d : list(data, "contactDepartments")) {
            boolean child = departmentId > 0 ? num(d, "parentId") == departmentId
                    : num(d, "parentId") == 0 && (companyId <= 0 || num(d, "companyId") == companyId);
            if (child) {
                departments.add(departmentRow(data, d));
            }
        }
        JsonArray employees = new JsonArray();
        if (departmentId > 0) {
            for (JsonObject e : list(data, "contactEmployees")) {
                if (num(e, "departmentId") == departmentId) {
                    employees.add(employeeRow(e));
                }
            }
        }
        return contacts(departments, employees);
    }

    /**
     * json {keyword, departmentId, companyId} -> ContactBean: the departments whose name holds the
     * keyword and the people whose name (or public mobile) holds it, within the department's tree
     * (departmentId above 0) and the company (companyId above 0).
     */
    static JsonObject search(JsonObject data, StubServer.Request r) {
        if (sessionUser(data, r) == null) {
            return expired();
        }
        JsonObject p = params(r);
        String keyword = str(p, "keyword").trim();
        if (keyword.isEmpty()) {
            return answer(FAIL, "请输入搜索内容");
        }
        long departmentId = num(p, "departmentId");
        long companyId = num(p, "companyId");
        JsonArray departments = new JsonArray();
        for (JsonObject d : list(data, "contactDepartments")) {
            if (str(d, "name").contains(keyword) && num(d, "id") != departmentId && within(data, d, departmentId, companyId)) {
                departments.add(departmentRow(data, d));
            }
        }
        JsonArray employees = new JsonArray();
        for (JsonObject e : list(data, "contactEmployees")) {
            boolean match = str(e, "name").contains(keyword) || (num(e, "isPublic") == 1 && str(e, "mobile").contains(keyword));
            if (match && within(data, byId(data, "contactDepartments", num(e, "departmentId")), departmentId, companyId)) {
                employees.add(employeeRow(e));
            }
        }
        return contacts(departments, employees);
    }

    /** json {id} -> ContactDetailBean: the person with department, company and position; the mobile only when public. */
    static JsonObject employee(JsonObject data, StubServer.Request r) {
        if (sessionUser(data, r) == null) {
            return expired();
        }
        JsonObject e = byId(data, "contactEmployees", num(params(r), "id"));
        if (e == null) {
            return answer(FAIL, "联系人不存在");
        }
        JsonObject bean = employeeRow(e);
        bean.addProperty("email", str(e, "email"));
        bean.addProperty("position", str(e, "position"));
        JsonObject department = byId(data, "contactDepartments", num(e, "departmentId"));
        bean.addProperty("departmentName", department == null ? "" : str(department, "name"));
        JsonObject company = department == null ? null : byId(data, "companies", num(department, "companyId"));
        bean.addProperty("companyName", company == null ? "" : str(company, "name"));
        return ok(bean);
    }

    static JsonObject contacts(JsonArray departments, JsonArray employees) {
        JsonObject bean = new JsonObject();
        bean.add("departmentList", departments);
        bean.add("employeeList", employees);
        return ok(bean);
    }

    static JsonObject departmentRow(JsonObject data, JsonObject d) {
        JsonObject row = new JsonObject();
        row.addProperty("id", num(d, "id"));
        row.addProperty("name", str(d, "name"));
        int count = 0;
        for (JsonObject e : list(data, "contactEmployees")) {
            if (within(data, byId(data, "contactDepartments", num(e, "departmentId")), num(d, "id"), -1)) {
                count++;
            }
        }
        row.addProperty("count", String.valueOf(count));
        return row;
    }

    /** Employee: the mobile is left out unless public (isPublic 1). */
    static JsonObject employeeRow(JsonObject e) {
        JsonObject row = new JsonObject();
        row.addProperty("id", num(e, "id"));
        row.addProperty("userId", num(e, "userId"));
        row.addProperty("name", str(e, "name"));
        row.addProperty("headImgId", str(e, "headImgId"));
        row.addProperty("gender", str(e, "gender"));
        row.addProperty("imUserId", str(e, "imUserId"));
        row.addProperty("isPublic", num(e, "isPublic"));
        if (num(e, "isPublic") == 1) {
            row.addProperty("mobile", str(e, "mobile"));
        }
        return row;
    }

    /** Whether department d lies in the tree of departmentId (0 or below: anywhere) and in the company (0 or below: any). */
    static boolean within(JsonObject data, JsonObject d, long departmentId, long companyId) {
        if (d == null || (companyId > 0 && num(d, "companyId") != companyId)) {
            return false;
        }
        if (departmentId <= 0) {
            return true;
        }
        List<Long> seen = new ArrayList<>();
        for (JsonObject at = d; at != null && !seen.contains(num(at, "id")); at = byId(data, "contactDepartments", num(at, "parentId"))) {
            if (num(at, "id") == departmentId) {
                return true;
            }
            seen.add(num(at, "id"));
        }
        return false;
    }

    static JsonObject byId(JsonObject data, String name, long id) {
        for (JsonObject o : list(data, name)) {
            if (num(o, "id") == id) {
                return o;
            }
        }
        return null;
    }
}
