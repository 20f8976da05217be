package com.lanterex.hyw.net.ywgl;

import com.lanterex.hyw.net.HywHttp;

import java.text.MessageFormat;

public class YwglHttp {
    /**
     * 园区监控地址
     */
    public static final String YQYY_URL = HywHttp.BASE_URL + "/parkOperate?build=";

    public static final String URL_KSHJC = MessageFormat.format("{0}{1}/idc/#/idc/visual/2D/roomhome", "http://", "203.0.113.10:80");

    public static final String URL_ZCZL = HywHttp.BASE_URL + "/assetInfo/overView";

    public static final String URL_RLGL = HywHttp.BASE_URL + "/capacity/overview";

    /**
     * This uses the same fixed host as URL_KSHJC, so changing that host means editing each of
     * these constants.
     */
    public static final String URL_TPGL = MessageFormat.format("{0}{1}/idc/#/idc/visual/2D/ARouteMap", "http://", "203.0.113.10:80");

    public static final String URL_GJ = MessageFormat.format("{0}{1}/idc/#/idc/alarm/phone/roomhome", "http://", "203.0.113.10:80");
}
