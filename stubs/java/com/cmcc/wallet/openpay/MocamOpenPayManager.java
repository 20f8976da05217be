/**
 * Stand-in for the China Mobile wallet (和包) open-pay SDK's MocamOpenPayManager (not served). No
 * payment is made: pay() answers the listener on the main thread with -1 (cancelled) unless a
 * test has called setTestResult.
 */
package com.cmcc.wallet.openpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MocamOpenPayManager {

    private static final int CANCELLED = -1;

    private static final MocamOpenPayManager INSTANCE = new MocamOpenPayManager();

    private static volatile Integer testResultCode;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MocamOpenPayListener listener;

    private MocamOpenPayManager() {
    }

    public static MocamOpenPayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Test hook: the result code the next payments answer (0 paid, other codes failed); null
     * restores the default -1 (cancelled).
     */
    public static void setTestResult(Integer resultCode) {
        testResultCode = resultCode;
    }

    public void setMocamOpenPayListener(MocamOpenPayListener listener) {
        this.listener = listener;
    }

    public void pay(Activity activity, String sessionId, String merchantId) {
        final int code = testResultCode == null ? CANCELLED : testResultCode;
        final String message = code == 0 ? "支付成功" : code == CANCELLED ? "支付取消" : "支付失败";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MocamOpenPayListener current = listener;
                if (current != null) {
                    current.onMocamPayResponse(code, String.valueOf(code), message);
                }
            }
        });
    }
}
