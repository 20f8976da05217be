/*
 * Holds a pair of strings that are set together by the constructor and read or replaced one at a
 * time; neither value is checked.
 */
package com.lanterex.hyw.activity.idcgcjs.bean;

public class LJCSDetailListBean {
    private String tv_fxkzcs;
    private String tv_gjwd;

    /**
     * Both parameters are Strings taken by position, so swapping them compiles but stores each in
     * the other's field.
     */
    public LJCSDetailListBean(String tv_fxkzcs, String tv_gjwd) {
        this.tv_fxkzcs = tv_fxkzcs;
        this.tv_gjwd = tv_gjwd;
    }

    public String getTv_fxkzcs() {
        return tv_fxkzcs;
    }

    public void setTv_fxkzcs(String tv_fxkzcs) {
        this.tv_fxkzcs = tv_fxkzcs;
    }

    public String getTv_gjwd() {
        return tv_gjwd;
    }

    public void setTv_gjwd(String tv_gjwd) {
        this.tv_gjwd = tv_gjwd;
    }
}
