package cn.zalritra.publicvalue;

/**
 * 业务常量（由各业务页面、适配器、模型实现）；当前代码中引用到的取值均已直接写成字面量，此处无需再定义成员
 */
public interface IBusinessConst {
}
