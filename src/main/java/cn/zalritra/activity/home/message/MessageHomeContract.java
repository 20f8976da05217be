package cn.zalritra.activity.home.message;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public interface MessageHomeContract {
    interface IView extends BaseView<IPresenter>{
        void refreshList();
    }

    interface IPresenter extends BasePresenter {

        void getGroupInfo();

        /**
         * 排序
         */
        List<EMConversation> sort(List<EMConversation> emConversations);

        void getMessageFromServer(String groupId);

        /**
         * clear history
         *
         * @param conversationId friend's ID or Group's ID
         */
        void clearHistory(String conversationId);
    }
}
