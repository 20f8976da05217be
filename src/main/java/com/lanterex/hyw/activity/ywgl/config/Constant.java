/*
 * Holds string keys that stock-operation screens share when passing data and the operate type.
 */
package com.lanterex.hyw.activity.ywgl.config;

public class Constant {
    //出库对应的入库选择界面的key
    public static final String KEY_CRK_DATA = "key_r=crk_data";
    //入库数量界面中
    public static final String KEY_OPERATE_T = "key_operate_type";
}
