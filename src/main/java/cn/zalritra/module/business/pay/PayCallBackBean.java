/*
 * A read-only result object. status is a String, so a success check compares it with the text "0",
 * not with a number.
 */
package cn.zalritra.module.business.pay;

import com.google.gson.annotations.Expose;

/**
 * 支付SDK回传的支付结果（result_response）：status 为结果码（"0" 成功），statusInfo 为说明，type 为支付方式
 */
public class PayCallBackBean {
    @Expose
    String status;
    @Expose
    String statusInfo;
    @Expose
    String type;

    public String getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getType() {
        return type;
    }
}
