/*
 * Gson-read record for one booking list row, exposed through getters only. The three int codes
 * type, status and applyStatus are raw server values with no mapping here, and billNo and
 * timeCount stay text.
 */
package cn.zalritra.module.business.order;

import com.google.gson.annotations.Expose;

/**
 * 我的预定/订单列表中的一项：type 为订单类型（4 显示图片），status/applyStatus 为订单及审批状态
 */
public class BookListBean {
    @Expose
    String billNo;
    @Expose
    int type;
    @Expose
    int status;
    @Expose
    int applyStatus;
    @Expose
    String orderName;
    @Expose
    String describe;
    @Expose
    String timeCount;
    /**
     * Left null by Gson when the JSON has no imageId.
     */
    @Expose
    String imageId;

    public String getBillNo() {
        return billNo;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getImageId() {
        return imageId;
    }
}
