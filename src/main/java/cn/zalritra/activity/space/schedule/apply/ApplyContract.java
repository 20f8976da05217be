/*
 * Declares the view and presenter pair for the apply screen: the presenter loads the form for an
 * approval type, loads the company list and submits the filled values.
 */
package cn.zalritra.activity.space.schedule.apply;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.ApplyBean;
import cn.zalritra.module.business.CompanyBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public interface ApplyContract {

    interface IView extends BaseView<IPresenter> {
        /**
         * Each presenter request answers through its own callback: getApply fills showList,
         * getCompanyList fills showCompanyList, and submit ends in showSuccess.
         */
        void showList(ApplyBean applyBean);
        void showSuccess();
        void showCompanyList(List<CompanyBean> list);
    }

    interface IPresenter extends BasePresenter {

        void getApply(int approvalType);
        void submit(int approvalType, String companyId, HashMap<String, Object> stringBeanHashMap, LinkedHashMap<String, Object> editTexts);

        void getCompanyList();
    }
}
