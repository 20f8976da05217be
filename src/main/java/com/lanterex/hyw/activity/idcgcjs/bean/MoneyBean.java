/*
 * Holds one investment line. The three strings are set once by the constructor, and with no
 * setters they are only read afterwards, here by MoneyAdapter's rows.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

/**
 * One line of a project's investment ("pmoney" entry: "name", "money", "remarks").
 */
public class MoneyBean {
    private String name;
    private String money;
    private String remarks;

    public MoneyBean(String name, String money, String remarks) {
        this.name = name;
        this.money = money;
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getRemarks() {
        return remarks;
    }
}
