/*
 * Holds the values of one module. Items are built by ChannelManager from table rows and returned
 * by ModuleCommon for the allowed modules. orderId and selected have no getters, and saving writes
 * fresh values for both.
 */
package com.lanterex.hyw.view.draggrid;

/**
 * One module of the Home tab's shortcut grid: its id, display name, English key (which screen it
 * opens and its icon "icon_" + enName), its place in the user's order and whether the user chose
 * it (selected 1) or not (0).
 */
public class ChannelItem {
    private int id;
    private String name;
    private String enName;
    private int orderId;
    private int selected;

    public ChannelItem(int id, String name, String enName, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.enName = enName;
        this.orderId = orderId;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }
}
