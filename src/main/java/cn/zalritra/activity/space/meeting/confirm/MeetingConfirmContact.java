/*
 * Groups the two sides of the meeting confirmation screen: the presenter submits a booking with
 * its times, details and type, and the view is told when it succeeded.
 */
package cn.zalritra.activity.space.meeting.confirm;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

public interface MeetingConfirmContact {

    interface IPresenter extends BasePresenter{
        void submit(long id,String start,String end,String people,String service,String mark,String peopleNum,int type);
    }

    interface IView extends BaseView<IPresenter>{
        void success();
    }

}
