/*
 * Carries four string values, a step code, a detail id, a date and a person, which are set
 * together through the only constructor and can be changed later through setters.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

public class GcxxOverBean {
    private String stepCode;
    private String detailId;
    private String comDate;
    private String comPerson;

    /**
     * As the only constructor, it requires callers to pass all four values in this order; there is
     * no no-argument constructor.
     */
    public GcxxOverBean(String stepCode, String detailId, String comDate, String comPerson) {
        this.stepCode = stepCode;
        this.detailId = detailId;
        this.comDate = comDate;
        this.comPerson = comPerson;
    }

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getComDate() {
        return comDate;
    }

    public void setComDate(String comDate) {
        this.comDate = comDate;
    }

    public String getComPerson() {
        return comPerson;
    }

    public void setComPerson(String comPerson) {
        this.comPerson = comPerson;
    }
}
