/*
 * Pairs the notice list view and presenter: the presenter loads notices and records read state,
 * then returns the list through showList, whose first flag the fragment passes on to setList.
 */
package cn.zalritra.activity.mine.message.notice;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.ParkNoticeBean;

import java.util.List;

/**
 * 类名称：ParkNoticeContract
 * 类描述：通知公告
 */
public interface ParkNoticeContract {
    interface IView extends BaseView<IPresenter> {
        void showList(List<ParkNoticeBean> list, boolean first);
    }

    interface IPresenter extends BasePresenter {
        void getList(boolean pullRefresh);
        void setRead(long id);
    }
}
