/*
 * Contract between the meeting-room list screen and its loader: the presenter fetches the two
 * filter lists and a day's rooms, and answers through the matching show method of the view.
 */
package cn.zalritra.activity.space.meeting.list;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.BuildingBean;
import cn.zalritra.module.business.meeting.MeetingRoomBean;
import cn.zalritra.module.business.meeting.MeetingRoomType;

import java.util.List;

public interface MeetingListContract {

    interface IPresenter extends BasePresenter {
        /**
         * 楼宇及其会议室、会议室规格：列表的两个筛选
         */
        void getFilters();

        /**
         * day 为 yyyy-MM-dd；buildId、roomId、type 为 0 时不按它筛选
         */
        void getRoomList(long buildId, long roomId, String day, int type);
    }

    interface IView extends BaseView<IPresenter> {
        void showBuildings(List<BuildingBean> list);

        void showRoomTypes(List<MeetingRoomType> list);

        /**
         * May be called with null or an empty list when the day has no rooms; the view then shows
         * its empty row.
         */
        void showRooms(List<MeetingRoomBean> list);
    }
}
