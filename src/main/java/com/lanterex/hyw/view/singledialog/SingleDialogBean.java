/*
 * Plain holder pairing a label with an untyped value. Nothing checks the value's type, so readers
 * must cast it back to whatever the caller stored.
 */
package com.lanterex.hyw.view.singledialog;

/**
 * One option of a SingleDialogView: the text shown and the value sent (a String id, an Integer or
 * any other object the caller stores).
 */
public class SingleDialogBean {
    private String name;
    private Object value;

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
}
