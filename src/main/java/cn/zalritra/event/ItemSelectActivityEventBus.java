package cn.zalritra.event;

/**
 * 人员选择页面，无论如何都算为多选（多选切换，选择一个人即为单选）
 */
public class ItemSelectActivityEventBus {
}
