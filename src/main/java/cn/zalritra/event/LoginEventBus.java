/*
 * Event with two flags set at construction; the one-argument constructor leaves refresh false, and
 * only login has a getter.
 */
package cn.zalritra.event;

/**
 * 登录状态变化：login 为 false 时表示已退出登录（会话过期、被挤下线、修改密码）；
 * refresh 表示登录后需要刷新页面数据
 */
public class LoginEventBus {

    boolean login;

    boolean refresh;

    public LoginEventBus(boolean login) {
        this.login = login;
    }

    public LoginEventBus(boolean login, boolean refresh) {
        this.login = login;
        this.refresh = refresh;
    }

    public boolean isLogin() {
        return login;
    }
}
