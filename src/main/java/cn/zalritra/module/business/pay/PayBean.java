/*
 * Holds one bill number for Gson, which reads and writes the @Expose field directly by reflection.
 */
package cn.zalritra.module.business.pay;

import com.google.gson.annotations.Expose;

public class PayBean {
    @Expose
    String billNo;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
