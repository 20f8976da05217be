/*
 * Declares the presenter actions for the application area: a record request, scan-result routing,
 * marking a system message read and loading configuration values.
 */
package cn.zalritra.activity.home.park;

import cn.zalritra.core.mvp.BasePresenter;

public interface AppContract {

    interface IPresenter extends BasePresenter {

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
}
