/*
 * String keys shared between screens for a statistics result, the current device type and the
 * selected date.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.config;

public class DepartmentStatisticsConfig {
    public static final String RESULT = "result";
    public static final String CURRENT_DEVICE_TYPE = "currentDeviceType";
    public static final String SELECT_DATE = "selectDate";

}
