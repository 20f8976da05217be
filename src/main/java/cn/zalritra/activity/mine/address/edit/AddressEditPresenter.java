/*
 * Sends address edits and additions through the FindModel singleton, applying the shared request
 * transformer. On success it tells the view editSuccess, and errors go to the base handler. Each
 * subscription is registered with addDisposable so the base presenter holds it.
 */
package cn.zalritra.activity.mine.address.edit;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.FindModel;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import io.reactivex.disposables.Disposable;

public class AddressEditPresenter extends EwPresenter implements AddressEditContract.IPresenter, IBusinessConst, IConst {

    AddressEditContract.IView mIView;

    public AddressEditPresenter(AddressEditContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void editAddress(String addressId, String name, String phone, String detailAddress) {
        // Editing sends the existing address id along with the fields. The result body is ignored,
        // and only success matters.
        Disposable disposable = FindModel.getInstance()
                .editAddress(addressId, name, phone, detailAddress)
                .compose(request())
                .subscribe(requestBeanRxCacheResult -> {
                    mIView.editSuccess();
                }, throwable -> handleError(throwable, mIView, true));
        addDisposable(disposable);
    }

    @Override
    public void addAddress(String name, String phone, String detailAddress) {
        // Same flow as editAddress but without an id, so the view reacts the same way to both.
        Disposable disposable = FindModel.getInstance()
                .addAddress(name, phone, detailAddress)
                .compose(request())
                .subscribe(requestBeanRxCacheResult -> {
                    mIView.editSuccess();
                }, throwable -> handleError(throwable, mIView, true));
        addDisposable(disposable);
    }
}
