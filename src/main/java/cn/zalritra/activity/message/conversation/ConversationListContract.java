/*
 * Pairs the conversation picker's view with a presenter whose one added method reorders
 * conversations so that pinned ones come first.
 */
package cn.zalritra.activity.message.conversation;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public interface ConversationListContract {
  interface IPresenter extends BasePresenter {

    List<EMConversation> sort(List<EMConversation> list);
  }

  interface IView extends BaseView<IPresenter> {


  }


}
