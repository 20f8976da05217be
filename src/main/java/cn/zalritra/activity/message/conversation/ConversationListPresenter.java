/*
 * Reorders the conversation list in place for the picker. Conversations pinned by the current user
 * move to the front, and their ids are recorded in the adapter's shared TOP_LIST map. The pinned
 * block is then ordered by last message time, newest first.
 */
package cn.zalritra.activity.message.conversation;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.dao.IMTop;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.List;

public class ConversationListPresenter extends EwPresenter implements ConversationListContract.IPresenter {

  ConversationListContract.IView mIView;

  public ConversationListPresenter(ConversationListContract.IView baseView) {
    super(baseView);
    mIView = baseView;
  }


  @Override
  public List<EMConversation> sort(List<EMConversation> list) {
    if (ListHelper.getListSize(list) > 0) {
      // TOP_LIST is shared static state, rebuilt only when the list is non-empty, so an empty list
      // leaves the previous ids in place.
      EaseConversationAdapter.TOP_LIST.clear();
      List<IMTop> tops = IMModel.getInstance().getTopList(AppInfo.getInstance().getUserId());
      if (ListHelper.isNotEmpty(tops)) {
        for (int i = 0; i < ListHelper.getListSize(tops); i++) {
          EaseConversationAdapter.TOP_LIST.put(tops.get(i).getImUserId(), "");
          // Each match moves to index 0, so after this loop the pinned conversations lead the list
          // in reverse order of the top list.
          for (int k = 0; k < ListHelper.getListSize(list); k++) {
            if (StringHelper.sameString(list.get(k).conversationId(), tops.get(i).getImUserId())) {
              EMConversation temp = list.get(k);
              list.remove(k);
              list.add(0, temp);
              break;
            }
          }
        }
        //按照时间排序
        for (int i = 1; i < ListHelper.getListSize(list); i++) {
          if (EaseConversationAdapter.TOP_LIST.containsKey(list.get(i).conversationId())) {
            for (int k = 0; k < i; k++) {
              if (list.get(k).getLastMessage().getMsgTime() < list.get(i).getLastMessage()
                  .getMsgTime()) {
                EMConversation temp = list.get(i);
                list.remove(i);
                list.add(k, temp);
                break;
              }
            }
          } else {
            break;
          }
        }

      }
    }
    return list;
  }


}
