/*
 * Immutable event carrying one message id, stored as given.
 */
package cn.zalritra.event;

/**
 * 系统消息已读：id 为该消息的编号
 */
public class UpdateSystemReadEventBus {

    String id;

    public UpdateSystemReadEventBus(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
