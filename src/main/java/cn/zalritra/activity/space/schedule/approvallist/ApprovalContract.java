/*
 * Declares the approval list pair: the presenter loads the first page or the next page, and the
 * view receives each page.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.approval.ApprovalBean;

import java.util.List;

public interface ApprovalContract {

    interface IView extends BaseView<IPresenter> {
        /**
         * isRefresh is true when the list is the first page and should replace the current rows.
         */
        void showList(List<ApprovalBean> list, boolean isRefresh);
    }

    interface IPresenter extends BasePresenter {
        void getList();
        void getNextList();
    }
}
