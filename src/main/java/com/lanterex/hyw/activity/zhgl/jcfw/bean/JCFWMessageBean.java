/*
 * Bundles four option lists for multi-choice dialogs, each a list of MultiDialogBean: acceptors,
 * distributors, relay users and service types. It has only getters and setters, which store and
 * return the same list references, so a caller that changes a returned list changes the bean's
 * content. Each field stays null until set.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import com.lanterex.hyw.view.multidialog.MultiDialogBean;

import java.util.ArrayList;

public class JCFWMessageBean {
    private ArrayList<MultiDialogBean> approverUserList;//受理人信息
    private ArrayList<MultiDialogBean> distributorUserList;//分发人信息
    private ArrayList<MultiDialogBean> relayUserList;//流转人信息
    private ArrayList<MultiDialogBean> serviceTypeList;//服务种类

    public ArrayList<MultiDialogBean> getApproverUserList() {
        return approverUserList;
    }

    public void setApproverUserList(ArrayList<MultiDialogBean> approverUserList) {
        this.approverUserList = approverUserList;
    }

    public ArrayList<MultiDialogBean> getDistributorUserList() {
        return distributorUserList;
    }

    public void setDistributorUserList(ArrayList<MultiDialogBean> distributorUserList) {
        this.distributorUserList = distributorUserList;
    }

    public ArrayList<MultiDialogBean> getRelayUserList() {
        return relayUserList;
    }

    public void setRelayUserList(ArrayList<MultiDialogBean> relayUserList) {
        this.relayUserList = relayUserList;
    }

    public ArrayList<MultiDialogBean> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setServiceTypeList(ArrayList<MultiDialogBean> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }
}
