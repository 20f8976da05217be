/*
 * Loads notices for the list screen and tracks which ones the current user has read. getList
 * fetches the whole notice set in one request and, for each notice, replaces its read flag with
 * the value UserModel reports for that notice id and user id before handing the list to the view.
 * setRead writes that flag, and errors go to the shared handler with the view and the refresh
 * flag.
 */
package cn.zalritra.activity.mine.message.notice;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.net.UserModel;
import cn.zalritra.publicvalue.AppInfo;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.functions.Function;

import java.util.List;

/** 类名称：ParkNoticePresenter
 ** 类描述：通知公告
 **/
public class ParkNoticePresenter extends EwPresenter implements ParkNoticeContract.IPresenter{

    ParkNoticeContract.IView mIView;

    public ParkNoticePresenter(ParkNoticeContract.IView baseView) {
        super(baseView);
        mIView=baseView;
    }

    @Override
    public void getList(boolean pullRefresh) {
        // The page is reset and the limit set high on every call, whatever pullRefresh says;
        // getMessageNotice takes no page argument, so a load-more call repeats the same full
        // request.
        mPage=0;
        mLimit=100000;
        addDisposable(UserModel.getInstance().getMessageNotice()
                .compose(this.<RxCacheResult<ResponseList<ParkNoticeBean>>>request())
                .map(new Function<RxCacheResult<ResponseList<ParkNoticeBean>>, List<ParkNoticeBean>>() {
                    @Override
                    public List<ParkNoticeBean> apply(RxCacheResult<ResponseList<ParkNoticeBean>> responseListRxCacheResult) throws Exception {
                        List<ParkNoticeBean> list= getResponseList(responseListRxCacheResult);
                        // Each notice's read flag is overwritten with the stored value for this
                        // notice and the current user, so what the server sent for read state is
                        // not what gets shown.
                        if (ListHelper.isNotEmpty(list)){
                            Stream.of(list).forEach(value -> {
                                boolean isRead= UserModel.getInstance().getApproveNoticeIsRead(value.getId(), 1, AppInfo.getInstance().getUserId());
                                value.setRead(isRead);
                            });
                        }
                        // An empty result is swapped for a fresh ArrayList, so the subscriber gets
                        // a list it can size and display.
                        if (ListHelper.isEmpty(list)){
                            list= Lists.newArrayList();
                        }
                        return list;
                    }
                })
                .subscribe(parkNoticeBeans -> handleRequest(parkNoticeBeans), throwable -> handleError(throwable, mIView, true, pullRefresh)));
    }

    @Override
    public void setRead(long id) {
        UserModel.getInstance().setApproveNoticeRead(id, 1, AppInfo.getInstance().getUserId());
    }

    /**
     * The shown list is always replaced, since first is true, and the item count goes to
     * handleLoadMoreStatus to set the load-more state.
     */
    private void handleRequest(List<ParkNoticeBean> list){
        mIView.showList(list, true);
        handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
    }
}
