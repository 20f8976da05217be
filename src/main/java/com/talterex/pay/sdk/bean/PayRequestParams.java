/*
 * Mutable, serializable set of string fields describing one payment request, with a nested enum
 * naming the pay channels. The ten-argument constructor fills the core order fields. The
 * marketing, points, password, pay-info, virtual-card and merger fields start null and are only
 * set through their setters. Every value, amounts and dates included, is kept as a String, so no
 * format or range is checked here. payType and payTypes are independent strings, and nothing in
 * this class ties either of them to the PayTypes enum.
 */
package com.talterex.pay.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayRequestParams implements Serializable {
    /**
     * Set explicitly, so adding or removing fields does not change the stream version by itself;
     * change it if old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;
    private String payType;
    private String payTypes;
    private String accountCode;  // 和包代码
    private String transactionId; // 订单号
    private String orderId; // 商品订单号
    private String payAmount; // 支付金额
    private String transactionDate; //交易日期
    private String originId; // 	商品分类
    private String version;
    private String returnUrl; // 	返回地址（和包）
    private String virtualType; // 	虚拟卡类型（和包）
    private String discountInfo; //营销规则
    private String jfNumber; //		积分个数
    private String jfPayAmount; // 	积分支付金额
    private String phonecode; // 	支付密码
    private String payInfo; // 	支付信息
    /**
     * Capitalised unlike the other fields; it is reached through getMergerInfo and setMergerInfo,
     * and the setter assigns it without this.
     */
    private String MergerInfo;
    public PayRequestParams() {}

    /**
     * Arguments are stored as given, in parameter order, with no null or format checks; swapping
     * transactionId and orderId still compiles, because both are strings.
     */
    public PayRequestParams(String payType, String payTypes, String accountCode,
                            String transactionId, String orderId,
                            String payAmount, String transactionDate, String originId,
                            String version, String returnUrl) {
        this.payType = payType;
        this.payTypes = payTypes;
        this.accountCode = accountCode;
        this.transactionId = transactionId;
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.transactionDate = transactionDate;
        this.originId = originId;
        this.version = version;
        this.returnUrl = returnUrl;
    }

    /**
     * Each constant pairs the code given by name() with a display label held in payTypes, so
     * name() and getPayTypes() return different strings, for example cmpay and its label.
     */
    public enum PayTypes {
        other("其他"),
        cmpay("和包"),
        alipay("支付宝"),
        wechatpay("微信支付"),
        unionpay("银联"),
        huafei("话费"),
        IntegralPay("积分支付");

        private String payTypes;


        PayTypes(String payTypes) {
            this.payTypes = payTypes;
        }

        /**
         * Collects name() of each constant in declaration order, so the list holds the seven codes
         * other, cmpay, alipay, wechatpay, unionpay, huafei and IntegralPay, not the labels.
         */
        public static List<String> toList(){
            List<String> list = new ArrayList<>();
            PayTypes[] values = PayTypes.values();
            for (PayTypes value : values) {
                list.add(value.name());
            }
            return list;
        }


        /**
         * Returns the label passed to the constructor, not the constant's code.
         */
        public String getPayTypes() {
            return payTypes;
        }
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public String getJfNumber() {
        return jfNumber;
    }

    public String getJfPayAmount() {
        return jfPayAmount;
    }

    public String getMergerInfo() {
        return MergerInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginId() {
        return originId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypes() {
        return payTypes;
    }

    public String getPhonecode() {
        return phonecode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVersion() {
        return version;
    }

    public String getVirtualType() {
        return virtualType;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setJfNumber(String jfNumber) {
        this.jfNumber = jfNumber;
    }

    public void setJfPayAmount(String jfPayAmount) {
        this.jfPayAmount = jfPayAmount;
    }

    public void setMergerInfo(String mergerInfo) {
        MergerInfo = mergerInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypes(String payTypes) {
        this.payTypes = payTypes;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVirtualType(String virtualType) {
        this.virtualType = virtualType;
    }
}
