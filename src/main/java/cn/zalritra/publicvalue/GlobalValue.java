/*
 * Static holders for loosely kept app data: a JPush entry counter and two cached lists, set and
 * read through accessors. The setters store the caller's list reference, not a copy; clear empties
 * both lists via ListHelper without reassigning the fields.
 */
package cn.zalritra.publicvalue;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.module.business.TakeWayBean;

import java.util.List;

/**
 * 存储一些不重要的数据
 */

public class GlobalValue {

    /**
     * Plain static int with no synchronization; reads and writes go through getJpushCount and
     * setJpushCount.
     */
    static int JPUSH_COUNT = 0;//记录jpush进来的次数

    static List<TakeWayBean> TAKE_WAY_LIST = null;

    static List<BusBookingBean.Station> STATION_LIST = null;

    public static void setTakeWayList(List<TakeWayBean> list) {
        TAKE_WAY_LIST = list;
    }

    public static void clearTakeWayList() {
        ListHelper.clearList(TAKE_WAY_LIST);
    }

    public static List<TakeWayBean> getTakeWayList() {
        return TAKE_WAY_LIST;
    }

    public static void clearStation() {
        ListHelper.clearList(STATION_LIST);
    }

    public static void setStationList(List<BusBookingBean.Station> list) {
        STATION_LIST = list;
    }

    public static int getJpushCount() {
        return JPUSH_COUNT;
    }

    public static void setJpushCount(int jpushCount) {
        JPUSH_COUNT = jpushCount;
    }

    public static List<BusBookingBean.Station> getStationList() {
        return STATION_LIST;
    }

    public static void clear() {
        clearTakeWayList();
        clearStation();
    }
}
