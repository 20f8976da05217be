package com.hyphenate.easeui.eventbus;

/**
 * 打开聊天
 */
public class ChatOpenEventBus {
    String mIMUserId;

    public ChatOpenEventBus(String mIMUserId) {
        this.mIMUserId = mIMUserId;
    }
}
