package cn.zalritra.event;

/**
 * 邀请群成员
 */
public class IMMemberEventBus {
}
