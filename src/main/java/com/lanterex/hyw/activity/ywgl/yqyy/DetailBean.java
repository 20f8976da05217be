/*
 * Pairs a label with a value, both text, fixed at construction because there are no setters; the
 * grid adapter shows them in its cells.
 */
package com.lanterex.hyw.activity.ywgl.yqyy;

/**
 * One named figure of the park operation page ("name", "value" as text), used by the basic
 * information grid and the power breakdown chart.
 */
class DetailBean {
    private String name;
    private String value;

    DetailBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
