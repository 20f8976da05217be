/*
 * Gson-mapped aggregate of several lists (banners, applications, hot activities, notices,
 * companies) and two counters. Each list is null when its JSON key is absent, and each counter is
 * 0. Gson maps fields by their Java names unless told otherwise. Renaming any field, including
 * banerquery and companys, therefore changes the JSON key it is filled from.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ParkHomeBean {
    /**
     * The field name is the JSON key, so it must match the incoming spelling exactly.
     */
    @Expose
    List<ParkBannerBean> banerquery;
    @Expose
    List<ApplicationBean> applicationQueries;
    @Expose
    List<HomeActivityBean> activityHotIndexQueries;
    /**
     * Plain int, so an absent key and a real zero both read as 0.
     */
    @Expose
    int readNum;
    @Expose
    int approvalNum;
    @Expose
    List<NoticeBean> notices;
    /**
     * Null rather than empty when the JSON has no companys key.
     */
    @Expose
    List<EnterpriseBean> companys;

    public List<ParkBannerBean> getBanerquery() {
        return banerquery;
    }

    public void setBanerquery(List<ParkBannerBean> banerquery) {
        this.banerquery = banerquery;
    }

    public List<ApplicationBean> getApplicationQueries() {
        return applicationQueries;
    }

    public void setApplicationQueries(List<ApplicationBean> applicationQueries) {
        this.applicationQueries = applicationQueries;
    }

    public List<HomeActivityBean> getActivityHotIndexQueries() {
        return activityHotIndexQueries;
    }

    public void setActivityHotIndexQueries(List<HomeActivityBean> activityHotIndexQueries) {
        this.activityHotIndexQueries = activityHotIndexQueries;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getApprovalNum() {
        return approvalNum;
    }

    public void setApprovalNum(int approvalNum) {
        this.approvalNum = approvalNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public List<NoticeBean> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticeBean> notices) {
        this.notices = notices;
    }

    public List<EnterpriseBean> getCompanys() {
        return companys;
    }

    public void setCompanys(List<EnterpriseBean> companys) {
        this.companys = companys;
    }
}
