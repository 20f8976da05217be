/*
 * Carries out the apply screen's three requests against the shared ParkModel. Each one passes
 * through request(), is registered through addDisposable, and sends its result or its error back
 * to the view given in the constructor.
 */
package cn.zalritra.activity.space.schedule.apply;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.ParkModel;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ApplyPresenter extends EwPresenter implements ApplyContract.IPresenter {

    ApplyContract.IView mIView;

    public ApplyPresenter(ApplyContract.IView IView) {
        super(IView);
        mIView = IView;
    }

    @Override
    public void getApply(int approvalType) {
        // The response is unwrapped into the form bean. Errors go through the four-argument
        // handleError with both flags true.
        addDisposable(ParkModel.getInstance()
                .getApproval(approvalType)
                .compose(request())
                .subscribe(responseDataRxCacheResult -> mIView.showList(getResponseBean(responseDataRxCacheResult))
                        , throwable -> handleError(throwable, mIView, true, true)));
    }

    @Override
    public void submit(int approvalType, String companyId, HashMap<String, Object> stringBeanHashMap, LinkedHashMap<String, Object> editTexts){
        // The companyId and both maps are passed to the model exactly as the view built them.
        addDisposable(ParkModel.getInstance()
                .submitApply(approvalType, companyId,stringBeanHashMap,editTexts)
                .compose(request())
                .subscribe(responseDataRxCacheResult -> mIView.showSuccess()
                        , throwable -> handleError(throwable, mIView)));
    }

    @Override
    public void getCompanyList() {
        // The list is unwrapped with getResponseList. Its error call differs from getApply's only
        // in a last flag of false.
        addDisposable(ParkModel.getInstance()
                .getCompanyList()
                .compose(request())
                .subscribe(responseDataRxCacheResult -> mIView.showCompanyList(getResponseList(responseDataRxCacheResult))
                , throwable -> handleError(
                        throwable, mIView, true, false)));
    }
}
