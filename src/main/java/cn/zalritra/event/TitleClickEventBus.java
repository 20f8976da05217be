/*
 * Event holding the page tag of the clicked title; it has no getter.
 */
package cn.zalritra.event;

/**
 * 标题栏带箭头的标题被点击，tag 为页面标记
 */
public class TitleClickEventBus {

    String tag;

    public TitleClickEventBus(String tag) {
        this.tag = tag;
    }
}
