/*
 * Holds a scan constant; ScanResultFragment inherits it by implementing this interface.
 */
package cn.zalritra.plug.scancode;

public interface IScanConst {
    int SCAN_TYPE_ERROR = -11; // 扫描结果
}
