/**
 * Stand-in for the China Mobile wallet (和包) open-pay SDK's MocamOpenPayListener (not served):
 * receives the wallet's answer to a payment (0 paid, -1 cancelled, other codes failed).
 */
package com.cmcc.wallet.openpay;

public interface MocamOpenPayListener {

    void onMocamPayResponse(int resultCode, String errorCode, String errorMsg);
}
