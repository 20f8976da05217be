/*
 * Holds a car model string plus a list of CarBean entries, each filled by Gson from @Expose
 * fields. CarBean keeps two spellings for the driver's name (driveName and driverName) and two for
 * the mobile (driveMobile and driverMobile), so either JSON key can supply the value. Each setter
 * of a pair writes both fields. Both getters of a pair call StringHelper.getNotNullString with the
 * same two fields in the same order. Callers therefore see one value whichever name they use.
 */
package cn.zalritra.module.business;

import cn.zalritra.core.util.StringHelper;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ApprovalCarBean {
    @Expose
    String carModel;

    @Expose
    List<CarBean> listCar;

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public List<CarBean> getListCar() {
        return listCar;
    }

    public void setListCar(List<CarBean> listCar) {
        this.listCar = listCar;
    }

    /**
     * Non-static inner class, so each CarBean belongs to an enclosing ApprovalCarBean instance.
     * Its carModel is a separate field from the outer carModel.
     */
    public class CarBean {
        @Expose
        String carNo;
        @Expose
        String carModel;
        @Expose
        String carType;
        @Expose
        String driveName;
        @Expose
        String driverName;
        @Expose
        String driveMobile;
        @Expose
        String driverMobile;
        @Expose
        long id;

        public CarBean() {
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getDriveName() {
            // Same call and argument order as getDriverName, so the two getters return the same
            // result.
            return StringHelper.getNotNullString(driveName,driverName);
        }

        public void setDriveName(String driveName) {
            // Writes both spellings so the pair stays equal after any setter call; setting only
            // one would let the two getters' inputs diverge.
            this.driveName = driveName;
            this.driverName = driveName;
        }

        public String getDriveMobile() {
            // Same call and argument order as getDriverMobile, so the two getters return the same
            // result.
            return StringHelper.getNotNullString(driveMobile,driverMobile);
        }

        public void setDriveMobile(String driveMobile) {
            this.driveMobile = driveMobile;
            this.driverMobile = driveMobile;
        }

        public String getDriverMobile() {
            return StringHelper.getNotNullString(driveMobile,driverMobile);
        }

        public void setDriverMobile(String driverMobile) {
            // Mirrors setDriveMobile, keeping driveMobile and driverMobile equal.
            this.driverMobile = driverMobile;
            this.driveMobile = driverMobile;
        }

        public String getDriverName() {
            return StringHelper.getNotNullString(driveName,driverName);
        }

        public void setDriverName(String driverName) {
            // Mirrors setDriveName, keeping driveName and driverName equal.
            this.driverName = driverName;
            this.driveName = driverName;
        }
    }
}
