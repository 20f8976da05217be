/*
 * Builds every web page address of the project-management screens once, at class load, by
 * appending a fixed relative path to a prefix read from resources.
 */
package com.lanterex.hyw.config;

import com.lanterex.hyw.R;

import cn.zalritra.core.BaseApplication;

/**
 * 工程管理各页面打开的网页地址（WebViewActivity），地址前缀来自 res/values/settings.xml 的 ops_h5_url
 */
public class WebConfig {
    /**
     * Must stay above the addresses: static fields initialise in textual order, and this value is
     * not a compile-time constant, so an address declared earlier would be built while it is still
     * null, giving e.g. nulldqjd/sjbg. Reading it also needs BaseApplication to be set up before
     * WebConfig is first touched.
     */
    private static final String H5_URL = BaseApplication.getApplication().getString(R.string.ops_h5_url);

    // DQZBJDActivity
    public static final String DQJD_ERPZZZB_URL = H5_URL + "dqjd/erpzzzb";
    public static final String DQJD_YYSFA_URL = H5_URL + "dqjd/yysfa";
    public static final String DQJD_YYSBG_URL = H5_URL + "dqjd/yysbg";
    public static final String DQJD_ERPJGJS_URL = H5_URL + "dqjd/erpjgjs";
    public static final String DQJD_GCJGYSSQ_URL = H5_URL + "dqjd/gcjgyssq";
    public static final String DQJD_JGYSFA_URL = H5_URL + "dqjd/jgysfa";
    public static final String DQJD_JGYSBG_URL = H5_URL + "dqjd/jgysbg";
    public static final String DQJD_SJBG_URL = H5_URL + "dqjd/sjbg";

    // GczlActivity
    public static final String GCXX_URL = H5_URL + "gcxx";
    public static final String GCDT_URL = H5_URL + "gcdt";

    // JcjdActivity
    public static final String TZ_URL = H5_URL + "jcjd/tz";
    public static final String KY_URL = H5_URL + "jcjd/ky";
    public static final String JDGY_URL = H5_URL + "jcjd/jdgy";

    // SjjdActivity
    public static final String SJ_FQZJTZ_URL = H5_URL + "sjjd/fqzjtz";
    public static final String SJ_JDGY_URL = H5_URL + "sjjd/jdgy";

    // SGJDActivity
    public static final String SG_SCJDWJ_URL = H5_URL + "sgjd/scjdwj";
    public static final String SG_SCGCWD_URL = H5_URL + "sgjd/scgcwd";
    public static final String SG_SBYJQD_URL = H5_URL + "sgjd/sbyjqd";
    public static final String SG_JDGY_URL = H5_URL + "sgjd/jdgy";

    // BXJDActivity
    public static final String BXJD_BZS_URL = H5_URL + "bxjd/bzs";
    public static final String BXJD_ZYBG_URL = H5_URL + "bxjd/zybg";
    public static final String BXJD_YYSQ_URL = H5_URL + "bxjd/yysq";

    // ProduceActivity
    public static final String LJFK_ZD_URL = H5_URL + "ljfk/zd";
    public static final String CG_MBTB_URL = H5_URL + "cg/mbtb";
    public static final String CG_JGSC_URL = H5_URL + "cg/jgsc";
    public static final String GYSLB_URL = H5_URL + "gyslb";
    public static final String HT_HTGL_URL = H5_URL + "ht/htgl";
    public static final String HT_WTDWGL_URL = H5_URL + "ht/wtdwgl";
    public static final String FK_FKSQ_URL = H5_URL + "fk/fksq";
    public static final String FK_FKTJ_URL = H5_URL + "fk/fktj";
    public static final String ERP_URL = H5_URL + "erp";
    public static final String ERP_LRSP_URL = H5_URL + "erp/lrsp";
    public static final String ERP_GCXX_URL = H5_URL + "erp/gcxx";
}
