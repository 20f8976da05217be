/*
 * Plain holder for one folder entry; id and type are ints that default to 0, so an entry whose
 * type was never set counts as a folder.
 */
package com.lanterex.hyw.activity.zhgl.zsk.bean;

/**
 * One entry of a knowledge-base folder ("id", "type" 0 folder / other file, "fileName",
 * "createTime").
 */
public class ListsBean {
    private int id;
    private int type;
    private String fileName;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * FileBeanListAdapter reads this to choose between the folder label and the file label.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
