package cn.zalritra.event;

/**
 * 地址新增或修改后通知地址列表刷新
 */
public class AddressEventBus {
}
