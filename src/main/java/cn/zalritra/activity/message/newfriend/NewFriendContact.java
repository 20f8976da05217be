/*
 * Defines the contract between the new-friend fragment and its presenter. The presenter loads
 * requests for a user id and hands the list back through showList.
 */
package cn.zalritra.activity.message.newfriend;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.dao.IMAddFriend;

import java.util.List;

public interface NewFriendContact {
    interface IView extends BaseView<IPresenter> {
        void showList(List<IMAddFriend> list);
    }

    interface IPresenter extends BasePresenter {
        /**
         * 获取数据
         *
         * @param userId
         */
        void getList(long userId);
    }
}
