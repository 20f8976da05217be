package cn.zalritra.event;

/**
 * 清空群成员
 */
public class IMClearEventBus {
}
