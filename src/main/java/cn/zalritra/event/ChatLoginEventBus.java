/*
 * Immutable event carrying a single flag, set once in the constructor.
 */
package cn.zalritra.event;

/**
 * 聊天服务器登录结果
 */
public class ChatLoginEventBus {

    boolean loginSuccess;

    public ChatLoginEventBus(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
