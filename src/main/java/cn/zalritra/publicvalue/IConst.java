package cn.zalritra.publicvalue;

/**
 * 通用常量（由各页面、工具类实现）；当前代码中引用到的取值均已直接写成字面量，此处无需再定义成员
 */
public interface IConst {
}
