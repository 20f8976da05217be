/*
 * Immutable event pairing a search key with the tag of the page that sent it.
 */
package cn.zalritra.event;

/**
 * 标题栏搜索框的输入：key 为搜索词，tag 为发出搜索的页面标记
 */
public class SearchEventBus {

    String key;

    String tag;

    public SearchEventBus(String key, String tag) {
        this.key = key;
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }
}
