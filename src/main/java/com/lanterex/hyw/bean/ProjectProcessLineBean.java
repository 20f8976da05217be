/*
 * Holds what one stage needs in order to be drawn and explained; the drawing values are ints and
 * the pop-up texts are strings, all with getters and setters and no checks.
 */
package com.lanterex.hyw.bean;

/**
 * One stage of a project in the progress chart: how its segment and dot are drawn (colours, and
 * type 1 = stage reached, 0 = not yet) and the texts of its pop-up ("startDate", "finishDate",
 * "zbkz", "fkxx").
 */
public class ProjectProcessLineBean {
    /**
     * Colour values for the segment and the dot, stored exactly as given with no conversion.
     */
    private int lineColor;
    private int dotColor;
    /**
     * Both type fields default to 0, so a stage whose types were never set is drawn as not yet
     * reached.
     */
    private int lineType;
    private int dotType;
    private String startDate;
    private String finishDate;
    /**
     * Pop-up texts under the names they arrive with; like the dates, they are plain strings and
     * stay null if never set.
     */
    private String zbkz;
    private String fkxx;

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getDotColor() {
        return dotColor;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getDotType() {
        return dotType;
    }

    public void setDotType(int dotType) {
        this.dotType = dotType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getZbkz() {
        return zbkz;
    }

    public void setZbkz(String zbkz) {
        this.zbkz = zbkz;
    }

    public String getFkxx() {
        return fkxx;
    }

    public void setFkxx(String fkxx) {
        this.fkxx = fkxx;
    }
}
