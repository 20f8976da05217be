package cn.zalritra.event;

/**
 * 刷新消息内容
 */
public class ChatEventBus {
}
