/*
 * Constants shared by the SDK's requests: the protocol version string and the two body key names
 * of the status query.
 */
package com.talterex.pay.sdk;

/**
 * Names and values the SDK sends to the gateway.
 */
public class PayKeys {
    /**
     * Version of the gateway protocol, sent with every channel request.
     */
    public static final String version = "1.0";

    /**
     * Body keys of the payment status query.
     */
    public static final String ORDER_ID = "orderId";
    public static final String ORIGINAL_ID = "originalId";
}
