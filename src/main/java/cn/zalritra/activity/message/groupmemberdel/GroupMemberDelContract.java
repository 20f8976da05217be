/*
 * The view and presenter methods that link the remove-member fragment and its presenter: loading
 * current members, filtering them and submitting the ones to remove.
 */
package cn.zalritra.activity.message.groupmemberdel;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.groupsearch.SearchImageBean;

import java.util.List;

public interface GroupMemberDelContract {

    interface IView extends BaseView<IPresenter> {
        void showList(List<IMFriendSide> list);
        /**
         * The presenter here passes only true, after the removal succeeds; errors reach the view
         * through handleError.
         */
        void delStatus(boolean isSuccess);
        void setRightView(TextProgress textview);
    }

    interface IPresenter extends BasePresenter {
        void getList(String groupId);
        void delMember(List<SearchImageBean> list, String groupId);
        void searchListLocal(String search);
    }
}
