/*
 * Holds an employee name and a login count, both as text, fixed at construction because there are
 * no setters.
 */
package com.lanterex.hyw.activity.zhgl.khgl;

/**
 * One employee's login count of the month ("loginDetail" entry: "name", "sum").
 */
class LoginDetailBean {
    private String name;
    private String sum;

    LoginDetailBean(String name, String sum) {
        this.name = name;
        this.sum = sum;
    }

    public String getName() {
        return name;
    }

    public String getSum() {
        return sum;
    }
}
