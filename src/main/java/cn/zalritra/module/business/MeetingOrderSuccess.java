/*
 * Gson-mapped pair of strings, billNo and opendoorTime. The time stays as text and is never parsed
 * here.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

public class MeetingOrderSuccess {

    @Expose
    String billNo;
    @Expose
    String opendoorTime;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getOpendoorTime() {
        return opendoorTime;
    }

    public void setOpendoorTime(String opendoorTime) {
        this.opendoorTime = opendoorTime;
    }
}
