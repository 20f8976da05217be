/**
 * Stand-in for Huawei's HMSAgent 2.x (not served). There is no HMS service on this host, so
 * switching pass-through messages on or off answers "not available" to the handler.
 */
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;

public final class HMSAgent {

    /** Result passed to handlers: the HMS service is not available here. */
    private static final int RESULT_NO_HMS = -1;

    private HMSAgent() {
    }

    public static final class Push {

        private Push() {
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_NO_HMS);
            }
        }
    }
}
