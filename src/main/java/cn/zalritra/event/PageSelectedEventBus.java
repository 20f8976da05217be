/*
 * Event carrying the selected tab position; it has no getter.
 */
package cn.zalritra.event;

/**
 * 首页底部标签切换
 */
public class PageSelectedEventBus {

    int position;

    public PageSelectedEventBus(int position) {
        this.position = position;
    }
}
