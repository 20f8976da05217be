/*
 * Event carrying the chosen Employee, stored and returned as given, possibly null.
 */
package cn.zalritra.event;

import cn.zalritra.module.adapter.Employee;

/**
 * 通讯录中选中的联系人（审批人选择）
 */
public class ChoseContactEventBus {

    Employee employee;

    public ChoseContactEventBus(Employee employee) {
        this.employee = employee;
    }

    public Employee getEmployee() {
        return employee;
    }
}
