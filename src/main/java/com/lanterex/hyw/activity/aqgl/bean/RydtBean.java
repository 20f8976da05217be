/*
 * Pairs a type name with a person count as a mutable value holder. The no-argument constructor
 * leaves the name null and the count 0.
 */
package com.lanterex.hyw.activity.aqgl.bean;

public class RydtBean {

    private String typeName;
    private int personCount;

    public RydtBean() {
    }

    public RydtBean(String typeName, int personCount) {
        this.typeName = typeName;
        this.personCount = personCount;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
