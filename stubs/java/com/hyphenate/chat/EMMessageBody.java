package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x message body base class (not served by a registry).
 */
public abstract class EMMessageBody {
}
