/*
 * Groups two option lists for single-choice dialogs, contract entries and distributor entries, as
 * plain lists of SingleDialogBean. The setters keep the passed list references, and nothing here
 * checks or copies them.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import com.lanterex.hyw.view.singledialog.SingleDialogBean;

import java.util.ArrayList;

public class JCFWInfoBean {

    private ArrayList<SingleDialogBean> contractInfoBeans;//合同信息
    private ArrayList<SingleDialogBean> distributorBeans;//分发人信息

    public ArrayList<SingleDialogBean> getContractInfoBeans() {
        return contractInfoBeans;
    }

    public void setContractInfoBeans(ArrayList<SingleDialogBean> pContractInfoBeans) {
        contractInfoBeans = pContractInfoBeans;
    }

    public ArrayList<SingleDialogBean> getDistributorBeans() {
        return distributorBeans;
    }

    public void setDistributorBeans(ArrayList<SingleDialogBean> pDistributorBeans) {
        distributorBeans = pDistributorBeans;
    }
}
