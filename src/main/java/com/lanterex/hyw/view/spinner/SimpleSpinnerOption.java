/*
 * Plain name and value holder for one spinner row. The value is an untyped Object that the reader
 * must cast back.
 */
package com.lanterex.hyw.view.spinner;

/**
 * A name/value pair for a spinner entry.
 */
public class SimpleSpinnerOption {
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
