/*
 * Holds one stocktaking record as parsed from the server, with plain accessors and no behaviour
 * beyond toString.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

/**
 * One stocktaking record ("warehousePDList" entry: "id", "department", "warehouseName",
 * "startPerson", "endPerson", "time", "fileUrl", "fileName"). toString lists every field: the
 * list screen compares it to drop records already shown.
 */
public class PDLSItemBean {
    private int id;
    private String department;
    private String warehouseName;
    private String startPerson;
    private String endPerson;
    /**
     * The time is kept as the server's string.
     */
    private String time;
    /**
     * Link and display name of the file attached to the record.
     */
    private String fileUrl;
    private String fileName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getStartPerson() {
        return startPerson;
    }

    public void setStartPerson(String startPerson) {
        this.startPerson = startPerson;
    }

    public String getEndPerson() {
        return endPerson;
    }

    public void setEndPerson(String endPerson) {
        this.endPerson = endPerson;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The list screen tells records apart by this string, so every field must appear here. A field
     * left out would let two records that differ only in it count as one, and the second would be
     * dropped.
     */
    @Override
    public String toString() {
        return "PDLSItemBean{" +
                "id=" + id +
                ", department='" + department + '\'' +
                ", warehouseName='" + warehouseName + '\'' +
                ", startPerson='" + startPerson + '\'' +
                ", endPerson='" + endPerson + '\'' +
                ", time='" + time + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
