/*
 * Pairs a presenter that loads a group's members by group id with a view that displays the
 * resulting list.
 */
package cn.zalritra.activity.message.atfriend;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.IMFriendSide;

import java.util.List;

public interface AtFriendContract
{
    interface IPresenter extends BasePresenter
    {
        void getList(String groupId);
    }

    interface IView extends BaseView<IPresenter>
    {
        void showList(List<IMFriendSide> mData);
    }
}
