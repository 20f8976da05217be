/*
 * Pairs the address screen's view and presenter: the presenter's getAddressList gets the user's
 * addresses, and they come back through the view's showList.
 */
package cn.zalritra.activity.mine.address;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.AddressBean;

import java.util.List;

/**
 * 地址管理
 */
public interface AddressContract {

    interface IView extends BaseView<IPresenter> {
        /**
         * 显示用户的地址列表
         */
        void showList(List<AddressBean> list);
    }

    interface IPresenter extends BasePresenter {
        /**
         * 获取地址列表
         */
        void getAddressList();
    }
}
