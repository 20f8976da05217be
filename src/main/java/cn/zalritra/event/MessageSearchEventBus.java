/*
 * An event that carries a search key and whether the search found data; the only constructor sets
 * both, so the false initializer of haveData is always replaced.
 */
package cn.zalritra.event;

/**
 * 搜索类型
 */
public class MessageSearchEventBus {

    String key;
    boolean haveData = false;

    public MessageSearchEventBus(String key, boolean haveData) {
        this.key = key;
        this.haveData = haveData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isHaveData() {
        return haveData;
    }

    public void setHaveData(boolean haveData) {
        this.haveData = haveData;
    }
}
