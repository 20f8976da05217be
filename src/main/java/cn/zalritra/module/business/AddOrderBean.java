/*
 * Gson-mapped holder for one billNo string, stored and returned without checks or changes.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

public class AddOrderBean {

    @Expose
    String billNo;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
