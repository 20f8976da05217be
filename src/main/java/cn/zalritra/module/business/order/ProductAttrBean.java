/*
 * One product line of an order as Gson reads it. No line total is stored, and fee is a String, so
 * it must be parsed before it is multiplied by num.
 */
package cn.zalritra.module.business.order;

import com.google.gson.annotations.Expose;

/**
 * 订单中的一项商品：num 为数量，fee 为单价（文字）
 */
public class ProductAttrBean {
    @Expose
    long id;
    @Expose
    String name;
    @Expose
    String image;
    @Expose
    String fee;
    @Expose
    int num;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFee() {
        return fee;
    }

    public int getNum() {
        return num;
    }
}
