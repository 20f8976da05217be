/*
 * App-wide keys and integer codes. The top-level strings name values passed between screens: scan
 * result, patrol type, user level, device bean and source page. The nested classes group integer
 * codes for team type, user level, module type and source page. Code that stores or compares these
 * values depends on the exact numbers.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.config;

public class GlobalConfig {
    public static final String SCAN_RESULT = "device_qr";
    public static final String PATROL_TYPE="PATROL_TYPE";//巡查分为计划不和非计划巡查
    public static final String USER_LEVEL = "userLevel";
    public static final String DEVICE="deviceBean";
    public static final String FROM_PAGE="from_page";

    /**
     * The codes run from 1 to 6 with no gaps.
     */
    public static class TeamType{
        public static final int DLTD=1;//动力团队
        public static final int KTTD=2;//空调团队
        public static final int ITTD=3;//IT团队
        public static final int WYTD=4;//弱电团队
        public static final int TDHZ=5;//团队人员
        public static final int ZXZY=6;//中心资源


    }

    public static class UserLevel {
        public static final int FIRST = 1;//一级用户
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        public static final int FOURTH = 4;
    }

    public static class ModuleType {//模块类型
        public static final int LXXJ=1;//例行巡检
        public static final int YDWH=2;//移动巡检
        public static final int JDWH=3;//季度巡检
        public static final int NDWH=4;//年度巡检
    }

    /**
     * Unlike the other code groups, which start at 1, this group starts at 0.
     */
    public static class FromPage {
        public static final int FROM_HOME=0;
        public static final int FROM_IDC=1;
    }
}
