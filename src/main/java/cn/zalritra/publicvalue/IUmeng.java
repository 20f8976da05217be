package cn.zalritra.publicvalue;

/**
 * 友盟统计事件常量（AppPresenter / ParkHomeFragment 实现）；当前代码中引用到的事件名均已直接写成字面量，此处无需再定义成员
 */
public interface IUmeng {
}
