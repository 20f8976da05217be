/*
 * Defines the contact picker's two sides. The presenter loads and filters contacts and creates a
 * group from the picked ones. The view shows lists, takes the toolbar button and receives the
 * created group together with the member names.
 */
package cn.zalritra.activity.message.groupchose;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.groupsearch.SearchImageBean;

import com.hyphenate.chat.EMGroup;

import java.util.List;

public interface GroupContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<IMFriendSide> list);

        void setRightView(TextProgress textProgress);

        void groupCallBack(EMGroup emGroup, String names);

    }


    interface IPresenter extends BasePresenter {

        void getList();

        void searchListLocal(String str);

        void groupUp(List<SearchImageBean> items);

    }

}
