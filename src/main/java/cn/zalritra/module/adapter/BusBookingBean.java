/*
 * Gson model for one bus route with nested Station entries. Every field is @Expose and has only a
 * getter, so values come solely from deserialisation. Fields missing from the response stay at
 * their defaults: 0 for numbers, null for strings and the station list.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 班车线路：reservePeople/peopleNumber 为已约/可约人数，isOrder 为 1 表示本人已预约，
 * stationName 为沿途站点，serverTime 为服务器时间（yyyy-MM-dd HH:mm:ss）
 */
public class BusBookingBean {
    @Expose
    long id;
    @Expose
    String busName;
    @Expose
    String busNo;
    @Expose
    String startStation;
    @Expose
    String endStation;
    @Expose
    String startTime;
    @Expose
    String mobile;
    @Expose
    String serverTime;
    /**
     * Both counts are plain ints; the model does no comparison between them and leaves any limit
     * check to the caller.
     */
    @Expose
    int reservePeople;
    @Expose
    int peopleNumber;
    /**
     * An int flag, not a boolean; 0 when the response omits it.
     */
    @Expose
    int isOrder;
    /**
     * Holds Station objects, each with an id and a name; null when the response omits it.
     */
    @Expose
    List<Station> stationName;

    public long getId() {
        return id;
    }

    public String getBusName() {
        return busName;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getReservePeople() {
        return reservePeople;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public List<Station> getStationName() {
        return stationName;
    }

    /**
     * 班车站点
     */
    public static class Station {
        /**
         * Filled by Gson in the same way as the outer fields.
         */
        @Expose
        long id;
        @Expose
        String stationName;

        public long getId() {
            return id;
        }

        public String getStationName() {
            return stationName;
        }
    }
}
