/**
 * Stand-in for the Alipay SDK's PayTask (not served). No payment is made: pay() answers
 * "resultStatus={6001}" (user cancelled) unless a test has called setTestResult. With "9000" the
 * answer's result part echoes the order info it was given, as a paid answer does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static final String PAID = "9000";

    private static volatile String testResultStatus;

    /**
     * The activity is ignored here, whereas Alipay's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the resultStatus the next pay() calls answer (e.g. "9000" paid, "4000" failed);
     * null restores the default user-cancelled answer.
     */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = testResultStatus == null ? CANCELLED : testResultStatus;
        String memo = CANCELLED.equals(status) ? "用户取消" : "";
        String result = PAID.equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
