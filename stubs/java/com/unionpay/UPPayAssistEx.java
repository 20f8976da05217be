/**
 * Stand-in for the UnionPay payment plugin's UPPayAssistEx (not served). No payment is made: when
 * started from an Activity it hands that Activity's onActivityResult (on the main thread, request
 * code 10) an intent whose "pay_result" is "cancel", unless a test has called
 * setTestResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    private static final String CANCEL = "cancel";

    private static volatile String testResult;

    /**
     * Test hook: the "pay_result" the next payments answer ("success" paid, "fail" failed); null
     * restores the default "cancel".
     */
    public static void setTestResult(String payResult) {
        testResult = payResult;
    }

    public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final String payResult = testResult == null ? CANCEL : testResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", payResult);
                int resultCode = CANCEL.equals(payResult) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot deliver the UnionPay result", e);
                }
            }
        });
    }
}
