/*
 * Contract for the approval detail screen: the presenter loads the detail and, for dispatch
 * approvals, the car list. It then sends decisions and use records through a single submit call.
 */
package cn.zalritra.activity.space.schedule.detail;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ApprovalMultiBean;
import cn.zalritra.module.business.ApprovalCarBean;
import cn.zalritra.module.business.approval.ApprovalDetailBean;
import cn.zalritra.module.business.approval.ApprovalRentalCarBean;
import cn.zalritra.module.business.approval.ApprovalUseCarInfo;

import java.util.List;
import java.util.Map;

/**
 * Approval detail: the view shows the detail rows and records, the car list for the car picker,
 * the submit result, and receives the bottom bar's clicks (by view id).
 */
public interface ApprovalDetailContract {

    interface IView extends BaseView<IPresenter> {
        void showDetail(ApprovalDetailBean bean, List<ApprovalMultiBean> multiBeans);

        void showCarList(List<ApprovalCarBean> list);

        void showSubmitSuccess();

        /**
         * Called by the bottom bar views with the id of the control that was tapped.
         */
        void onClick(int viewId);
    }

    interface IPresenter extends BasePresenter {
        void getDetail(long id);

        void getCarList();

        /**
         * As the detail fragment calls it, a rejection sends status 0 and submitStatus 1, an
         * approval 1 and 1, saving a use record 1 and 0, and submitting one 1 and 1.
         */
        void submit(long id, String reason, int status, List<ApprovalRentalCarBean> carInfo, Map<String, Object> objes, int submitStatus, ApprovalUseCarInfo info);
    }
}
