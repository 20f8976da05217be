/*
 * Searches locally stored chat history for text messages that contain a keyword and turns each
 * match into a typed row for the search adapter. getList scans on a worker through runThread and
 * emits the list, and the second callback passes it to the view and updates the load-more state.
 * After emitting, it posts a MessageSearchEventBus event with the keyword and whether anything
 * matched. With size 3, the result becomes a preview behind a spacer and a section title, followed
 * by a more-history row when more than three messages matched.
 */
package cn.zalritra.activity.message.searchmessage;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.android.SpannableHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.MessageSearchEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMMessageMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;

import com.google.common.collect.Lists;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.ExtHelper;
import com.hyphenate.easeui.utils.GroupHelper;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchMessagePresenter extends EwPresenter implements SearchMessageContract.IPresenter, IMultiTypeConst, IConst {
    SearchMessageContract.IView mIView;

    public SearchMessagePresenter(SearchMessageContract.IView mView) {
        super(mView);
        mIView = mView;
    }

    @Override
    public void getList(final String keyword, final int size) {
        // The first lambda produces the list on the emitter and the second receives the emitted
        // object, so the cast in showList relies on this lambda emitting a List.
        runThread(e -> {
            List<IMMessageMultiBean> searchList = Lists.newArrayList();
            Map<String, EMConversation> mList = ChatHelper.getAllConversations();
            // A null conversation map still leads to an empty list being emitted, and the event
            // then reports no match.
            if (mList != null) {
                Resources mResources = BaseApplication.getApplication().getResources();
                for (Map.Entry<String, EMConversation> items : mList.entrySet()) {
                    LogHelper.debug("SearchMessagePresenter", items.getKey() + "-----------------------------------------");
                    // Each conversation's whole history is loaded, and the loop index i is stored
                    // on the row so the match can be located in that history.
                    List<EMMessage> allList = ChatHelper.getAllHistory(items.getKey());
                    int allSize = ListHelper.getListSize(allList);
                    for (int i = 0; i < allSize; i++) {
                        EMMessage mMessage = allList.get(i);
                        if (mMessage.getType() == EMMessage.Type.TXT) {
                            // Messages whose sender or text equals the message id are skipped, so
                            // only the remaining text messages are tested against the keyword.
                            if (!StringHelper.sameString(mMessage.getFrom(), mMessage.getMsgId())) {
                                String mMessageInfo = ((EMTextMessageBody) mMessage.getBody()).getMessage();
                                if (!StringHelper.sameString(mMessageInfo, mMessage.getMsgId())) {
                                    LogHelper.debug("SearchMessagePresenter", mMessageInfo);
                                    // Index 0 of this pair is used as the sender name and index 1
                                    // as the sender head image.
                                    String[] mMessageImage = ChatHelper.getMessageNameImage(mMessage);
                                    if (StringHelper.containString(mMessageInfo, keyword)) {
                                        IMMessageMultiBean mMessageBean = new IMMessageMultiBean();
                                        mMessageBean.setChatType(mMessage.getChatType());
                                        // Group rows use the conversation key to get the group
                                        // images and group info. If the group is not found, the
                                        // title and chat name stay unset. The text gets the sender
                                        // prefix, so "hello" becomes "name:hello".
                                        if (mMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                                            mMessageBean.setImageId(GroupHelper.getGroupImage(items.getKey()));
                                            EMGroup mGroup = ChatHelper.getGroupInfo(items.getKey());
                                            if (mGroup != null) {
                                                mMessageBean.setTitle(mGroup.getGroupName());
                                                mMessageBean.setName(mResources.getString(R.string.groupNameCount, mGroup.getGroupName(), mGroup.getMemberCount()));
                                            }
                                            mMessageBean.setChatName(mMessageBean.getTitle());
                                            mMessageInfo = mMessageImage[0] + ":" + mMessageInfo;
                                        } else {
                                            String mHead, mName;
                                            // For messages sent by the current user, the row shows
                                            // the user's own head and name, while the chat is named
                                            // after the other user, as the message carries it.
                                            if (mMessage.direct() == EMMessage.Direct.SEND) {
                                                mHead = AppInfo.getInstance().getUserInfo().getHeadImgId();
                                                mName = AppInfo.getInstance().getUserInfo().getName();
                                                mMessageBean.setChatName(ExtHelper.getExtMessageName(mMessage, items.getKey()));
                                            } else {
                                                mHead = mMessageImage[1];
                                                mName = mMessageImage[0];
                                                mMessageBean.setChatName(mName);
                                            }
                                            mMessageBean.setUserHeadId(mHead);
                                            mMessageBean.setName(mName);
                                            mMessageBean.setTitle(mMessageBean.getName());
                                        }
                                        mMessageBean.setListIndex(i);
                                        mMessageBean.setType(5);
                                        mMessageBean.setImUserId(items.getKey());
                                        // Colours the keyword inside the message text, which for
                                        // groups already carries the sender prefix.
                                        mMessageBean.setLightName(SpannableHelper.getColorText(mResources.getColor(R.color.blue_1EA6F3), mMessageInfo, keyword));
                                        searchList.add(mMessageBean);
                                    }
                                }
                            }
                        }
                    }
                    // The check runs only after a whole conversation has been scanned. Any
                    // non-zero size therefore stops once five or more matches exist, but one
                    // conversation can add many more first. Size 0 scans every conversation.
                    if (size != 0 && ListHelper.getListSize(searchList) > 4) {
                        break;
                    }
                }
            }
            if (size == 3 && ListHelper.isNotEmpty(searchList)) {
                boolean isMoreHistory = false;
                // isMoreHistory is decided before removeMore changes the list, so exactly three
                // matches get no more-history row, while five matches get one.
                if (ListHelper.getListSize(searchList) > 3) {
                    isMoreHistory = true;
                }
                ListHelper.removeMore(searchList, 3);
                // The header rows go in at fixed positions 0 and 1, ahead of the results. The
                // first argument is the string resource the adapter shows, and the second is the
                // type code.
                searchList.add(0, new IMMessageMultiBean(0, 8));
                searchList.add(1, new IMMessageMultiBean(R.string.messageHistory, 1));
                if (isMoreHistory) {
                    searchList.add(new IMMessageMultiBean(R.string.imMoreHistory, 21));
                }
            }
            e.onNext(searchList);
            e.onComplete();
            // This is posted from the worker after completion, so subscribers learn whether this
            // keyword matched anything.
            EventBus.getDefault().post(new MessageSearchEventBus(keyword, ListHelper.isNotEmpty(searchList)));
        }, e -> {
            mIView.showList((List<IMMessageMultiBean>) e);
            // Load-more state is updated after every search through the base presenter's handler.
            handleLoadMoreStatus(mIView, 10000);
        });
    }
}
