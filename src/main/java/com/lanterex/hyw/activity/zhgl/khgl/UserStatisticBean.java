/*
 * Holds the platform-wide register and login totals that getUserStatisticSum parses and the
 * handler shows in a dialog; a total whose key is missing stays 0.
 */
package com.lanterex.hyw.activity.zhgl.khgl;

public class UserStatisticBean {
    private int sumRegister;    //平台注册用户总数
    private int sumLogin;       //平台登录用户总数

    public int getSumRegister() {
        return sumRegister;
    }

    public void setSumRegister(int sumRegister) {
        this.sumRegister = sumRegister;
    }

    public int getSumLogin() {
        return sumLogin;
    }

    public void setSumLogin(int sumLogin) {
        this.sumLogin = sumLogin;
    }

    @Override
    public String toString() {
        return "UserStatisticBean{" +
                "sumRegister=" + sumRegister +
                ", sumLogin=" + sumLogin +
                '}';
    }
}
