/*
 * Presenter for the user-info screen. Each method starts one request through the UserModel or
 * ParkModel singleton, passes it through request(), and registers the subscription with
 * addDisposable. It then reports success or failure to the view given at construction. Changing
 * the head image takes two steps: sendUserHeadImg uploads the picture and hands its id to the
 * view, and setUserHeadImg records a picture id for the user.
 */
package cn.zalritra.activity.mine.userinfo;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.BitmapHelper;
import cn.zalritra.core.net.RetrofitHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.UpLoadBean;
import cn.zalritra.net.ParkModel;
import cn.zalritra.net.UserModel;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

public class UserInfoPresenter extends EwPresenter implements UserInfoContract.IPresenter {
    UserInfoContract.IView mIView;


    public UserInfoPresenter(UserInfoContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }




    @Override
    public void getUserInfo() {
        addDisposable(UserModel.getInstance().getUserInfo().compose(this.request())
                .subscribe(responseBeanRxCacheResult -> mIView.showUserInfoView(getResponseBean(responseBeanRxCacheResult))
                        , (Throwable throwable) -> handleError(throwable, mIView, true,false)));
    }

    @Override
    public void setUserInfo(String nickName, int sex, String signature, String email) {
        addDisposable(UserModel.getInstance().setUserInfo(nickName,sex,signature,email).compose(this.request())
                .subscribe(responseBeanRxCacheResult -> mIView.setInfoSuccess()
                        , (Throwable throwable) -> handleError(throwable, mIView, true,false)));
    }

    @Override
    public void sendUserHeadImg(String imagePath) {
        // The fixed file name in the external cache dir means each upload overwrites the previous
        // temporary copy.
        File file = new File(BaseApplication.getApplication().getExternalCacheDir(), "tmp.jpg");
        List<File> files = Lists.newArrayList();
        // upload the original image if compression fails
        if (BitmapHelper.compressImage(imagePath, 600, 600, file
                .getPath()))
            files.add(file);
        else
            files.add(new File(imagePath));



        addDisposable(ParkModel.getInstance().upLoadPicture(RetrofitHelper.addUploadBody(files)).compose(this.request())
                .subscribe(responseBeanRxCacheResult -> mIView.upLoadSuccess(((UpLoadBean) responseBeanRxCacheResult.getResultModel().getResponseData()).getId())
                        , (Throwable throwable) -> handleError(throwable, mIView, true,false)));
    }

    @Override
    public void setUserHeadImg(String picId) {
        addDisposable(UserModel.getInstance().setUserHeadImg(picId).compose(this.request())
                .subscribe(responseBeanRxCacheResult -> mIView.setInfoSuccess()
                        , (Throwable throwable) -> handleError(throwable, mIView, true,false)));
    }
}
