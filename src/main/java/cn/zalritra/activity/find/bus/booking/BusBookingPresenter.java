/*
 * Sends a bus seat reservation and reports the outcome to the booking view.
 */
package cn.zalritra.activity.find.bus.booking;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.SpaceModel;

public class BusBookingPresenter extends EwPresenter implements BusBookingContract.IPresenter {
    BusBookingContract.IView mIView;

    public BusBookingPresenter(BusBookingContract.IView iView) {
        super(iView);
        mIView = iView;
    }

    @Override
    public void book(long busId, long stationId) {
        // The response body is not read: any success calls showBookSuccess, and a failure goes to
        // handleError with false as the last argument.
        addDisposable(SpaceModel.getInstance().reservationBus(busId, stationId)
                .compose(request())
                .subscribe(result -> mIView.showBookSuccess(), throwable -> handleError(throwable, mIView, true, false)));
    }
}
