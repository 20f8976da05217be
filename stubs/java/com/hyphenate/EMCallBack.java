package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x callback of an operation (not served by a registry):
 * the in-process client calls it when a sign-in finishes.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
