/*
 * Fixed connection constants for the camera device, all held as static final strings: one host
 * address, three ports, and the login account name and password.
 */
package com.lanterex.dhvideo.common;

public class AccountConstant {




    // IP
     public static final String IP = "203.0.113.57";

    // Port
    public static final String PORT_2 = "37777";
    public static final String PORT_3 = "61613";
    public static final String PORT_4 = "61614";

    // 用户名
    // login account
    public static final String ACCOUNT = "admin";

    // 密码
    // login password
    public static final String PASSWORD = "YOUR_PASSWORD";
    
}
