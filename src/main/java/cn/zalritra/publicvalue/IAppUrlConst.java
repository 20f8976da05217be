/*
 * Central list of web page and service address templates. H5_URL and REPAIR_URL are read from
 * string resources when the interface is first used, which needs BaseApplication to hold the
 * application by then; the other addresses append fixed paths to them with no separator.
 */
package cn.zalritra.publicvalue;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;

public interface IAppUrlConst {

    /**
     * 网页（h5）和报修服务的地址来自 res/values/settings.xml
     */
    String H5_URL = BaseApplication.getApplication().getString(R.string.park_h5_url);
    String REPAIR_URL = BaseApplication.getApplication().getString(R.string.repair_base_url);

    /**
     * ARouter path in the same /web group as the activity path WebRouter builds.
     */
    String FRAGEMNT_WEBVIEW = "/web/webViewFragment";

    /**
     * Templates filled with String.format; %s takes the record id.
     */
    String ACTIVITY_DETAIL_URL = H5_URL + "m_activity/activity_detail.html?id=%s"; //活动详情
    String PARK_NEW_DETAIL = H5_URL + "m_park/mpark_news.html?id=%s"; //园区简介
    /**
     * Positional slots: format(MESSAGE_DETAIL, "7", "2") ends in ?id=7&type=2.
     */
    String MESSAGE_DETAIL = H5_URL + "m_notice/notice_detail.html?id=%1$s&type=%2$s";//消息（公告.新闻）详情
    String ENTERPRISE_DETAIL = H5_URL + "m_company/company_detail.html?id=%s";//企业详情
    String ENTERRISE = H5_URL + "m_park/mpark_policy.html";//企业政策
    String EXPRESS_URL = "https://m.kuaidi100.com/app/?coname=YOUR_CONAME";
    String SHARE_VISITOR = H5_URL + "m_visitor/visitor.html?id=%s"; // 访客分享



    String SHARE_APP = H5_URL + "m_downapp/downloadApp.html"; // 分享app

    /********************* 上报 ************************/
    String REPORT_INVITE = H5_URL + "m_echarts/visitor/visitor.html"; // 访客上报
    String REPORT_MEETING = H5_URL + "m_echarts/meeting/meeting.html"; // 会议上报
    String REPORT_PEOPLE = H5_URL + "m_echarts/staff/staff.html"; // 当前人数上报
    String REPORT_ONLINE = H5_URL + "m_echarts/Internet/internet.html"; // 上网状态上报
    String REPORT_CANTEEN = H5_URL + "m_echarts/canteen/canteen.html"; // 当天员工就餐人数


    String REGISTER_SERVER_DETAIL =  H5_URL + "m_register/termsAnotice.html"; //注册服务协议及须知
    String SECURITY_PROTOCOL =  H5_URL + "m_security/security_protocol.html"; //安保权限

    String LOGO_URL = "http://m.parkapp.example/favicon.ico";

    String REPORT_FLOOR_2 = H5_URL + "m_integratedData/two_integratedData/two_integratedData.html"; //2楼数据综合楼
    String REPORT_FLOOR_3 = H5_URL + "m_integratedData/three_integratedData/three_integratedData.html"; //3楼数据综合楼

    // 维修
    String REPAIR_DEFAULT_HOME = REPAIR_URL + "sr?routertype=createsr&authtype=FMC&token=YOUR_APP_ID;YOUR_APP_KEY;;[phone];1#!/createsr";
    String REPAIR_DEFAULT_HISTORY = REPAIR_URL + "sr?routertype=mysr&authtype=FMC&token=YOUR_APP_ID;YOUR_APP_KEY;;[phone];1#!/mysr";

    String SCHEME_HOST = "zalritra";
    /**
     * SCHEME_HEAD is SCHEME_HOST plus ://, and SCHEME_MEETING starts with SCHEME_HEAD.
     */
    String SCHEME_HEAD = "zalritra://";
    String SCHEME_MEETING = "zalritra://meetingroom";

}
