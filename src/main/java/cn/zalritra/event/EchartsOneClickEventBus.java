package cn.zalritra.event;

/**
 * 大屏左侧一键拨号
 */
public class EchartsOneClickEventBus {
}
