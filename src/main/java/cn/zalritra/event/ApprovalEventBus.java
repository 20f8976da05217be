package cn.zalritra.event;

/**
 * 审批页面的刷新
 */
public class ApprovalEventBus {
}
