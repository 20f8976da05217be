/*
 * Loads haircut booking info and submits bookings through FindModel, delivering results to the
 * view given at construction. Each request is composed with request() and registered via
 * addDisposable. Replies are unwrapped by getResponseList or getResponseBean, and errors go to
 * handleError.
 */
package cn.zalritra.activity.find.haricut;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.HaircutInfoBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.net.FindModel;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import java.util.List;

public class HaircutPresenter extends EwPresenter implements HaircutContract.IPresenter, IBusinessConst, IConst {
    HaircutContract.IView mIView;

    public HaircutPresenter(HaircutContract.IView iView) {
        super(iView);
        mIView = iView;
    }

    @Override
    public void getHaricutOrder() {
        addDisposable(FindModel.getInstance().getHaricutInfo()
                .compose(request())
                .subscribe(requestBeanRxCacheResult -> {
                            List<HaircutInfoBean> haircutInfoList = getResponseList(requestBeanRxCacheResult);
                            mIView.showHaricutOrder(haircutInfoList);
                        },
                        throwable -> handleError(throwable, mIView, true, true)));
    }

    @Override
    public void uploadHaricutOrder(int type, String startTime, String endTime) {
        addDisposable(FindModel.getInstance().uploadHaricutInfo(type, startTime, endTime)
                .compose(request())
                .subscribe(requestBeanRxCacheResult -> {
                    SuccessBeen responseBean = getResponseBean(requestBeanRxCacheResult);
                    // The view receives only the success flag. On an error only handleError runs,
                    // so uploadHaricutOrderCallBack is not called from that path.
                    mIView.uploadHaricutOrderCallBack(responseBean.isSucceed());
                },throwable -> handleError(throwable, mIView, true)));
    }
}
