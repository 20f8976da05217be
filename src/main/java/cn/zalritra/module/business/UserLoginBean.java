/*
 * Gson-mapped login result holding an IM user id, an IM password and a sessionId. sessionId is
 * private while the others are package-private; Gson maps fields by reflection regardless of
 * access, so all three are filled the same way.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

public class UserLoginBean {
    @Expose
    String imUserId;

    @Expose
    String imPassword;

    @Expose
    private String sessionId;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
