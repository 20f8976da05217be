/*
 * Carries four string values for a points payment and renders them as a URL query string through
 * toString; the no-argument constructor leaves every field null.
 */
package com.talterex.pay.sdk.bean;

import java.io.Serializable;

public class CodeParams implements Serializable {

    private String jfAmount;//积分数量
    private String payOrderId;//订单id
    private String userId;//用户ID
    private String amount;//支付金额

    public CodeParams(String jfAmount, String payOrderId, String userId, String amount) {
        this.jfAmount = jfAmount;
        this.payOrderId = payOrderId;
        this.userId = userId;
        this.amount = amount;
    }

    public CodeParams() {
    }

    @Override
    public String toString() {
        // Values are appended without URL encoding, and a null field prints as the text null; for
        // example 10, A1, u1, 5 gives ?jf_amount=10&payOrderId=A1&userid=u1&amount=5.
        return "?jf_amount=" + jfAmount + "&payOrderId=" + payOrderId + "&userid=" + userId +
                "&amount=" + amount;
    }
}
