/*
 * Pairs the find-home screen with its presenter: the presenter fetches canteen, car and monitor
 * data and answers through the view callbacks, showList after getCanteen, openCar after getCarInfo
 * and showMonitor after checkMonitor.
 */
package cn.zalritra.activity.home.find;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.TakeWayShowBean;

import java.util.List;

/**
 *  description : 发现页面
 */
public interface FindHomeContract {
    /**
     * Implemented by FindHomeFragment.
     */
    interface IView extends BaseView<IPresenter> {
        /**
         * 食堂列表内容
         * @param showBean
         */
        void showList(List<TakeWayShowBean> showBean);

        /**
         * 打开预约用车界面
         */
        void openCar();

        /**
         * 打开监控页面
         */
        void showMonitor(String url);
    }

    interface IPresenter extends BasePresenter {
        /**
         * 获取监控地址
         */
        void checkMonitor();

        /**
         * 获取食堂展示列表
         */
        void getCanteen();

        /**
         * 获取用车信息
         */
        void getCarInfo();
    }
}
