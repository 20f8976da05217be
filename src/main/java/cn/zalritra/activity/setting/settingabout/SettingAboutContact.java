/*
 * Pairs the about screen's presenter, which starts an update check, with its view, which receives
 * the resulting UpdateBean.
 */
package cn.zalritra.activity.setting.settingabout;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.UpdateBean;

public interface SettingAboutContact {
    interface IPresenter extends BasePresenter {
        void check();
    }

    interface IView extends BaseView<IPresenter> {
        void updateInfo(UpdateBean bean);
    }
}
