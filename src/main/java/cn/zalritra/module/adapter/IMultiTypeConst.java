package cn.zalritra.module.adapter;

/**
 * Item view-type codes shared by the multi-type adapters; each code must stay distinct within one
 * adapter.
 */
public interface IMultiTypeConst {
    int TITLE = 0x01;
    // 办公，列表
    int MINE_APPS = 0x02;
    // 本馆应用
    int MORE_APPS = 0x03;
    // 时间选择
    int TIME = 0x04;
    // 房间条目
    int ITEM = 0x05;
    // 房间内服务
    int SERVER = 0x06;
    // 活动
    int ACTIVITY = 0x07;
    // 空
    int EMPTY = 0x08;
    // 图片
    int IMAGE = 0x09;
    int HEAD = 0x0A;
    int SUB_TITLE = 0x0B;
    // 会议室时间选择
    int PICK = 0x0C;
    int HOUR = 0x0D;
    // 分钟
    int MINUTER = 0x0E;
    // 退单规则
    int REFUNDS = 0x0F;

    // 提示
    int TIP = 0x10;
    // 最后一个条目
    int LAST = 0x11;

    // 房间类型
    int ROOM_TYPE = 0x12;

    // 具有加号
    int GROUP = 0x13;
    /**
     * ADD shares 0x13 with GROUP, so one adapter cannot tell them apart.
     */
    int ADD = 0x13;

    int CUT = 0x14;

    /**
     * 更多
     */
    int MORE = 0x15;
}
