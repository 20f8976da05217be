/*
 * Holds the two candidate lists of MultiDialogBean entries, one for distributors and one for relay
 * people, each set and read as a whole list.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import com.lanterex.hyw.view.multidialog.MultiDialogBean;

import java.util.ArrayList;

public class AssetPersonBean {
    /**
     * 分发负责人
     */
    private ArrayList<MultiDialogBean> distributorUserList;
    /**
     * Relay candidates, kept separately from the distributor list; null until set.
     */
    private ArrayList<MultiDialogBean> relayUserList;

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

    /**
     * Prints both lists under the label TaskBean.
     */
    @Override
    public String toString() {
        return "TaskBean{" +
                "distributorUserList=" + distributorUserList +
                ", relayUserList=" + relayUserList +
                '}';
    }
}
