/*
 * Loads a group's members for the mention screen. getList requests them from IMModel, converts
 * each IMFriend into an IMFriendSide inside map, and passes the finished list to the view's
 * showList. Any error in the request or the mapping goes to handleError with the view. The whole
 * chain is registered through addDisposable, so it is held together with the presenter's other
 * subscriptions.
 */
package cn.zalritra.activity.message.atfriend;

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

public class AtFriendPresenter extends EwPresenter implements AtFriendContract.IPresenter
{
    AtFriendContract.IView mIView;

    public AtFriendPresenter(AtFriendContract.IView baseView)
    {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void getList(String groupId)
    {
        addDisposable(IMModel.getInstance().getGroupFriend(groupId).compose(request())
                             .map(new Function<RxCacheResult<ResponseList<IMFriend>>, List<IMFriendSide>>()
                             {
                                 @Override
                                 public List<IMFriendSide> apply(RxCacheResult<ResponseList<IMFriend>> response) throws Exception
                                 {
                                     // The list is created before the check, so a response with no
                                     // friends still gives showList an empty list, never null.
                                     List<IMFriendSide> list = Lists.newArrayList();
                                     List<IMFriend> friends = getResponseList(response);
                                     if (ListHelper.isNotEmpty(friends))
                                     {
                                         // Items keep the response order: three friends in give
                                         // three IMFriendSide entries in the same order.
                                         Stream.of(friends).forEach(item -> list.add(new IMFriendSide(item)));
                                     }
                                     return list;
                                 }
                             }).subscribe(list -> mIView.showList(list),
                        throwable -> handleError(throwable, mIView, true, true)

                ));
    }

}
