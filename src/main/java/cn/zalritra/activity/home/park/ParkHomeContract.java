/*
 * Defines the contract between the park home screen and its presenter. The presenter loads home
 * data, app updates and weather. It also declares the same application actions as
 * AppContract.IPresenter, repeated here rather than inherited. The view gets each result through
 * its own callback: showParkHome for the home sections and counts, updateInfo for version data and
 * updateWeather for forecasts. AppPresenter depends on this view type.
 */
package cn.zalritra.activity.home.park;

import android.app.Activity;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.ApplicationBean;
import cn.zalritra.module.business.EnterpriseBean;
import cn.zalritra.module.business.HomeActivityBean;
import cn.zalritra.module.business.NoticeBean;
import cn.zalritra.module.business.ParkBannerBean;
import cn.zalritra.module.business.UpdateBean;
import cn.zalritra.module.business.Weather;

import java.util.List;

public interface ParkHomeContract {
    interface IPresenter extends BasePresenter {

        /**
         * 获取首页信息
         *
         * @param isPull       是否下拉
         * @param showLoadding 显示加载
         */
        void getParkHome(boolean isPull, boolean showLoadding);

        void getUpdateApp();

        /**
         * 获取天气预报
         */
        void getWeather();

        void echartsOneClick();

        void handleScanQrCode(String scanResult);

        /**
         * 设置已读
         *
         * @param id
         */
        void setSystemMessageRead(String id);

        /**
         * 获取配置信息
         */
        void getConfig();
    }

    /**
     * AppPresenter uses getViewActivity as the host for its scan error screen and passes the view
     * to handleError.
     */
    interface IView extends BaseView<IPresenter> {

        Activity getViewActivity();

        /**
         * Delivers every home section in a single call: banners, broadcast texts, apps,
         * activities, system messages and enterprises, then the unread count and a boolean flag.
         */
        void showParkHome(List<ParkBannerBean> bannerList, List<String> broadcastList, List<ApplicationBean> appList,
                          List<HomeActivityBean> activityBeanList,
                          List<NoticeBean> systemMessageList, List<EnterpriseBean> entList
                , int unReadMessageCount, boolean messageId);

        /**
         * 显示当前是否有数据
         *
         * @return
         */
        boolean hasData();

        /**
         * 更新版本
         *
         * @param updateBean
         */
        void updateInfo(UpdateBean updateBean);

        /**
         * 更新天气信息
         *
         * @param weather
         */
        void updateWeather(Weather weather);
    }
}
