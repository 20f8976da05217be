/*
 * Loads the friend list for FriendContract's view. It requests the list from IMModel, wraps each
 * IMFriend in an IMFriendSide and passes the result to showList, or reports the failure through
 * handleError with the view.
 */
package cn.zalritra.activity.message.friend;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.net.IMModel;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.functions.Function;

import java.util.List;

public class FriendPresenter extends EwPresenter implements FriendContract.IPresenter {

    FriendContract.IView mIView;

    public FriendPresenter(FriendContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList() {
        addDisposable(IMModel.getInstance().getFriendList()
                .compose(request())
                .map(new Function<RxCacheResult<ResponseList<IMFriend>>, List<IMFriendSide>>() {
                    @Override
                    public List<IMFriendSide> apply(RxCacheResult<ResponseList<IMFriend>> response) throws Exception {
                        // The list starts empty, so a null or empty response yields an empty list
                        // rather than null, and the fragment shows its empty view.
                        List<IMFriendSide> list = Lists.newArrayList();
                        List<IMFriend> friends = getResponseList(response);
                        if (ListHelper.isNotEmpty(friends))
                            Stream.of(friends).forEach(item -> {
                                // One wrapper per friend, keeping the response's order.
                                list.add(new IMFriendSide(item));
                            });
                        return list;
                    }
                })
                .subscribe(list -> mIView.showList(list), throwable -> handleError(throwable, mIView, true, true)));
    }
}
