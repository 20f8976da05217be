/*
 * An event that pairs a Hyphenate EMMessage chat type with an IM user id, so a subscriber can tell
 * which conversation to act on; setters can change both fields.
 */
package cn.zalritra.event;

import com.hyphenate.chat.EMMessage;

/**
 * 删除会话
 */
public class ConversationEventBus {

    EMMessage.ChatType type;
    String imUserId;

    public ConversationEventBus(EMMessage.ChatType type, String imUserId) {
        this.type = type;
        this.imUserId = imUserId;
    }

    public EMMessage.ChatType getType() {
        return type;
    }

    public void setType(EMMessage.ChatType type) {
        this.type = type;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }
}
