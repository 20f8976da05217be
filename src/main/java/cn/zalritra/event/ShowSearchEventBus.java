/*
 * Immutable event holding a single flag that controls the search bar.
 */
package cn.zalritra.event;

/**
 * 文件选择页是否显示搜索栏
 */
public class ShowSearchEventBus {

    boolean show;

    public ShowSearchEventBus(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
