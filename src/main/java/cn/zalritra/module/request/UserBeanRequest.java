/*
 * Gson wrapper holding a single UserBean under the field name user, with a plain getter and
 * setter.
 */
package cn.zalritra.module.request;

import cn.zalritra.module.business.UserBean;

import com.google.gson.annotations.Expose;

public class UserBeanRequest {
    @Expose
    UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
