/*
 * Pairs a presenter that fetches the leader list with a view that receives it as one complete
 * list.
 */
package cn.zalritra.activity.space.schedule.leader;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.LeaderBean;

import java.util.List;

public interface LeaderContract {

    interface IPresenter extends BasePresenter {
        void getList();
    }

    interface IView extends BaseView<IPresenter> {
        void showList(List<LeaderBean> list);
    }
}
