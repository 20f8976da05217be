/*
 * Loads the park home screen and a few side requests, and turns the server's home query into the
 * lists the view draws. getParkHome subscribes to a result that carries an isCache flag, and
 * passes each emitted result to handleRequest. handleRequest builds banner image URLs and puts the
 * approval count on the first audit application. It calls showParkHome only when at least one of
 * five lists has items, then stops the loading view. Config, chart click, message-read and QR-scan
 * calls go to an AppPresenter that is created on first use. Errors from the update check and the
 * weather request are dropped.
 */
package cn.zalritra.activity.home.park;

import cn.zalritra.core.android.AppHelper;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.ApplicationBean;
import cn.zalritra.module.business.EnterpriseBean;
import cn.zalritra.module.business.HomeActivityBean;
import cn.zalritra.module.business.NoticeBean;
import cn.zalritra.module.business.ParkBannerBean;
import cn.zalritra.module.business.ParkHomeBean;
import cn.zalritra.module.response.ResponseQuery;
import cn.zalritra.net.FindModel;
import cn.zalritra.net.ParkModel;
import cn.zalritra.net.UserModel;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.SmartImageView;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.Observable;

import java.util.List;

/**
 * desc : 首页Presenter
 */
public class ParkHomePresenter extends EwPresenter implements ParkHomeContract.IPresenter, IAppUrlConst, IConst {

    ParkHomeContract.IView mIView;
    /**
     * Stays null until one of the delegating methods first calls getAppPresenter.
     */
    AppContract.IPresenter mAppPresenter;

    public ParkHomePresenter(ParkHomeContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    /**
     * The first call creates the AppPresenter with the same view and registers it through
     * addPresenter, and later calls reuse that instance.
     */
    private AppContract.IPresenter getAppPresenter() {
        if (mAppPresenter == null) {
            addPresenter(mAppPresenter = new AppPresenter(mIView));
        }
        return mAppPresenter;
    }

    @Override
    public void getParkHome(boolean showToast, boolean refresh) {
        Observable<RxCacheResult<ResponseQuery<ParkHomeBean>>> observable;
        observable = ParkModel.getInstance().getParkHome();
        // Errors go to handleError, which receives showToast, so callers decide whether a failed
        // load shows a toast.
        addDisposable(observable.compose(request())
                .subscribe(request -> handleRequest(request)
                        , throwable -> handleError(throwable, mIView, showToast, false)));
    }

    private void handleRequest(RxCacheResult<ResponseQuery<ParkHomeBean>> request) {
        ResponseQuery<ParkHomeBean> parkHomeBean = request.getResultModel();
        // A missing response or a missing query is handed to handleDataNull, and the screen is not
        // rendered from it.
        if (parkHomeBean == null || parkHomeBean.getResponseData().getQuery() == null) {
            handleDataNull(request, mIView);
        } else {
            List<ParkBannerBean> beanList = parkHomeBean.getResponseData().getQuery().getBanerquery();
            // Holds one URL per banner, in banner order, so it lines up with beanList; it stays
            // empty when there are no banners.
            List<String> urls = Lists.newArrayList();
            if (!ListHelper.isEmpty(beanList)) {
                Stream.of(beanList).forEach(item -> urls.add(SmartImageView.getUrlId(item.getImageId())));
            }
            List<ApplicationBean> apps = parkHomeBean.getResponseData().getQuery().getApplicationQueries();

            //审批数量提示
            if (parkHomeBean.getResponseData().getQuery().getApprovalNum() > 0) {
                // Only the first application whose URL contains "/app/audit" gets the count. For
                // example, with approvalNum 3 and matches at index 2 and 4, only index 2 shows 3.
                for (int i = 0; i < ListHelper.getListSize(apps); i++) {
                    if (StringHelper.containString(apps.get(i).getUrl(), "/app/audit")) {
                        apps.get(i).setNoReadCount(parkHomeBean.getResponseData().getQuery().getApprovalNum());
                        break;
                    }
                }
            }
            List<NoticeBean> noticeBeans = parkHomeBean.getResponseData().getQuery().getNotices();
            List<HomeActivityBean> hotActivityBeen = parkHomeBean.getResponseData().getQuery().getActivityHotIndexQueries();
            List<EnterpriseBean> enterpriseBeans = parkHomeBean.getResponseData().getQuery().getCompanys();
            // When all five lists are empty, showParkHome is skipped, so the view keeps whatever
            // it showed before, but loading still stops below.
            if (!ListHelper.isEmpty(beanList)
                    || !ListHelper.isEmpty(apps)
                    || !ListHelper.isEmpty(hotActivityBeen)
                    || !ListHelper.isEmpty(noticeBeans)
                    || !ListHelper.isEmpty(enterpriseBeans)) {
                mIView.showParkHome(beanList, urls, apps, hotActivityBeen, noticeBeans, enterpriseBeans, parkHomeBean.getResponseData().getQuery().getReadNum(), request.isCache());
            }
            mIView.stopLoadingView();
        }
    }

    @Override
    public void getUpdateApp() {
        // Sends the current version name for the server to compare, and the empty error handler
        // leaves the view untouched when the check fails.
        addDisposable(UserModel.getInstance().updateCheck(AppHelper.getVersionName())
                .compose(request())
                .subscribe(response -> mIView.updateInfo(getResponseBean(response)), throwable -> {
                }));
    }

    @Override
    public void getConfig() {
        getAppPresenter().getConfig();
    }

    @Override
    public void echartsOneClick() {
        getAppPresenter().echartsOneClick();
    }

    @Override
    public void setSystemMessageRead(String id) {
        getAppPresenter().setSystemMessageRead(id);
    }

    @Override
    public void handleScanQrCode(String result) {
        getAppPresenter().handleScanQrCode(result);
    }

    @Override
    public void getWeather() {
        // A failed weather request is dropped silently, and the view is not updated.
        addDisposable(FindModel.getInstance().getWeatherInfo().compose(request())
                .subscribe(weather -> mIView.updateWeather(getResponseBean(weather)), throwable -> {
                }));
    }

}
