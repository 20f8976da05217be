package cn.zalritra.event;

/**
 * 访客管理列表
 */
public class VisitorListEventBus {
}
