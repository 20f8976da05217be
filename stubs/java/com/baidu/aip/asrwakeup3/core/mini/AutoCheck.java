/**
 * Stand-in for the Baidu ASR sample core's AutoCheck (not served): the setup check. There is no
 * speech engine here, so checkAsr reports that to the handler (message 100 carrying this check),
 * whose text obtainErrorMessage returns.
 */
package com.baidu.aip.asrwakeup3.core.mini;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public class AutoCheck {

    private static final int MSG_CHECK_DONE = 100;

    private final Handler handler;

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        handler.obtainMessage(MSG_CHECK_DONE, this).sendToTarget();
    }

    public String obtainErrorMessage() {
        return "语音识别不可用：本机没有语音识别引擎";
    }
}
