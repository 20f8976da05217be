/*
 * Holds one project record as private fields with a getter and a setter each and no other logic.
 * The fields are an id, a code and a name, integer step and type codes, and a set of text values
 * kept as strings: subject, unit, mode, content, total investment, outgoing, a carried-over
 * outgoing, and four more named first to fourth. Instances are built either empty and filled
 * through setters, or in one call through one of the two positional constructors.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

public class GCXXBean {

    private int id;
    private String proCode;
    private String proName;
    /**
     * step and proType are plain ints with no range check here; they stay 0 unless a constructor
     * or setter sets them.
     */
    private int step;
    private int proType;
    private String investmentSubject;
    private String unit;
    private String managementMode;
    private String mainContent;
    /**
     * Kept as a String, so this class does no numeric parsing or formatting.
     */
    private String totalInvestment;
    private String outgoing;
    private String first;
    private String second;
    private String third;
    private String fourth;
    /**
     * Set only by the 16-argument constructor or by setCarryoverOutgoing; the 15-argument
     * constructor leaves it null.
     */
    private String carryoverOutgoing;

    /**
     * Leaves the ints at 0 and the Strings at null, for callers that fill the object through
     * setters.
     */
    public GCXXBean() {
    }

    /**
     * Positional constructor without carryoverOutgoing. Because many String parameters sit side by
     * side, a swapped argument still compiles, so callers must follow this exact order.
     */
    public GCXXBean(int id, String proCode, String proName, int step, int proType, String investmentSubject,
                    String unit, String managementMode, String mainContent, String totalInvestment,
                    String outgoing, String first, String second, String third, String fourth) {
        this.id = id;
        this.proCode = proCode;
        this.proName = proName;
        this.step = step;
        this.proType = proType;
        this.investmentSubject = investmentSubject;
        this.unit = unit;
        this.managementMode = managementMode;
        this.mainContent = mainContent;
        this.totalInvestment = totalInvestment;
        this.outgoing = outgoing;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Same as the constructor above, but takes carryoverOutgoing between outgoing and first. Java
     * picks between the two only by argument count: 11 strings after proType select this one, and
     * 10 select the other.
     */
    public GCXXBean(int id, String proCode, String proName, int step, int proType, String investmentSubject,
                    String unit, String managementMode, String mainContent, String totalInvestment,
                    String outgoing, String carryoverOutgoing, String first, String second, String third, String fourth) {
        this.id = id;
        this.proCode = proCode;
        this.proName = proName;
        this.step = step;
        this.proType = proType;
        this.investmentSubject = investmentSubject;
        this.unit = unit;
        this.managementMode = managementMode;
        this.mainContent = mainContent;
        this.totalInvestment = totalInvestment;
        this.outgoing = outgoing;
        this.carryoverOutgoing = carryoverOutgoing;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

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

    public String getInvestmentSubject() {
        return investmentSubject;
    }

    public void setInvestmentSubject(String investmentSubject) {
        this.investmentSubject = investmentSubject;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getManagementMode() {
        return managementMode;
    }

    public void setManagementMode(String managementMode) {
        this.managementMode = managementMode;
    }

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public String getTotalInvestment() {
        return totalInvestment;
    }

    public void setTotalInvestment(String totalInvestment) {
        this.totalInvestment = totalInvestment;
    }

    public String getOutgoing() {
        return outgoing;
    }

    public void setOutgoing(String outgoing) {
        this.outgoing = outgoing;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getCarryoverOutgoing() {
        return carryoverOutgoing;
    }

    public void setCarryoverOutgoing(String carryoverOutgoing) {
        this.carryoverOutgoing = carryoverOutgoing;
    }
}
