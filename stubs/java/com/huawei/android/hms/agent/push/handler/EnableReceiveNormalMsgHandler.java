/**
 * Stand-in for Huawei HMSAgent 2.x's EnableReceiveNormalMsgHandler (not served): receives the
 * result code of switching pass-through messages on or off.
 */
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNormalMsgHandler {

    void onResult(int rst);
}
