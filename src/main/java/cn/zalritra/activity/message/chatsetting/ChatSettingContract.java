/*
 * Pairs the chat settings view with its presenter: the view requests pin, do-not-disturb and
 * clear-history actions, and the presenter reports pin and disturb flags back through the view's
 * two setters.
 */
package cn.zalritra.activity.message.chatsetting;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

public interface ChatSettingContract {
  interface IPresenter extends BasePresenter {
    void checkTop(String imUserId);
    void setTop(String imUserId, boolean isTop);
    void setDisturb(String otherId, boolean checked, int type);
    void getIsDisturb(String otherId, int type);
    /**
     * In the presenter, type 1 selects a one-to-one chat and any other value a group chat.
     */
    void clearHistory(String name,String id, int type);
  }

  interface IView extends BaseView<IPresenter> {

    void setIsTop(boolean isTop);
    void setIsDisturb(boolean isTop);

  }


}
