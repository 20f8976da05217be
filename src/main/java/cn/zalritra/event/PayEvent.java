/*
 * Mutable payment result event: it is either created empty and filled through setters, or created
 * from a PayCallBackBean, whose status is copied and compared with "0" to set success. billNo and
 * status can only be set, not read.
 */
package cn.zalritra.event;

import cn.zalritra.module.business.pay.PayCallBackBean;

/**
 * 支付结果：来自支付SDK的回调（NotificationActivity，状态码 "0" 为成功）或网页 scheme 回调
 */
public class PayEvent {

    boolean success;

    String status;

    String billNo;

    PayCallBackBean payCallBackBean;

    public PayEvent() {
    }

    public PayEvent(PayCallBackBean payCallBackBean) {
        this.payCallBackBean = payCallBackBean;
        // A null bean leaves status null and success false.
        if (payCallBackBean != null) {
            this.status = payCallBackBean.getStatus();
            // The literal comes first, so a null status gives false rather than an exception.
            this.success = "0".equals(payCallBackBean.getStatus());
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public PayCallBackBean getPayCallBackBean() {
        return payCallBackBean;
    }
}
