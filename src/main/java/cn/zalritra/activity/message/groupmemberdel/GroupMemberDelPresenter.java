/*
 * Lists a group's current members for removal, caches them for local search, and sends the removal
 * request. getList builds the list off the main thread, stores a copy in mList and shows it.
 * searchListLocal filters that cache and depends on a prior successful load. delMember sends only
 * user ids and then posts refresh events.
 */
package cn.zalritra.activity.message.groupmemberdel;

import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.IMMemberEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.groupsearch.SearchImageBean;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.hyphenate.easeui.eventbus.ChatListEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberDelPresenter extends EwPresenter implements GroupMemberDelContract.IPresenter {

    GroupMemberDelContract.IView mIView;
    /**
     * Full list from the last load, written on the IO thread; null until the first success.
     */
    List<IMFriendSide> mList;

    public GroupMemberDelPresenter(GroupMemberDelContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(String groupId) {
        addDisposable(IMModel.getInstance().getGroupFriend(groupId)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    List<IMFriendSide> list = Lists.newArrayList();
                    List<IMFriend> friends = getResponseList(response);

                    // The owner check runs once per load, so only a group owner is left out of
                    // their own list; other users still see themselves.
                    final boolean isOwner = ChatHelper.isGroupOwner(groupId, AppInfo.getInstance().getImUserId());
                    if (ListHelper.isNotEmpty(friends)) {
                        Stream.of(friends)
                                .forEach(item -> {
                                    //去除自己
                                    if (isOwner && StringHelper.sameString(item.getImUserId(), AppInfo.getInstance().getImUserId())) {
                                        return;
                                    }
                                    list.add(new IMFriendSide(item));
                                });
                    }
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
    public void delMember(List<SearchImageBean> list, String groupId) {
        // Only user ids go to the server; unlike adding, no names or chat messages are built.
        int size = ListHelper.getListSize(list);
        String[] members = new String[size];
        for (int i = 0; i < size; i++) {
            members[i] = list.get(i).getImUserId();
        }
        addDisposable(IMModel.getInstance().exitGroup(groupId, members, 0)
                .compose(request())
                .subscribe(request -> {
                    mIView.delStatus(true);
                    EventBus.getDefault().post(new IMMemberEventBus());
                    EventBus.getDefault().post(new ChatListEventBus());
                },throwable -> handleError(throwable, mIView, true, false)));
    }

    @Override
    public void searchListLocal(String str) {
        // An empty query shows a fresh copy of the whole cache, or nothing changes if no list has
        // loaded yet.
        if (StringHelper.isEmpty(str)) {
            if (mList != null) {
                mIView.showList(Lists.newArrayList(mList));
            }
            return;
        }
        // Entries match on name or pinyin containing the query.
        runThread(e -> {
            List<IMFriendSide> newList = Lists.newArrayList();
            if (ListHelper.isNotEmpty(mList)) {
                Stream.of(mList)
                        .filter(item -> StringHelper.containString(item.getItem().getName(), str) || StringHelper.containString(item.getPinyin(), str))
                        .forEach(item -> newList.add(item));
                // These calls run only when the cache is non-empty; otherwise the stream emits
                // nothing and the view keeps its list.
                e.onNext(newList);
                e.onComplete();
            }
        }, list -> mIView.showList((ArrayList<IMFriendSide>) list));
    }


}
