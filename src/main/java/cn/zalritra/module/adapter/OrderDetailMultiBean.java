/*
 * Represents one row of an order-detail list for a multi-type adapter. Each constructor picks the
 * row type from its arguments: none gives EMPTY, an OrderDetailBean gives HEAD, an int gives
 * TITLE, a String gives TIP, and an int with a String gives SUB_TITLE. The four head strings and
 * the colour can also be set afterwards through setters.
 */
package cn.zalritra.module.adapter;

import cn.zalritra.module.business.order.OrderDetailBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderDetailMultiBean implements MultiItemEntity, IMultiTypeConst {
    int type;
    OrderDetailBean orderDetail;
    int title;
    String subTitle;
    int color;

    /**
     * No constructor sets these four strings, so they stay null until their setters run.
     */
    String headBookTime,headCount,headBookCount,headUnivalent;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public OrderDetailMultiBean() {
        this.type = EMPTY;
    }

    /**
     * Makes a HEAD (0x0A) row that carries the whole order detail.
     */
    public OrderDetailMultiBean(OrderDetailBean orderDetail) {
        this.type = HEAD;
        this.orderDetail = orderDetail;
    }

    /**
     * An int argument selects TITLE (0x01), while a String argument selects the TIP constructor
     * below, so new OrderDetailMultiBean(5) and new OrderDetailMultiBean("5") give different row
     * types.
     */
    public OrderDetailMultiBean(int title) {
        this.type = TITLE;
        this.title = title;
    }

    public OrderDetailMultiBean(String subTitle) {
        this.type = TIP;
        this.subTitle = subTitle;
    }

    /**
     * Makes a SUB_TITLE (0x0B) row and leaves color at 0.
     */
    public OrderDetailMultiBean(int title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = SUB_TITLE;
    }

    /**
     * Gives the same SUB_TITLE row as the two-argument form but also stores the colour, so callers
     * can tell the two apart only by color being non-zero.
     */
    public OrderDetailMultiBean(int title, String subTitle, int color) {
        this.title = title;
        this.color = color;
        this.subTitle = subTitle;
        this.type = SUB_TITLE;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getHeadBookTime() {
        return headBookTime;
    }

    public void setHeadBookTime(String headBookTime) {
        this.headBookTime = headBookTime;
    }

    public String getHeadCount() {
        return headCount;
    }

    public void setHeadCount(String headCount) {
        this.headCount = headCount;
    }

    public String getHeadBookCount() {
        return headBookCount;
    }

    public void setHeadBookCount(String headBookCount) {
        this.headBookCount = headBookCount;
    }

    public String getHeadUnivalent() {
        return headUnivalent;
    }

    public void setHeadUnivalent(String headUnivalent) {
        this.headUnivalent = headUnivalent;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
