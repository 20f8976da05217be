/*
 * An immutable grid cell. One constructor sets url and the other sets type, so the unused one
 * stays at its default: null for url, 0 for type.
 */
package cn.zalritra.module.adapter;

/**
 * 功能格子：图标、文字资源 id，点击时打开 url 或按 type 打开申请页（全为 0 时为占位格）
 */
public class GridBean {
    int iconResId;
    int strResId;
    String url;
    int type;

    public GridBean(int iconResId, int strResId, String url) {
        this.iconResId = iconResId;
        this.strResId = strResId;
        this.url = url;
    }

    /**
     * The static type of the third argument picks the overload: a String selects the url
     * constructor, and an int selects this one.
     */
    public GridBean(int iconResId, int strResId, int type) {
        this.iconResId = iconResId;
        this.strResId = strResId;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getStrResId() {
        return strResId;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
