/*
 * Base type for left column rows, which only have to supply a title.
 */
package cn.zalritra.view.linkage;

public abstract class TitleBean {
    protected abstract String getTitle();
}
