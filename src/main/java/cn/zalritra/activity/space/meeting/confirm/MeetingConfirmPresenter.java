/*
 * Sends the booking request through ParkModel.bookMeeting and reports back to the view. On a
 * response it calls success(), and on an error it hands the throwable and the view to handleError.
 */
package cn.zalritra.activity.space.meeting.confirm;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.ParkModel;

public class MeetingConfirmPresenter extends EwPresenter implements MeetingConfirmContact.IPresenter {

    MeetingConfirmContact.IView mIView;

    public MeetingConfirmPresenter(MeetingConfirmContact.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void submit(long id, String start, String end, String people, String service, String mark, String peopleNum,int type) {
        // The subscription is handed to addDisposable, and the response value itself is never
        // read.
        addDisposable(ParkModel.getInstance().bookMeeting(id, start, end, people, service, mark, peopleNum,type)
                .compose(request())
                .subscribe(bookingResponse -> {
                    mIView.success();
                }, throwable -> {
                    handleError(throwable, mIView, true, false);
                }));
    }
}
