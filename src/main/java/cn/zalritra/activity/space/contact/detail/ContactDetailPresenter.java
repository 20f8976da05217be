/*
 * Fetches one contact's detail and passes it to the view. getDetail chooses the source by id:
 * SpaceModel looks up an employee id above 0, and IMModel looks up the IM user id otherwise. Both
 * calls return the same response type, so a single subscription handles either source.
 */
package cn.zalritra.activity.space.contact.detail;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.net.IMModel;
import cn.zalritra.net.SpaceModel;

import io.reactivex.Observable;

public class ContactDetailPresenter extends EwPresenter implements ContactDetailContract.IPresenter {
    ContactDetailContract.IView mIView;

    public ContactDetailPresenter(ContactDetailContract.IView baseView) {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void getDetail(long id, String imUserId) {
        Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> observable = id > 0
                ? SpaceModel.getInstance().getContactDetail(id)
                : IMModel.getInstance().getContactDetailByImId(imUserId);
        addDisposable(observable.compose(request()).subscribe(result -> {
            ContactDetailBean bean = getResponseBean(result);
            // A missing bean is dropped, so showDetail is never called with null.
            if (bean != null) {
                mIView.showDetail(bean);
            }
        }, throwable -> handleError(throwable, mIView, true, true)));
    }
}
