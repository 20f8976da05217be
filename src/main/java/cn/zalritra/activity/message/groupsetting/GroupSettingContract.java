/*
 * Defines the contract between the group-settings fragment and its presenter. The presenter loads
 * members, leaves or disbands a group and renames it, and it answers through the three view
 * callbacks.
 */
package cn.zalritra.activity.message.groupsetting;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.GroupFriendMultiBean;

import java.util.List;

public interface GroupSettingContract {
    interface IView extends BaseView<IPresenter> {

        void showList(List<GroupFriendMultiBean> imUsers);

        /**
         * GroupSettingPresenter passes false when the chat-side call fails and true once the
         * server confirms.
         */
        void exitStatus(boolean status);

        /**
         * The presenter passes the new name on success and null on failure.
         */
        void editGroupName(String name);
    }

    interface IPresenter extends BasePresenter {
        /**
         * 获取群成员
         *
         * @param easeMobGroupId
         */
        void getList(String easeMobGroupId);


        /**
         * 退群
         *
         * @param imGroupId
         * @param mImId
         */
        void exit(String imGroupId, String mImId, boolean isOwner);

        /***
         * 修改群名称
         */
        void saveGroupTitle(String easeGroupId, String name);
    }
}
