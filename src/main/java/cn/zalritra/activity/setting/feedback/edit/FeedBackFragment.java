/*
 * Feedback form: the user types text, picks a type from a list built from a string array, and may
 * attach one photo from the photo picker. The picked photo reaches the fragment as an EventBus
 * item-select event, and the subscription is registered in initData. Submitting checks the text
 * and type, starts the button spinner, then either uploads the photo first or calls upLoadSuccess
 * with an empty id. upLoadSuccess sends the form, and sendFeedSuccess opens a result screen and
 * closes the activity.
 */
package cn.zalritra.activity.setting.feedback.edit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.BitmapHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.path.AppRouter;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.dynamic.DynamicCheckBox;

import com.google.common.collect.Lists;

import droidninja.filepicker.PickerManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackFragment extends BaseFragment<FeedBackContract.IPresenter> implements FeedBackContract.IView {
	
	@BindView(R.id.inputCount)
	InputCountView mInputCount;
	@BindView(R.id.buttonOk)
	ProgressButton mButton;
	@BindView(R.id.typeCheck)
	DynamicCheckBox mCheckType;
	@BindView(R.id.feedBackChooseImg)
	ImageView mFeedBackChooseImg;
	@BindView(R.id.feedBackDeleteImg)
	ImageView mFeedBackDeleteImg;
	/**
	 * Local path of the attached photo, or null when none: set in onEventBus, cleared in
	 * deleteImgClick and read in onSubmitClick.
	 */
	String mPath;
	
	@Override
	public void stopLoadingView() {
		mButton.stopLoading();
	}
	
	@Override
	protected void initData() {
		registerEventBus();
	}
	
	@Override
	public void initView() {
		String[] feedBackType = getResources().getStringArray(R.array.feedBackType);
		List<WheelView.Info> infoList = Lists.newArrayList();
		for (String string : feedBackType) {
			infoList.add(new WheelView.Info(string, null));
		}
		mCheckType.setCheckList(infoList);
		mCheckType.setTipHint(getString(R.string.feedBackTypeChose));
		mCheckType.setTitle(getString(R.string.feedBackType));
		
	}
	
	@Override
	public int getFragmentViewId() {
		return R.layout.fragment_feed_back;
	}
	
	@Override
	public void sendFeedSuccess() {
		AppRouter.openCommonResult(getString(R.string.feedBackSuccessTitle),
				getString(R.string.feedBackSuccess1),
				getString(R.string.feedBackSuccess2));
		getActivity().finish();
	}
	
	@Override
	public void upLoadSuccess(String picId) {
		// The selected index is shifted by one, so the first list entry is sent as type 1; picId
		// is empty when no photo was attached.
		getPresenter().sendFeedInfo(mInputCount.getText(), picId,mCheckType.getSelectIndex()+1);
	}
	
	@OnClick(R.id.feedBackChooseImg)
	public void chooseImgClick(){
		AppRouter.openPhotoPicker();
	}
	
	@OnClick(R.id.feedBackDeleteImg)
	public void deleteImgClick(){
		mFeedBackChooseImg.setImageResource(R.drawable.ic_svg_upload);
		ViewHelper.goneView(mFeedBackDeleteImg);
		mPath = null;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(ItemSelectEventBus eventBus){
		// Only the first selected photo is used, and the selection is cleared afterwards so the
		// next picker session starts empty.
		if(ListHelper.getListSize(PickerManager.getInstance().getSelectedPhotos())>0){
			mPath = StringHelper.valeOfString(PickerManager.getInstance().getSelectedPhotos().get(0));
			// A 100 by 100 thumbnail is shown as the preview instead of the full image.
			Bitmap bitmap = BitmapHelper.getImageThumbnail(PickerManager.getInstance().getSelectedPhotos().get(0), 100, 100);
			mFeedBackChooseImg.setImageBitmap(bitmap);
			ViewHelper.showView(mFeedBackDeleteImg);
			PickerManager.getInstance().clearSelections();
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@OnClick(R.id.buttonOk)
	void onSubmitClick() {
		if (StringHelper.isEmpty(mInputCount.getText())) {
			ToastHelper.getInstance().showLongToast(R.string.feedBackInfo);
			return;
		}
		if (StringHelper.isEmpty(mCheckType.getText())) {
			ToastHelper.getInstance().showLongToast(R.string.feedBackTypeNoChose);
			return;
		}
		mButton.startLoading();
		// Without a photo the upload step is skipped and the form goes out directly.
		if(StringHelper.isEmpty(mPath)){
			upLoadSuccess("");
		}else {
			getPresenter().sendFeedImg(mPath);
		}
	}
}
