/*
 * Gson data holder for two strings, advPayJson and urlPay, both marked @Expose so Gson maps them
 * even when it is set to skip unannotated fields.
 */
package cn.zalritra.module.business.pay;

import com.google.gson.annotations.Expose;

public class TalteRexBean {
    @Expose
    String advPayJson;
    @Expose
    String urlPay;

    public String getAdvPayJson() {
        return advPayJson;
    }

    public void setAdvPayJson(String advPayJson) {
        this.advPayJson = advPayJson;
    }

    public String getUrlPay() {
        return urlPay;
    }

    public void setUrlPay(String urlPay) {
        this.urlPay = urlPay;
    }
}
