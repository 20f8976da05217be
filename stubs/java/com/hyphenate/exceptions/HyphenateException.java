package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x checked exception (not served by a registry):
 * thrown by the in-process IM with an {@link com.hyphenate.EMError} code.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
