package com.hyphenate.easeui.eventbus;

import com.hyphenate.chat.EMMessage;

public class ChatListEventBus {
    EMMessage message;

    public ChatListEventBus(EMMessage message) {
        this.message = message;
    }

    public ChatListEventBus() {
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }
}
