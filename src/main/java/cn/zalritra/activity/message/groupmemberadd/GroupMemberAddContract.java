/*
 * The view and presenter methods that link the add-member fragment and its presenter: loading
 * candidates, filtering them locally and submitting the chosen ones.
 */
package cn.zalritra.activity.message.groupmemberadd;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.groupsearch.SearchImageBean;

import java.util.List;

public interface GroupMemberAddContract {

    interface IView extends BaseView<IPresenter> {
        void showList(List<IMFriendSide> list);
        /**
         * The presenter shown here calls this only with true, after the server accepts; failures
         * go to handleError instead.
         */
        void addStatus(boolean isSuccess);
        void setRightView(TextProgress textView);
    }

    interface IPresenter extends BasePresenter {
        void getList(String groupId);
        // 添加成员
        void addMember(List<SearchImageBean> list,String groupId);
        void searchListLocal(String search);
    }
}
