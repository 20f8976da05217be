/*
 * Parcelable holder for the details of one supervision plan: an id, the submitting and supervising
 * people, a submit-complete text and a list of PlanBean entries. Setters fill it, and
 * writeToParcel and the private Parcel constructor carry it across a Bundle.
 * SuperviseDetailPlanFragment reads it from its arguments under that fragment's TAG key.
 */
package com.lanterex.hyw.activity.zhgl.dbd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SupervisePlanDetailBean implements Parcelable {

    private String id;
    private String submitPerson;
    private String supervisePerson;
    private String submitComplete;
    private ArrayList<PlanBean> planBeans;

    public SupervisePlanDetailBean() {

    }

    /**
     * Must read in the same order that writeToParcel writes: four strings, then the plan list. A
     * null list comes back as null.
     */
    private SupervisePlanDetailBean(Parcel in) {
        id = in.readString();
        submitPerson = in.readString();
        supervisePerson = in.readString();
        submitComplete = in.readString();
        planBeans = in.createTypedArrayList(PlanBean.CREATOR);
    }

    public static final Creator<SupervisePlanDetailBean> CREATOR = new Creator<SupervisePlanDetailBean>() {
        @Override
        public SupervisePlanDetailBean createFromParcel(Parcel in) {
            return new SupervisePlanDetailBean(in);
        }

        @Override
        public SupervisePlanDetailBean[] newArray(int size) {
            return new SupervisePlanDetailBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubmitPerson() {
        return submitPerson;
    }

    public void setSubmitPerson(String submitPerson) {
        this.submitPerson = submitPerson;
    }

    public String getSupervisePerson() {
        return supervisePerson;
    }

    public void setSupervisePerson(String supervisePerson) {
        this.supervisePerson = supervisePerson;
    }

    public String getSubmitComplete() {
        return submitComplete;
    }

    public void setSubmitComplete(String submitComplete) {
        this.submitComplete = submitComplete;
    }

    /**
     * Returns the stored list itself, so changes made by the caller land in this bean.
     */
    public ArrayList<PlanBean> getPlanBeans() {
        return planBeans;
    }

    public void setPlanBeans(ArrayList<PlanBean> planBeans) {
        this.planBeans = planBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.submitPerson);
        dest.writeString(this.supervisePerson);
        dest.writeString(this.submitComplete);
        dest.writeTypedList(this.planBeans);
    }
}
