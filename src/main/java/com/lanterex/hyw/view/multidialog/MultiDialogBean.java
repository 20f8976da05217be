/*
 * Plain mutable holder with no logic; a new option starts with null name and value and unchecked.
 */
package com.lanterex.hyw.view.multidialog;

/**
 * One option of a MultiDialogView: the text shown, the value sent (usually a user id string) and
 * whether it is checked.
 */
public class MultiDialogBean {
    private String name;
    /**
     * Typed as Object, so readers must cast it to whatever type the option was filled with.
     */
    private Object value;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
