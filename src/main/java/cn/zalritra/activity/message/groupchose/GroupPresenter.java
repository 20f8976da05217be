/*
 * Backs the contact picker. getList loads group-eligible friends on an io thread, wraps them as
 * IMFriendSide and caches a copy in mList, which searchListLocal filters. groupUp turns the picked
 * entries into a title, a member id array and up to nine avatar ids. requestGroup then creates the
 * group, fetches it as an EMGroup, stores the avatars and a local invitation message, and calls
 * groupCallBack on the main thread.
 */
package cn.zalritra.activity.message.groupchose;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.business.IMAddGroupBean;
import cn.zalritra.module.business.IMGroupBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.groupsearch.SearchImageBean;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.GroupHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupPresenter extends EwPresenter implements GroupContract.IPresenter {

    GroupContract.IView mIView;
    /**
     * Holds the full unfiltered list from the last successful load, and is null until then.
     */
    List<IMFriendSide> mList;

    public GroupPresenter(GroupContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList() {
        addDisposable(IMModel.getInstance().getGroupFriendList()
                .subscribeOn(Schedulers.io())
                .map(new Function<RxCacheResult<ResponseList<IMFriend>>, List<IMFriendSide>>() {
                    @Override
                    public List<IMFriendSide> apply(RxCacheResult<ResponseList<IMFriend>> response) throws Exception {
                        List<IMFriendSide> list = Lists.newArrayList();
                        List<IMFriend> friends = getResponseList(response);
                        if (ListHelper.isNotEmpty(friends))
                            Stream.of(friends).forEach(item -> {
                                list.add(new IMFriendSide(item));
                            });
                        // A separate copy is cached, so the list handed to the view and the filter
                        // source are different objects.
                        mList = Lists.newArrayList(list);
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mIView.showList(list), throwable -> handleError(throwable, mIView, true, true)));
    }

    @Override
    public void searchListLocal(String str) {
        if (StringHelper.isEmpty(str)) {
            // Empty text restores the full list as a fresh copy, or an empty list if nothing has
            // loaded yet.
            mIView.showList(mList == null ? Lists.<IMFriendSide>newArrayList() : Lists.newArrayList(mList));
            return;
        }
        runThread(e -> {
            List<IMFriendSide> newList = Lists.newArrayList();
            if (ListHelper.isNotEmpty(mList)) {
                // A contact matches when containString holds for its name or for its pinyin.
                Stream.of(mList).filter(item ->
                        StringHelper.containString(item.getItem().getName(), str)
                                || StringHelper.containString(item.getPinyin(), str)
                ).forEach(item -> newList.add(item));
                // A result is emitted only when the cache has entries; otherwise the shown list
                // stays as it was.
                e.onNext(newList);
                e.onComplete();
            }
        }, list -> {
            // The cast holds because the list was built by Lists.newArrayList, which returns an
            // ArrayList.
            mIView.showList((ArrayList<IMFriendSide>) list);
        });
    }

    @Override
    public void groupUp(List<SearchImageBean> list) {
        StringBuilder groupName = new StringBuilder(AppInfo.getInstance().getUserInfo().getName());
        groupName.append("、");
        StringBuilder allName = new StringBuilder();
        int size = ListHelper.getListSize(list);
        // Slot 0 holds the user's own avatar, followed by one slot per pick, with at most nine
        // slots in total. Three picks give 4 slots; eight or more picks give 9, so only the first
        // 8 picks' avatars are kept.
        String[] imageId = new String[size >= 8 ? 9 : size + 1];
        String[] members = new String[size];
        imageId[0] = AppInfo.getInstance().getUserInfo().getHeadImgId();
        for (int i = 0; i < size; i++) {
            // Only the first four picked names go into the title, while allName collects every
            // name; both use the 、 separator.
            if (i > 0) {
                if (i < 4) groupName.append("、");
                allName.append("、");
            }
            if (i < 4) groupName.append(list.get(i).getName());
            String imUserId = list.get(i).getImUserId();
            // A pick equal to the current user's IM id leaves its members slot null.
            if (!StringHelper.sameString(imUserId, AppInfo.getInstance().getImUserId()))
                members[i] = imUserId;
            if (i + 1 < imageId.length) imageId[i + 1] = StringHelper.formatString(list.get(i).getHeadImageId());
            allName.append(list.get(i).getName());
        }
        // Titles longer than 20 characters are cut to 20 and end with "...": a 26-character title
        // becomes its first 20 characters plus the dots.
        if (groupName.length() > 20) {
            groupName.setLength(20);
            groupName.append("...");
        }
        requestGroup(members, groupName.toString(), allName.toString(), imageId);
    }

    private void requestGroup(String[] members, String groupName, String allName, String[] imageId) {
        IMAddGroupBean imAddGroupBean = new IMAddGroupBean();
        imAddGroupBean.setImages(imageId);
        imAddGroupBean.setFromImUserId(AppInfo.getInstance().getImUserId());
        imAddGroupBean.setFromUserName(AppInfo.getInstance().getUserInfo().getName());
        imAddGroupBean.setBaseImUserIds(members);
        // The creator's id and name, the member ids and the avatar ids travel as JSON in the group
        // description.
        String desc = new Gson().toJson(imAddGroupBean);
        addDisposable(IMModel.getInstance().addGroup(groupName, members, desc)
                .subscribeOn(Schedulers.io())
                .map(request -> {
                    IMGroupBean bean = getResponseBean(request);

                    EMGroup emGroup = ChatHelper.getGroupInfoServer(bean.getGroupId());
                    return emGroup;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    String inviStr = BaseApplication.getApplication().getString(R.string.groupTipFirst, allName.toString());
                    // The avatars and the invitation text naming every member are stored under the
                    // new group id before the view opens the chat.
                    GroupHelper.saveGroupImage(group.getGroupId(), imageId);
                    ChatHelper.saveLocalMessage(group.getGroupId(), AppInfo.getInstance().getImUserId(), inviStr, EMMessage.ChatType.GroupChat);
                    mIView.groupCallBack(group, allName.toString());
                }, throwable -> handleError(throwable, mIView, true, false)));
    }
}
