/*
 * Applies chat settings through ChatHelper and IMModel. Pin state is read and written directly for
 * the current user, and each write posts ChatListEventBus so conversation lists refresh.
 * Do-not-disturb is read directly and written inside runThread. Clearing history deletes the
 * session, recreates it with a locally saved hidden message, and posts the refresh and clear
 * events only when the delete succeeded.
 */
package cn.zalritra.activity.message.chatsetting;

import cn.zalritra.chat.ChatHelper;
import cn.zalritra.event.IMClearEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.eventbus.ChatListEventBus;

import org.greenrobot.eventbus.EventBus;

public class ChatSettingPresenter extends EwPresenter implements ChatSettingContract.IPresenter {

  ChatSettingContract.IView mIView;

  public ChatSettingPresenter(ChatSettingContract.IView baseView) {
    super(baseView);
    mIView = baseView;
  }

  @Override
  public void clearHistory(String name,String id, int type) {
    // The first lambda emits whether the delete succeeded; the second receives that value and
    // posts events only when it is true.
    runThread((e) -> {
      boolean result = ChatHelper.delSession(id, true);
      if (result) {
        // Type 1 recreates a one-to-one conversation; any other value recreates a group
        // conversation.
        EMConversation conversation = ChatHelper.createSession(id,
            type == 1 ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat);
        //生成系统消息保存到内存
        String imageId ="";
        // The avatar id is looked up only for one-to-one chats; for groups, or when the model
        // returns no user info, it stays empty.
        if(type == 1){
          IMBaseUserInfo imBaseUserInfo = IMModel.getInstance().getUserBaseInfo(id);
          if(imBaseUserInfo != null){
            imageId = imBaseUserInfo.getImageId();
          }
        }
        ChatHelper.saveNoShowLocalMessage(id,imageId, name, type == 1 ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
        // Marking the recreated conversation read keeps the locally saved message from counting as
        // unread.
        conversation.markAllMessagesAsRead();
      }
      e.onNext(result);
      e.onComplete();
    }, (result) -> {
      if ((Boolean) result) {
        EventBus.getDefault().post(new ChatListEventBus());
        EventBus.getDefault().post(new IMClearEventBus());
      }
    });
  }

  @Override
  public void checkTop(String imUserId) {
    mIView.setIsTop(IMModel.getInstance().isTopSet(imUserId, AppInfo.getInstance().getUserId()));
  }

  @Override
  public void setTop(String imUserId, boolean isTop) {
    IMModel.getInstance().operaTop(imUserId, AppInfo.getInstance().getUserId(), isTop);
    EventBus.getDefault().post(new ChatListEventBus());
  }

  @Override
  public void setDisturb(String otherId, boolean checked, int type) {
    runThread((e) -> {
      // Only otherId and checked are used; the type argument plays no part here.
      ChatHelper.blockSession(otherId, checked);
    });
  }

  @Override
  public void getIsDisturb(String otherId, int type) {
    mIView.setIsDisturb(ChatHelper.isBlockSession(otherId));
  }
}
