package com.talterex.pay.sdk.exception;

/********************************************************************
 request to server timed out
 *********************************************************************/
public class ConnectTimeoutException extends RequestException {
}
