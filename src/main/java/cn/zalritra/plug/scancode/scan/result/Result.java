package cn.zalritra.plug.scancode.scan.result;

import java.io.Serializable;

/**
 * 结果模型基类
 */
class Result implements Serializable {

}
