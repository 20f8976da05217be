/*
 * Immutable id and name pair; toString returns the name, so an adapter that displays items by
 * toString shows it.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

/**
 * One spinner option built by SpinnerUtil.initSpinnerBean from an {"id", "name"} map: the spinner
 * shows the name (toString) and the caller reads the id of the selected option.
 */
public class SpinnerBean {
    private String id;
    private String name;

    public SpinnerBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
