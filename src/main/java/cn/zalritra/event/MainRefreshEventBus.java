package cn.zalritra.event;

/**
 * 主页刷新事件
 */
public class MainRefreshEventBus {
}
