/*
 * Carries one supervision record between screens as a Parcelable: applicant, event, dates,
 * attachments, process states, appraisal score, star rating, evaluation text, operator history,
 * current step and level. The no-argument constructor gives a record with no appraisal yet, and
 * setters fill it in. writeToParcel and the private Parcel constructor pair up to rebuild the
 * record on the other side of an Intent or Bundle. SuperviseDetailFragment reads it from its
 * arguments, hides the appraisal views when appraise is -1 and treats step 6 as complete. The
 * getters return the stored lists themselves, so a caller that changes a returned list changes
 * this record.
 */
package com.lanterex.hyw.activity.zhgl.dbd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperatorHistoryBean;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;

import java.util.ArrayList;

public class SuperviseDetailBean implements Parcelable {

    private String applicant;
    private String applicantId;
    private String event;
    private String submitDate;
    private String completeDate;
    private ArrayList<FilePickerBean> fileList;
    private ArrayList<ItemBean> processStates;
    /**
     * Appraisal score; -1 means there is none yet, and the detail screen then hides both appraisal
     * labels.
     */
    private int appraise;
    /**
     * Star rating shown in a RatingBar; it starts at 0.
     */
    private float star;
    private String evaluation;
    private ArrayList<TaskOperatorHistoryBean> historyBeanArrayList;

    private int step;//当前步骤
    private int level;

    /**
     * Starts with appraise -1 and star 0, so a fresh record reads as not yet appraised; every
     * other field stays null or 0 until it is set.
     */
    public SuperviseDetailBean() {
        this.appraise = -1;
        this.star = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: five strings, two typed lists,
     * an int, a float, a string, a list and two ints. Adding, removing or reordering a field on
     * one side and not the other shifts every later read, so the later fields get wrong values.
     */
    private SuperviseDetailBean(Parcel in) {
        applicant = in.readString();
        applicantId = in.readString();
        event = in.readString();
        submitDate = in.readString();
        completeDate = in.readString();
        // A null list written with writeTypedList comes back as null here, not as an empty list.
        fileList = in.createTypedArrayList(FilePickerBean.CREATOR);
        processStates = in.createTypedArrayList(ItemBean.CREATOR);
        appraise = in.readInt();
        star = in.readFloat();
        evaluation = in.readString();
        historyBeanArrayList = in.createTypedArrayList(TaskOperatorHistoryBean.CREATOR);
        step = in.readInt();
        level = in.readInt();
    }

    /**
     * Lets the platform rebuild records from a parcel; Parcelable requires a static field with
     * this exact name.
     */
    public static final Creator<SuperviseDetailBean> CREATOR = new Creator<SuperviseDetailBean>() {
        @Override
        public SuperviseDetailBean createFromParcel(Parcel in) {
            return new SuperviseDetailBean(in);
        }

        @Override
        public SuperviseDetailBean[] newArray(int size) {
            return new SuperviseDetailBean[size];
        }
    };


    public int getStep() {
        return step;
    }

    public void setStep(int pStep) {
        this.step = pStep;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int pLevel) {
        this.level = pLevel;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String pApplicant) {
        this.applicant = pApplicant;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String pApplicantId) {
        this.applicantId = pApplicantId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String pEvent) {
        this.event = pEvent;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String pSubmitDate) {
        this.submitDate = pSubmitDate;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(String pCompleteDate) {
        this.completeDate = pCompleteDate;
    }

    public ArrayList<FilePickerBean> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePickerBean> pFileList) {
        this.fileList = pFileList;
    }

    public ArrayList<ItemBean> getProcessStates() {
        return processStates;
    }

    public void setProcessStates(ArrayList<ItemBean> pProcessStates) {
        this.processStates = pProcessStates;
    }

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float pStar) {
        this.star = pStar;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String pEvaluation) {
        this.evaluation = pEvaluation;
    }

    public ArrayList<TaskOperatorHistoryBean> getHistoryBeanArrayList() {
        return historyBeanArrayList;
    }

    public void setHistoryBeanArrayList(ArrayList<TaskOperatorHistoryBean> pHistoryBeanArrayList) {
        this.historyBeanArrayList = pHistoryBeanArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicant);
        dest.writeString(this.applicantId);
        dest.writeString(this.event);
        dest.writeString(this.submitDate);
        dest.writeString(this.completeDate);
        dest.writeTypedList(this.fileList);
        dest.writeTypedList(this.processStates);
        dest.writeInt(this.appraise);
        dest.writeFloat(this.star);
        dest.writeString(this.evaluation);
        dest.writeTypedList(this.historyBeanArrayList);
        // step and level are written last, so the Parcel constructor must also read them last.
        dest.writeInt(this.step);
        dest.writeInt(this.level);
    }

    @Override
    public String toString() {
        return "SuperviseDetailBean{" +
                "applicant='" + applicant + '\'' +
                ", applicantId='" + applicantId + '\'' +
                ", event='" + event + '\'' +
                ", submitDate='" + submitDate + '\'' +
                ", completeDate='" + completeDate + '\'' +
                ", fileList=" + fileList +
                ", processStates=" + processStates +
                ", appraise=" + appraise +
                ", star=" + star +
                ", evaluation='" + evaluation + '\'' +
                ", historyBeanArrayList=" + historyBeanArrayList +
                ", step=" + step +
                ", level=" + level +
                '}';
    }
}
