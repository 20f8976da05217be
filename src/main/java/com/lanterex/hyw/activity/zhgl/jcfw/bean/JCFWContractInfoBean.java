/*
 * Extends SingleDialogBean with a contract number and a nested list of SingleDialogBean service
 * entries. It fits in any list typed as SingleDialogBean, such as those in JCFWInfoBean, while
 * still carrying its services.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import com.lanterex.hyw.view.singledialog.SingleDialogBean;

import java.util.ArrayList;

public class JCFWContractInfoBean extends SingleDialogBean {
    private String number;
    private ArrayList<SingleDialogBean> serviceInfoBeans;

    public String getNumber() {
        return number;
    }

    public void setNumber(String pNumber) {
        number = pNumber;
    }

    public ArrayList<SingleDialogBean> getServiceInfoBeans() {
        return serviceInfoBeans;
    }

    public void setServiceInfoBeans(ArrayList<SingleDialogBean> pServiceInfoBeans) {
        serviceInfoBeans = pServiceInfoBeans;
    }
}
