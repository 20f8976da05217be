package cn.zalritra.event;

/**
 * 删除群成员
 */
public class IMDelEventBus {
}
