/*
 * Holds one project summary as private fields, each with a getter and a setter, plus a toString
 * for logging. It has only the implicit no-argument constructor, so every field starts at 0 or
 * null until a setter fills it. Codes, dates, contact details and text are all kept as Strings,
 * while id, step, type and state are ints.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

public class GcxmBean {

    private int id;
    private String proCode;
    private String proName;
    /**
     * Kept as a String, so no numeric check or conversion happens in this class.
     */
    private String totalInvestment;
    private int step;
    private int proType;
    private String proOffice;
    /**
     * Both dates are plain Strings; their format is neither parsed nor checked here.
     */
    private String declarationDate;
    private String createDate;
    private String contacts;
    private String telNumber;
    private String summary;
    private String bgAnalysis;
    /**
     * A plain int with no range check; it is 0 until setState is called.
     */
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getTotalInvestment() {
        return totalInvestment;
    }

    public void setTotalInvestment(String totalInvestment) {
        this.totalInvestment = totalInvestment;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public String getProOffice() {
        return proOffice;
    }

    public void setProOffice(String proOffice) {
        this.proOffice = proOffice;
    }

    public String getDeclarationDate() {
        return declarationDate;
    }

    public void setDeclarationDate(String declarationDate) {
        this.declarationDate = declarationDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBgAnalysis() {
        return bgAnalysis;
    }

    public void setBgAnalysis(String bgAnalysis) {
        this.bgAnalysis = bgAnalysis;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Prints every field except id. A null String still prints inside the quotes, so an unset
        // name shows as proName='null'.
        return "GcxmBean{" +
                "proCode='" + proCode + '\'' +
                ", proName='" + proName + '\'' +
                ", totalInvestment='" + totalInvestment + '\'' +
                ", step=" + step +
                ", proType=" + proType +
                ", proOffice='" + proOffice + '\'' +
                ", declarationDate='" + declarationDate + '\'' +
                ", createDate='" + createDate + '\'' +
                ", contacts='" + contacts + '\'' +
                ", telNumber='" + telNumber + '\'' +
                ", summary='" + summary + '\'' +
                ", bgAnalysis='" + bgAnalysis + '\'' +
                ", state=" + state +
                '}';
    }
}
