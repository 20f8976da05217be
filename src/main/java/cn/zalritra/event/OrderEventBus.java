package cn.zalritra.event;

/**
 * 订单刷新
 */
public class OrderEventBus {
}
