/*
 * Presenter for the group-settings view. For each operation it calls the ChatHelper chat side and
 * IMModel's server side, then reports to the view on the main thread. getList uses io and main
 * schedulers directly, while exit and saveGroupTitle do their work in runThread and pass a Boolean
 * to a result callback.
 */
package cn.zalritra.activity.message.groupsetting;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.GroupFriendMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IBusinessConst;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupSettingPresenter extends EwPresenter implements GroupSettingContract.IPresenter, IMultiTypeConst, IBusinessConst {
    GroupSettingContract.IView mIView;

    public GroupSettingPresenter(GroupSettingContract.IView baseView) {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void getList(String easeMobGroupId) {
        addDisposable(IMModel.getInstance().getGroupFriend(easeMobGroupId)
                .subscribeOn(Schedulers.io())
                .map(new Function<RxCacheResult<ResponseList<IMFriend>>, List<GroupFriendMultiBean>>() {
                    @Override
                    public List<GroupFriendMultiBean> apply(RxCacheResult<ResponseList<IMFriend>> request) throws Exception {
                        // A null or empty member list still produces the add tool, so the grid is
                        // never empty.
                        List<IMFriend> data = getResponseList(request);
                        List<GroupFriendMultiBean> groupUserList = Lists.newArrayList();
                        if (ListHelper.isNotEmpty(data)) {
                            Stream.of(data).forEach(item -> groupUserList.add(new GroupFriendMultiBean(item)));
                        }
                        // Order is members, then add tool, then remove tool. For example, 3
                        // members give 5 items for the owner and 4 for anyone else.
                        groupUserList.add(new GroupFriendMultiBean(R.drawable.ic_svg_im_add, 19));

                        // Ownership is checked against the current user's IM id, so only the owner
                        // sees the remove tool.
                        boolean isOwner = ChatHelper.isGroupOwner(easeMobGroupId, AppInfo.getInstance().getImUserId());

                        if (isOwner) {
                            groupUserList.add(new GroupFriendMultiBean(R.drawable.ic_svg_im_del, 20));
                        }

                        return groupUserList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request -> mIView.showList(request), throwable -> handleError(throwable, mIView, true, false)));

    }

    @Override
    public void exit(String imGroupId, String mImId, boolean isOwner) {
        runThread(e -> {
            boolean status;
            // The owner disbands the group instead of leaving it; either call returns whether the
            // chat side succeeded.
            if (isOwner) {
                status = ChatHelper.destroyGroup(imGroupId);
            } else {
                status = ChatHelper.exit(imGroupId);
            }

            if (status) {
                // The server call removes mImId, passed as a one-element array, and starts only
                // after the chat side succeeded.
                addDisposable(IMModel.getInstance().exitGroup(imGroupId, new String[]{mImId}, 1)
                        .compose(request())
                        .subscribe(request -> mIView.exitStatus(true), throwable -> handleError(throwable, mIView, true, false)));
            }

            // The view gets a chat-side failure here; success is reported only when the server
            // call returns.
            e.onNext(status);
            e.onComplete();
        }, back -> {
            // True is ignored because success comes from the server subscription; if that call
            // fails, handleError runs instead.
            if (!(Boolean) back) {
                mIView.exitStatus(false);
            }
        });
    }

    @Override
    public void saveGroupTitle(String easeGroupId, String name) {
        runThread(e -> {
            boolean editGroupStatus = ChatHelper.editGroupName(easeGroupId, name);
            if (editGroupStatus) {
                // After a successful chat rename, the group info is refreshed, the server record
                // is updated, and an "updateGroupName" command message is sent to the group.
                ChatHelper.getGroupInfoServer(easeGroupId);
                // Both server callbacks are empty, so a server failure does not change what the
                // view is told.
                IMModel.getInstance()
                        .editImGroup(easeGroupId, name)
                        .compose(request())
                        .subscribe(request -> {
                        }, throwe -> {
                        });

                ChatHelper.sendCmdMessage(easeGroupId, "updateGroupName");
            }

            e.onNext(editGroupStatus);
            e.onComplete();
        }, onNext -> {
            if ((Boolean) onNext) {
                mIView.editGroupName(name);
            } else {
                mIView.editGroupName(null);
            }
        });

    }
}
