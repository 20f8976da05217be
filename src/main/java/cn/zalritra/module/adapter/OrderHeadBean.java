/*
 * Groups five int values, each named as a resource id, for an order status header: status, status
 * description, sub-status, background and tip. No constructor sets them, so each reads 0 until its
 * setter runs.
 */
package cn.zalritra.module.adapter;

public class OrderHeadBean {
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    int statusResId;
    int statusDesResId;
    int subStatusResId;
    int bgResId;
    int tipResId;

    public int getStatusDesResId() {
        return statusDesResId;
    }

    public void setStatusDesResId(int statusDesResId) {
        this.statusDesResId = statusDesResId;
    }

    public int getSubStatusResId() {
        return subStatusResId;
    }

    public void setSubStatusResId(int subStatusResId) {
        this.subStatusResId = subStatusResId;
    }

    public int getStatusResId() {
        return statusResId;
    }

    public void setStatusResId(int statusResId) {
        this.statusResId = statusResId;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getTipResId() {
        return tipResId;
    }

    public void setTipResId(int tipResId) {
        this.tipResId = tipResId;
    }
}
