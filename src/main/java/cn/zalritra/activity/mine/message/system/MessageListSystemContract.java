/*
 * Links the system message list view and presenter. The view asks for pages through getList, and
 * the presenter answers each page with showList.
 */
package cn.zalritra.activity.mine.message.system;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.ParkNoticeBean;

import java.util.List;

/**
 * 类名称：MessageListSystemContract
 * 类描述：系统消息
 */
public interface MessageListSystemContract {
    interface IView extends BaseView<IPresenter> {
        /**
         * first: the list replaces the one shown instead of being appended to it.
         */
        void showList(List<ParkNoticeBean> list, boolean first);
    }

    interface IPresenter extends BasePresenter {
        /**
         * pullRefresh: start again from the first page.
         */
        void getList(boolean pullRefresh);
    }
}
