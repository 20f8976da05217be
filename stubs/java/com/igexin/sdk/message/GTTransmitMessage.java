/**
 * Stand-in for the Getui push SDK's GTTransmitMessage (not served): a pass-through message,
 * holding its payload bytes.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
