/*
 * Fetches the meeting-list data and hands each response to the view. getFilters issues two
 * independent requests, one for buildings and one for room types, whose results can reach the view
 * in either order. getRoomList loads one day's rooms. Every subscription is registered through
 * addDisposable.
 */
package cn.zalritra.activity.space.meeting.list;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.meeting.MeetingRoomBean;
import cn.zalritra.module.request.MeetingBeanRequest;
import cn.zalritra.net.ParkModel;

import java.util.List;

/**
 * Loads the filters and the day's rooms for the meeting-room list.
 */
public class MeetingListPresenter extends EwPresenter implements MeetingListContract.IPresenter {

    /**
     * The same view that is passed to the base class, kept for the show callbacks.
     */
    MeetingListContract.IView mIView;

    public MeetingListPresenter(MeetingListContract.IView iView) {
        super(iView);
        mIView = iView;
    }

    @Override
    public void getFilters() {
        addDisposable(ParkModel.getInstance().getBuildingList()
                .compose(request())
                .subscribe(result -> mIView.showBuildings(getResponseList(result)),
                        throwable -> handleError(throwable, mIView, false, false)));
        addDisposable(ParkModel.getInstance().getMeetingRoomType()
                .compose(request())
                .subscribe(result -> mIView.showRoomTypes(getResponseList(result)),
                        throwable -> handleError(throwable, mIView, false, false)));
    }

    @Override
    public void getRoomList(long buildId, long roomId, String day, int type) {
        // One page of 50 holds a day's rooms.
        addDisposable(ParkModel.getInstance().getMeetingRoomList(0, buildId, roomId, day, type)
                .compose(request())
                .subscribe(result -> {
                    MeetingBeanRequest bean = getResponseBean(result);
                    // A missing response body becomes a null list, which the view turns into its
                    // empty row.
                    List<MeetingRoomBean> list = bean == null ? null : bean.getMeetRoomlist();
                    mIView.showRooms(list);
                    // no further page; an empty day shows the list's own empty row
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list), false, false);
                }, throwable -> handleError(throwable, mIView, true, false)));
    }
}
