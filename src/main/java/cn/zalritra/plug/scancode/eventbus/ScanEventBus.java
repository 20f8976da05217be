/*
 * Holds one result string that is set once in the constructor and has no setter.
 */
package cn.zalritra.plug.scancode.eventbus;

/**
 * 扫码结果：result 为二维码中的文字
 */
public class ScanEventBus {

    String result;

    public ScanEventBus(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
