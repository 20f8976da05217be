/*
 * Pairs the haircut booking view with its presenter: the presenter loads booking info and submits
 * a booking, and answers through the view's two callbacks.
 */
package cn.zalritra.activity.find.haricut;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.HaircutInfoBean;

import java.util.List;

public interface HaircutContract {
    interface IView extends BaseView<IPresenter> {
        void showHaricutOrder(List<HaircutInfoBean> haircutInfoList);

        void uploadHaricutOrderCallBack(boolean succeed);
    }

    interface IPresenter extends BasePresenter {
        void getHaricutOrder();

        void uploadHaricutOrder(int type, String startTime, String endTime);
    }
}
