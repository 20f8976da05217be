/*
 * Network side of the feedback form: sendFeedImg compresses the picked image into a cache file,
 * uploads it and hands the returned id to the view, and sendFeedInfo posts the text, ids and type
 * and reports success. Failures from both calls go to handleError.
 */
package cn.zalritra.activity.setting.feedback.edit;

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
	public void sendFeedInfo(String info, String ids,int feedBackType) {
		addDisposable(ParkModel.getInstance()
				.feedBackInfo(info, ids,feedBackType)
				.compose(request())
				.subscribe(request -> mIView.sendFeedSuccess(),throwable -> handleError(throwable,mIView,true,false)));
	}
	
	@Override
	public void sendFeedImg(String path) {
		// Every upload writes to the same cache file name, overwriting the previous compressed
		// image.
		File file = new File(BaseApplication.getApplication().getExternalCacheDir(), "tmp.jpg");
		List<File> fileList = Lists.newArrayList();
		// If compression with the 1024 by 1024 limits fails, the original file at path is uploaded
		// instead.
		if (BitmapHelper.compressImage(path, 1024, 1024, file.getPath())) {
			fileList.add(file);
		} else {
			fileList.add(new File(path));
		}
		
		addDisposable(ParkModel.getInstance()
				.upLoadPicture(RetrofitHelper.addUploadBody(fileList))
				.compose(request())
				.subscribe(item -> {
					unDisposable();
					mIView.upLoadSuccess(((UpLoadBean) item.getResultModel().getResponseData()).getId());
				},throwable -> handleError(throwable,mIView,true,false)));
	}
	
}
