/*
 * String keys and integer codes used to pass device plan data between screens: plan id, patrol
 * name, department, date, device type, number, and the department, device type and device ids.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.config;

public class DevicePlanConfig {
    public static final String DEVICE_PLAN_ID = "devicePlanId";
    public static final String PATROL_NAME = "patrol_name";
    public static final String DEPARTMENT = "department";
    public static final String SELECT_DATE = "selectDate";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String NUMBER = "number";
    public static final int DEVICE_PLAN_LIST = 1;
    /**
     * This value is derived from DEVICE_PLAN_LIST, so it is 2. The list and detail codes stay
     * consecutive and distinct.
     */
    public static final int DEVICE_PLAN_DETAIL = DEVICE_PLAN_LIST + 1;
    public static final String DEP_ID = "depId";
    public static final String DEVICE_TYPE_ID = "deviceTypeId";
    public static final String DEVICE_ID = "deviceId";
}
