/*
 * Loads the friends who can still join a group, caches them for local search, and submits the
 * chosen ones. getList builds the list on an IO thread, stores a copy in mList and shows the
 * result on the main thread. searchListLocal filters only that cache, so it has nothing to work
 * with until a load succeeds. After the server accepts, addMember saves a local tip, sends a
 * command message to the group and posts refresh events.
 */
package cn.zalritra.activity.message.groupmemberadd;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.IMMemberEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.business.IMGroupAddCMD;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.groupsearch.SearchImageBean;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.eventbus.ChatListEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberAddPresenter extends EwPresenter implements GroupMemberAddContract.IPresenter {

    GroupMemberAddContract.IView mIView;
    /**
     * Unfiltered copy of the last loaded list; it is written on the IO thread and read by
     * searchListLocal, and stays null until getList first succeeds.
     */
    List<IMFriendSide> mList;

    public GroupMemberAddPresenter(GroupMemberAddContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(String groupId) {
        addDisposable(IMModel.getInstance().groupFriendExceptExist(groupId)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    List<IMFriendSide> list = Lists.newArrayList();
                    List<IMFriend> friends = getResponseList(response);
                    if (ListHelper.isNotEmpty(friends)) {
                        Stream.of(friends)
                                .forEach(item -> list.add(new IMFriendSide(item)));
                    }
                    // The cache is a separate copy, so the list passed to the view and the one
                    // used for filtering do not share storage.
                    mList = Lists.newArrayList(list);
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            mIView.showList(list);
                        },
                        throwable -> handleError(throwable, mIView, true, true)));
    }


    @Override
    public void addMember(List<SearchImageBean> list, String groupId) {
        // With size 0, members is an empty array and the request is still sent.
        int size = ListHelper.getListSize(list);
        List<IMGroupAddCMD> cmdList = Lists.newArrayList();
        StringBuilder allName = new StringBuilder();
        String[] members = new String[size];
        // One pass fills the id array for the request, one command entry per member, and a display
        // string joined with 、; names A, B and C give A、B、C.
        for (int i = 0; i < size; i++) {
            members[i] = list.get(i).getImUserId();
            if (i > 0) {
                allName.append("、");
            }
            cmdList.add(new IMGroupAddCMD(list.get(i).getName(), list.get(i).getImUserId()));
            allName.append(list.get(i).getName());
        }

        // The tip and the command message come only after the server call succeeds, so a failed
        // request leaves nothing in the chat.
        addDisposable(IMModel.getInstance().addGroupMember(groupId, members)
                .compose(request())
                .subscribe(request -> {
                            // The joined names fill the groupTipFirst template, which is saved as
                            // a local group message under the current user's IM id.
                            String inviStr = BaseApplication.getApplication().getString(R.string.groupTipFirst, allName.toString());
                            ChatHelper.saveLocalMessage(groupId, AppInfo.getInstance().getImUserId(), inviStr, EMMessage.ChatType.GroupChat);
                            // The command names the current user as the inviter and cmdList as the
                            // added members, under the groupAddMembers action.
                            ChatHelper.sendCmdMessageAddGroupMember(
                                    groupId, "groupAddMembers", new IMGroupAddCMD(AppInfo.getInstance().getUserInfo().getName(), AppInfo.getInstance().getImUserId())
                                    , cmdList);
                            mIView.addStatus(true);
                            // These are posted after addStatus so listeners can reload member data
                            // and the chat list.
                            EventBus.getDefault().post(new IMMemberEventBus());
                            EventBus.getDefault().post(new ChatListEventBus());
                        },
                        throwable -> handleError(throwable, mIView, true, false)));
    }

    @Override
    public void searchListLocal(String str) {
        // An empty query restores a fresh copy of the full cache; if nothing has loaded yet, the
        // view keeps its current list.
        if (StringHelper.isEmpty(str)) {
            if (mList != null) {
                mIView.showList(Lists.newArrayList(mList));
            }
            return;
        }
        // A cached entry matches when the query appears in its name or in its pinyin.
        runThread(e -> {
            List<IMFriendSide> newList = Lists.newArrayList();
            if (ListHelper.isNotEmpty(mList)) {
                Stream.of(mList)
                        .filter(item -> StringHelper.containString(item.getItem().getName(), str) || StringHelper.containString(item.getPinyin(), str))
                        .forEach(item -> newList.add(item));
                // Emission happens only when the cache has entries; with an empty cache nothing is
                // emitted, so the view is not updated.
                e.onNext(newList);
                e.onComplete();
            }
        }, list -> mIView.showList((ArrayList<IMFriendSide>) list));
    }


}
