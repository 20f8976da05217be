/*
 * Rental-car entry whose driver name and mobile may arrive under either of two JSON spellings
 * (drive- or driver-). Every setter writes both spellings, and every getter picks between them
 * through StringHelper.getNotNullString with the drive- field first, so both getter names return
 * the same value.
 */
package cn.zalritra.module.business.approval;

import cn.zalritra.core.util.StringHelper;

import com.google.gson.annotations.Expose;

public class ApprovalRentalCarBean {

    @Expose
    long id; //租赁车id
    @Expose
    String companyName; //租赁公司
    @Expose
    String carNo; //车牌号
    @Expose
    String driveName; //司机名称
    /**
     * Alternate spelling of driveName, kept so either JSON key is read.
     */
    @Expose
    String driverName;
    @Expose
    String driveMobile; //司机手机号
    @Expose
    String driverMobile; //司机手机号

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDriveMobile() {
        // Same expression as getDriverMobile, so the two getters always agree.
        return StringHelper.getNotNullString(driveMobile, driverMobile);
    }

    public void setDriveMobile(String driveMobile) {
        this.driveMobile = driveMobile;
        // Writing both fields keeps a value from the other spelling from outliving this set.
        this.driverMobile=driveMobile;
    }

    public String getDriveName() {
        return StringHelper.getNotNullString(driveName, driverName);
    }

    /**
     * Mirrors setDriverName; both leave the two name fields equal.
     */
    public void setDriveName(String driveName) {
        this.driveName = driveName;
        this.driverName = driveName;

    }

    public String getDriverMobile() {
        return StringHelper.getNotNullString(driveMobile, driverMobile);
    }

    public void setDriverMobile(String driverMobile) {
        this.driveMobile = driverMobile;
        this.driverMobile = driverMobile;
    }

    public String getDriverName() {
        return StringHelper.getNotNullString(driveName, driverName);
    }

    public void setDriverName(String driverName) {
        this.driveName = driverName;
        this.driverName = driverName;
    }
}
