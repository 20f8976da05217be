/*
 * Pairs the friend-list view, which renders IMFriendSide rows, with a presenter whose getList
 * loads them and hands them back through showList.
 */
package cn.zalritra.activity.message.friend;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.IMFriendSide;

import java.util.List;

public interface FriendContract {


    interface IView extends BaseView<IPresenter> {

        void showList(List<IMFriendSide> list);

    }


    interface IPresenter extends BasePresenter {

        void getList();

    }

}
