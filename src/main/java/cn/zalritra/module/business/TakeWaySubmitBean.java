/*
 * Built only through the constructor and has no getters, so its values are read by field access,
 * as Gson does when writing id and num.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 提交外卖订单时的一道菜：id 为菜品 id，num 为数量
 */
public class TakeWaySubmitBean {
    @Expose
    long id;
    @Expose
    int num;

    public TakeWaySubmitBean(long id, int num) {
        this.id = id;
        this.num = num;
    }
}
