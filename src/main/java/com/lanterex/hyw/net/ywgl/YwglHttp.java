package com.lanterex.hyw.net.ywgl;

import com.lanterex.hyw.net.HywHttp;

import java.text.MessageFormat;

public class YwglHttp {
    /**
     * 园区监控地址
     */
    public static final String YQYY_URL = HywHttp.BASE_URL + "/parkOperate?build=";

    public static final String URL_KSHJC = MessageFormat.format("{0}{1}/idc/#/idc/visual/2D/roomhome", "http://", HywHttp.IDC_HOST);

    public static final String URL_ZCZL = HywHttp.BASE_URL + "/assetInfo/overView";

    public static final String URL_RLGL = HywHttp.BASE_URL + "/capacity/overview";

    /**
     * This uses the same host as URL_KSHJC (ops_idc_host in res/values/settings.xml).
     */
    public static final String URL_TPGL = MessageFormat.format("{0}{1}/idc/#/idc/visual/2D/ARouteMap", "http://", HywHttp.IDC_HOST);

    public static final String URL_GJ = MessageFormat.format("{0}{1}/idc/#/idc/alarm/phone/roomhome", "http://", HywHttp.IDC_HOST);
}
