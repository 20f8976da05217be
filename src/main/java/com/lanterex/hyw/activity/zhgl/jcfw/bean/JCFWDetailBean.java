/*
 * Carries the full state of one service request as a Parcelable, so it can pass between Android
 * components: applicant and contract fields, attachments, process states, step, rating and
 * operation history. writeToParcel and the private Parcel constructor are a matched pair, writing
 * and reading the same 18 fields in the same order. CREATOR calls that constructor when the system
 * rebuilds the object. Nested lists are rebuilt through the CREATOR of FilePickerBean, ItemBean
 * and JCFWHistoryBean, so those types must stay Parcelable.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;

import java.util.ArrayList;

public class JCFWDetailBean implements Parcelable {

    /**
     * Required by the Parcelable contract. The system uses it to rebuild single instances and
     * arrays of them from a Parcel.
     */
    public static final Creator<JCFWDetailBean> CREATOR = new Creator<JCFWDetailBean>() {
        @Override
        public JCFWDetailBean createFromParcel(Parcel in) {
            return new JCFWDetailBean(in);
        }

        @Override
        public JCFWDetailBean[] newArray(int size) {
            return new JCFWDetailBean[size];
        }
    };

    private String username;//申请人
    private String userType;//用户角色
    private String originateDate;//发起时间
    private String serviceType;//服务种类
    private String dateStart;//开始时间
    private String dateStop;//结束时间
    private String contractName;//合同名称
    private String contractNumber;//合同编号
    private String serviceName;//服务名称
    private String serviceContent;//服务内容
    private String serviceRemark;//服务说明
    private ArrayList<FilePickerBean> fileList;//服务需求 文件列表
    private ArrayList<FilePickerBean> stepRecordFileList;//服务过程记录 附件
    private int step;
    /**
     * Starts at 0 when built through the public constructor. A parceled copy takes whatever value
     * was written.
     */
    private int star = 0;
    private String evaluation;
    private ArrayList<ItemBean> processStates;
    private ArrayList<JCFWHistoryBean> historyBeanArrayList;

    /**
     * Used when the object is filled through setters. The Parcel constructor is private and is
     * reached only through CREATOR.
     */
    public JCFWDetailBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing one
     * read without the same change there shifts every later value; e.g. swapping the step and star
     * reads would give each the other's value.
     */
    private JCFWDetailBean(Parcel in) {
        username = in.readString();
        userType = in.readString();
        originateDate = in.readString();
        serviceType = in.readString();
        dateStart = in.readString();
        dateStop = in.readString();
        contractName = in.readString();
        contractNumber = in.readString();
        serviceName = in.readString();
        serviceContent = in.readString();
        serviceRemark = in.readString();
        // A list written as null by writeTypedList comes back here as null, not as an empty list.
        fileList = in.createTypedArrayList(FilePickerBean.CREATOR);
        stepRecordFileList = in.createTypedArrayList(FilePickerBean.CREATOR);
        processStates = in.createTypedArrayList(ItemBean.CREATOR);
        step = in.readInt();
        star = in.readInt();
        evaluation = in.readString();
        // History entries are rebuilt through JCFWHistoryBean.CREATOR, which always gives each
        // entry a non-null attachment list.
        historyBeanArrayList = in.createTypedArrayList(JCFWHistoryBean.CREATOR);

    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOriginateDate() {
        return originateDate;
    }

    public void setOriginateDate(String originateDate) {
        this.originateDate = originateDate;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateStop() {
        return dateStop;
    }

    public void setDateStop(String dateStop) {
        this.dateStop = dateStop;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String serviceLevel) {
        this.contractName = serviceLevel;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String pContractNumber) {
        contractNumber = pContractNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String pServiceName) {
        serviceName = pServiceName;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceDescription) {
        this.serviceContent = serviceDescription;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public ArrayList<FilePickerBean> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePickerBean> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FilePickerBean> getStepRecordFileList() {
        return stepRecordFileList;
    }

    public void setStepRecordFileList(ArrayList<FilePickerBean> pStepRecordFileList) {
        stepRecordFileList = pStepRecordFileList;
    }

    public ArrayList<ItemBean> getProcessStates() {
        return processStates;
    }

    public void setProcessStates(ArrayList<ItemBean> processStates) {
        this.processStates = processStates;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public ArrayList<JCFWHistoryBean> getHistoryBeanArrayList() {
        return historyBeanArrayList;
    }

    public void setHistoryBeanArrayList(ArrayList<JCFWHistoryBean> historyBeanArrayList) {
        this.historyBeanArrayList = historyBeanArrayList;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(userType);
        dest.writeString(originateDate);
        dest.writeString(serviceType);
        dest.writeString(dateStart);
        dest.writeString(dateStop);
        dest.writeString(contractName);
        dest.writeString(contractNumber);
        dest.writeString(serviceName);
        dest.writeString(serviceContent);
        dest.writeString(serviceRemark);
        dest.writeTypedList(fileList);
        dest.writeTypedList(stepRecordFileList);
        dest.writeTypedList(processStates);
        dest.writeInt(step);
        dest.writeInt(star);
        dest.writeString(evaluation);
        dest.writeTypedList(historyBeanArrayList);
    }

}
