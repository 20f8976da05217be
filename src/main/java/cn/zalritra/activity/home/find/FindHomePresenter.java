/*
 * Fetches find-home data through FindModel and hands each result to the view. Every request is
 * passed through request() with compose and registered with addDisposable, so pending requests can
 * be disposed together. Failures go to handleError, and getCanteen passes a different first flag
 * from the other two.
 */
package cn.zalritra.activity.home.find;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.MonitorBean;
import cn.zalritra.net.FindModel;

public class FindHomePresenter extends EwPresenter implements FindHomeContract.IPresenter {

    FindHomeContract.IView mIView;

    public FindHomePresenter(FindHomeContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getCanteen() {
        // The parsed list is passed on unchanged; the fragment checks for empty itself.
        addDisposable(FindModel.getInstance().getTakWayShow()
                .compose(request())
                .subscribe(request -> mIView.
                        showList(getResponseList(request)), throwable -> handleError(throwable, mIView
                        , false, false)));
    }

    @Override
    public void getCarInfo() {
        addDisposable(FindModel.getInstance().getCarInfo()
                .compose(request())
                .subscribe(request -> mIView.
                        openCar(), throwable -> handleError(throwable, mIView
                        , true, false)));
    }

    @Override
    public void checkMonitor() {
        addDisposable(FindModel.getInstance().getMonitor()
                .compose(request())
                .subscribe(request -> {
                    // The monitor URL may be empty; showMonitor then only closes the loading
                    // dialog.
                    MonitorBean bean = getResponseBean(request);
                    mIView.showMonitor(bean.getMonitorUrl());
                }, throwable -> handleError(throwable, mIView
                        , true, false)));
    }
}
