/*
 * Carries out the two network steps of sending feedback: uploading one image, then posting the
 * text with a picture id. Results go back to the view through upLoadSuccess and sendFeedSuccess,
 * and failures go to handleError.
 */
package cn.zalritra.activity.find.takeway.feedback;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.BitmapHelper;
import cn.zalritra.core.net.RetrofitHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.UpLoadBean;
import cn.zalritra.net.ParkModel;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

public class FeedBackPresenter extends EwPresenter implements FeedBackContract.IPresenter {

    FeedBackContract.IView mIView;

    public FeedBackPresenter(FeedBackContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void sendFeedInfo(String content, String picId) {
        // On success the view shows its success message and closes the screen.
        addDisposable(ParkModel.getInstance().canteenFeedBackInfo(content, picId)
                .compose(request())
                .subscribe(request -> {
                            mIView.sendFeedSuccess();
                        },
                        throwable -> handleError(throwable, mIView, true, false)
                ));
    }

    @Override
    public void sendFeedImg(String path) {
        // The compressed copy is always written to the same file in the external cache, so each
        // upload overwrites the last one.
        File photoFile = new File(BaseApplication.getApplication().getExternalCacheDir(), "tmp.jpg");
        List<File> fileList = Lists.newArrayList();
        // Compression to 600 by 600 is tried first; if it fails, the original file is uploaded.
        if (BitmapHelper.compressImage(path, 600, 600, photoFile.getPath())) {
            fileList.add(photoFile);
        } else {
            fileList.add(new File(path));
        }
        addDisposable(ParkModel.getInstance().upLoadPicture(RetrofitHelper.addUploadBody(fileList))
                .compose(request())
                .subscribe(item -> {
                    // unDisposable runs before the view callback, which then starts the text
                    // request through sendFeedInfo.
                    unDisposable();
                    // The response data is cast to UpLoadBean, and its id becomes the picture id.
                    mIView.upLoadSuccess(((UpLoadBean) item.getResultModel().getResponseData()).getId());
                }, throwable -> handleError(throwable, mIView, true, false)));
    }
}
