/*
 * Checked exception for gateway failures.
 */
package com.talterex.pay.sdk.exception;

/**
 * A request to the gateway failed: the network, the answer, or an error the gateway reported.
 * RequestException and its subclasses are the network side of it.
 */
public class PayException2 extends Exception {

    public PayException2() {
    }

    public PayException2(String message) {
        super(message);
    }

    public PayException2(Throwable cause) {
        super(cause);
    }

    /**
     * Returns only the message, which is shown to the user as it is.
     */
    @Override
    public String toString() {
        // With the no-argument constructor this returns null. With the Throwable constructor it
        // returns the cause's toString, because Exception uses that as the message.
        return getMessage();
    }
}
