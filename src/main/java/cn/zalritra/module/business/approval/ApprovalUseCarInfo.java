/*
 * Use-car record of one approval, filled by Gson and read back through plain getters and setters.
 * Distances and fees are kept as the strings received, and nothing here computes or checks them.
 */
package cn.zalritra.module.business.approval;

import com.google.gson.annotations.Expose;

public class ApprovalUseCarInfo {

    /**
     * Stays 0 when the key is absent.
     */
    @Expose
    long carId; //车辆id
    @Expose
    String departureTime;//出车时间
    @Expose
    String origin; //出发地点
    @Expose
    String destination;  //目的地
    /**
     * Gson's default naming matches this field name to the JSON key, so changing its spelling
     * changes which key is read.
     */
    @Expose
    String kilometersBrfore; //出车公里数
    @Expose
    String kilometersAfter; //回车公里数
    /**
     * Stored as received; it is not derived from the before and after readings here.
     */
    @Expose
    String kilometersAll; //总共公里数
    /**
     * Kept as a string, so its formatting is preserved and callers must parse it before doing
     * arithmetic.
     */
    @Expose
    String parkingFee; //停车费
    /**
     * Same string handling as parkingFee.
     */
    @Expose
    String etcFee;  //etc费用

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getKilometersBrfore() {
        return kilometersBrfore;
    }

    public void setKilometersBrfore(String kilometersBrfore) {
        this.kilometersBrfore = kilometersBrfore;
    }

    public String getKilometersAfter() {
        return kilometersAfter;
    }

    public void setKilometersAfter(String kilometersAfter) {
        this.kilometersAfter = kilometersAfter;
    }

    public String getKilometersAll() {
        return kilometersAll;
    }

    public void setKilometersAll(String kilometersAll) {
        this.kilometersAll = kilometersAll;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public String getEtcFee() {
        return etcFee;
    }

    public void setEtcFee(String etcFee) {
        this.etcFee = etcFee;
    }
}
