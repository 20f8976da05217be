/*
 * Fetches the whole address list from FindModel and hands it to the view. The request is kept as a
 * disposable. On success the list goes to showList, and then the load-more state is set from its
 * size. On failure handleError reports to the same view.
 */
package cn.zalritra.activity.mine.address;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.AddressBean;
import cn.zalritra.net.FindModel;

import java.util.List;

/**
 * 地址管理：获取地址列表
 */
public class AddressPresenter extends EwPresenter implements AddressContract.IPresenter {

    AddressContract.IView mIView;

    public AddressPresenter(AddressContract.IView baseView) {
        super(baseView);
        // Kept with the address view's type so showList can be called without a cast.
        mIView = baseView;
    }

    @Override
    public void getAddressList() {
        // The list is not paged: the whole list replaces what is shown.
        addDisposable(FindModel.getInstance()
                .getAddressList()
                .compose(request())
                .subscribe(result -> {
                    List<AddressBean> list = getResponseList(result);
                    mIView.showList(list);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list), true, false);
                }, throwable -> handleError(throwable, mIView, true, true)));
    }
}
