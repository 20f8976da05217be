package cn.zalritra.event;

/**
 * 刷新已约车
 */
public class BusBookedEventBus {
}
