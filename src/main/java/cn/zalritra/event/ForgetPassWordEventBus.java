/*
 * An event that carries the new password string to its subscriber; the constructor stores it
 * without any check.
 */
package cn.zalritra.event;

/**
 * 忘记密码，设置新密码
 */
public class ForgetPassWordEventBus {

    String password;

    public ForgetPassWordEventBus(String psd) {
        this.password = psd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
