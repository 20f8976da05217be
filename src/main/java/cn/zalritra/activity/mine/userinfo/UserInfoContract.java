/*
 * Links the personal info view and presenter. The view loads with getUserInfo and gets
 * showUserInfoView back. A new head image goes up through sendUserHeadImg, and the view passes the
 * picId from upLoadSuccess to setUserHeadImg. Text fields are saved together through setUserInfo,
 * which is answered by setInfoSuccess.
 */
package cn.zalritra.activity.mine.userinfo;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.request.UserBeanRequest;
import cn.zalritra.view.TextProgress;

/**
 * 个人信息
 */
public interface UserInfoContract {

    interface IView extends BaseView<IPresenter> {
        /**
         * The save button lives in the hosting activity's toolbar.
         */
        void setRightView(TextProgress textProgress);

        /**
         * Null when the server sent no data.
         */
        void showUserInfoView(UserBeanRequest bean);

        /**
         * 信息或头像保存成功
         */
        void setInfoSuccess();

        /**
         * 头像上传成功，picId 为上传后的图片id
         */
        void upLoadSuccess(String picId);
    }

    interface IPresenter extends BasePresenter {
        void getUserInfo();

        void setUserInfo(String nickName, int sex, String signature, String email);

        void sendUserHeadImg(String imagePath);

        void setUserHeadImg(String picId);
    }
}
