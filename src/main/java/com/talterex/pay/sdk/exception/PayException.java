/*
 * Checked exception whose toString returns only the message, without the class-name prefix that
 * Throwable.toString adds.
 */
package com.talterex.pay.sdk.exception;

public class PayException extends Exception {
    private String message;

    public PayException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
