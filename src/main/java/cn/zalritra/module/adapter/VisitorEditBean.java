/*
 * An outer class with no state that only groups the nested PostBean. PostBean has only getters and
 * no constructor, so its strings stay null unless assigned from this package or by reflection.
 */
package cn.zalritra.module.adapter;

/**
 * 新增访客/访客分享的结果
 */
public class VisitorEditBean {
    /**
     * 新增访客时提交的访客信息
     */
    public static class PostBean {
        /**
         * Every field is a String, including visitorType and visitorTime, so any format checks
         * fall on the code that fills or reads them.
         */
        String company;
        String reason;
        String name;
        String mobile;
        String idCard;
        String carNo;
        String visitorType;
        String visitorTime;
        String visitor;

        public String getCompany() {
            return company;
        }

        public String getReason() {
            return reason;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getVisitorType() {
            return visitorType;
        }

        public String getVisitorTime() {
            return visitorTime;
        }

        public String getVisitor() {
            return visitor;
        }
    }
}
