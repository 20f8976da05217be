/*
 * A three-level Gson model: a haircut type holds its days, and each day holds its booked time
 * ranges. Everything is kept as received, so deciding whether a slot is free means walking
 * orderDay, then orderTime, and comparing the start and end strings.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 理发类型及其已被预约的日期、时段
 */
public class HaircutInfoBean {
    @Expose
    int type;
    @Expose
    String typeName;
    @Expose
    List<OrderDayBean> orderDay;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<OrderDayBean> getOrderDay() {
        return orderDay;
    }

    /**
     * 某一天已被预约的时段
     */
    public static class OrderDayBean {
        @Expose
        String day;
        @Expose
        List<OrderTimeBean> orderTime;

        public String getDay() {
            return day;
        }

        public List<OrderTimeBean> getOrderTime() {
            return orderTime;
        }

        /**
         * One booked range. Both ends are text, so comparing them as strings orders them correctly
         * only if they share one fixed-width format.
         */
        public static class OrderTimeBean {
            @Expose
            String startTime;
            @Expose
            String endTime;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
