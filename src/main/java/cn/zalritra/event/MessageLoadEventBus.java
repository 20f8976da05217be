/*
 * An event that carries an int load type and an all-read flag; the one-argument constructor leaves
 * isAllRead at its false initializer, while the two-argument constructor sets both.
 */
package cn.zalritra.event;

/**
 * 加载状态
 */
public class MessageLoadEventBus {
    int type;
    boolean isAllRead = false;
    public MessageLoadEventBus(int type) {
        this.type = type;
    }

    public MessageLoadEventBus(int type,boolean isAllRead) {
        this.type = type;
        this.isAllRead=isAllRead;
    }

    public boolean isAllRead() {
        return isAllRead;
    }

    public void setAllRead(boolean allRead) {
        isAllRead = allRead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
