/*
 * Gson model for one level of the contact tree: the departments and employees directly under it,
 * with each list null when absent.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 通讯录一级：下属部门与员工
 */
public class ContactBean {
    @Expose
    List<DepartmentListBean> departmentList;
    @Expose
    List<Employee> employeeList;

    public List<DepartmentListBean> getDepartmentList() {
        return departmentList;
    }

    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    /**
     * 部门：count 为人数（文字）
     */
    public static class DepartmentListBean {
        @Expose
        long id;
        @Expose
        String name;
        /**
         * Kept as a String, so it is shown as sent and never parsed.
         */
        @Expose
        String count;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
