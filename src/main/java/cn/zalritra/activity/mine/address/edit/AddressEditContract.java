package cn.zalritra.activity.mine.address.edit;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.view.TextProgress;

public interface AddressEditContract {
    interface IView extends BaseView<IPresenter> {


        /**
         * Called after either adding or editing succeeds.
         */
        void editSuccess();

        /**
         * Lets the presenter's view supply the toolbar's right-hand progress control.
         */
        void setRightView(TextProgress mTextProgress);

    }

    interface IPresenter extends BasePresenter {

        /**
         * 编辑地址
         *
         * @param addressId
         * @param name
         * @param phone
         * @param detailAddress
         */
        void editAddress(String addressId, String name, String phone, String detailAddress);

        /**
         * 添加地址
         *
         * @param name
         * @param phone
         * @param detailAddress
         */
        void addAddress(String name, String phone, String detailAddress);
    }
}
