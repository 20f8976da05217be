/*
 * The title is fixed at construction. status starts at 0 and changes only through setStatus, and
 * nothing here limits it to the listed values.
 */
package cn.zalritra.module.business;

/**
 * 理发预约的日期/时段选项：status 0 未选，1 已选，2 不可选
 */
public class OptionBean {
    String title;
    int status;

    public OptionBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
