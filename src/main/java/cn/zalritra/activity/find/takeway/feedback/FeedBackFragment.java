/*
 * Shows a feedback form with a type picker, a text field and one optional photo, and submits the
 * text through the presenter. Sending starts from the toolbar button passed to setRightView.
 * onClick checks the text, then either sends at once with an empty picture id or first asks the
 * presenter to upload the photo. The upload result comes back through upLoadSuccess, which sends
 * the text. The photo path arrives through an event-bus event after picking, and mPath decides
 * whether an upload happens.
 */
package cn.zalritra.activity.find.takeway.feedback;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.BitmapHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.path.AppRouter;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.bottomview.SingleTextBottomPickView;

import com.google.common.collect.Lists;

import droidninja.filepicker.PickerManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈
 *
 */

public class FeedBackFragment extends BaseFragment<FeedBackContract.IPresenter> implements FeedBackContract.IView {

    @BindView(R.id.relativeLayoutFeedType)
    RelativeLayout mRelativeLayoutFeedType;
    @BindView(R.id.feedTypeText)
    EwTextView mFeedTypeText;
    @BindView(R.id.inputCount)
    InputCountView mInputCount;
    @BindView(R.id.feedBackChooseImg)
    ImageView mFeedBackChooseImg;
    @BindView(R.id.feedBackDeleteImg)
    ImageView mFeedBackDeleteImg;
    /**
     * Bottom dialog for the type picker, built on first open and shown again afterwards.
     */
    Dialog mDialog;
    SingleTextBottomPickView mFeedBackTypeView;
    /**
     * Feedback type labels from resources; the first is shown as the default.
     */
    String[] fileTypes;
    /**
     * Toolbar send button from the activity; null until setRightView runs.
     */
    TextProgress mTextProgress;
    /**
     * Local path of the picked photo; null or empty means the text is sent without an upload.
     */
    String mPath;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_take_way_feed_back;
    }

    @Override
    public void stopLoadingView() {

    }

    @Override
    protected void initData() {
        registerEventBus();
    }

    @Override
    public void initView() {
        fileTypes = getResources().getStringArray(R.array.feedBackType);
        mFeedBackTypeView = new SingleTextBottomPickView(getActivity());
        // Needs the feedBackType array to have at least one entry, or this index fails.
        mFeedTypeText.setText(fileTypes[0]);
    }

    @OnClick(R.id.relativeLayoutFeedType)
    public void showSelectTypeClick() {
        initDialog(fileTypes);
    }

    @Override
    public void setRightView(TextProgress textProgress) {
        mTextProgress = textProgress;
        // Every press of the toolbar button goes to onClick.
        textProgress.setOnClick(view -> onClick());
    }

    @Override
    public void sendFeedSuccess() {
        ToastHelper.getInstance().showShortToast(R.string.feedBackSuccess);
        getActivity().finish();
    }

    @Override
    public void upLoadSuccess(String picId) {
        // Second step of sending. The text is read again here, so edits made during the photo
        // upload are included; picId is empty when no photo was chosen.
        getPresenter().sendFeedInfo(mInputCount.getText(), picId);
    }

    public void onClick() {
        // Empty text stops the send and hides the progress indicator on the button.
        if (StringHelper.isEmpty(mInputCount.getText())) {
            ToastHelper.getInstance().showLongToast(R.string.feedBackInfo);
            mTextProgress.hideProgress();
            return;
        }
        // Without a photo, the upload is skipped and the second step runs at once with an empty
        // id.
        if (StringHelper.isEmpty(mPath)) {
            upLoadSuccess("");
            return;
        }
        // With a photo, the upload result calls upLoadSuccess, which finishes the send.
        getPresenter().sendFeedImg(mPath);
    }

    @OnClick(R.id.feedBackChooseImg)
    public void chooseImgClick() {
        AppRouter.openPhotoPicker();
    }

    @OnClick(R.id.feedBackDeleteImg)
    public void deleteImgClick() {
        mFeedBackChooseImg.setImageResource(R.drawable.ic_svg_upload);
        ViewHelper.goneView(mFeedBackDeleteImg);
        // Clearing the path makes the next send skip the upload.
        mPath = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ItemSelectEventBus eventBus) {
        // Runs on the main thread because it updates views. Only the first selected photo is used,
        // and nothing changes when none is selected.
        if (ListHelper.getListSize(PickerManager.getInstance().getSelectedPhotos()) > 0) {
            mPath = StringHelper.valeOfString(PickerManager.getInstance().getSelectedPhotos().get(0));
            // Shows a 100 by 100 thumbnail; the full-size path is kept for upload.
            Bitmap b = BitmapHelper.getImageThumbnail(PickerManager.getInstance().getSelectedPhotos().get(0), 100, 100);
            mFeedBackChooseImg.setImageBitmap(b);
            ViewHelper.showView(mFeedBackDeleteImg);
            // Clearing the picker's shared selection keeps a later event from picking up the same
            // photo again.
            PickerManager.getInstance().clearSelections();
        }
    }

    private void initDialog(String[] list) {
        // The list is read only on the first call; later calls reuse the built dialog and just
        // show it.
        if (mDialog == null) {
            List<WheelView.Info> infos = Lists.newArrayList();
            for (String item : list) {
                WheelView.Info info = new WheelView.Info(item, null);
                infos.add(info);
            }
            mFeedBackTypeView.setData(infos);
            mDialog = DialogHelper.showBottomCustomDialog(getActivity(), mFeedBackTypeView);
            // OK copies the picker's current title into the type label; cancel only closes the
            // dialog.
            mFeedBackTypeView.setClick(okClick -> {
                mDialog.dismiss();
                mFeedTypeText.setText(mFeedBackTypeView.getTitle());
            }, cancelClick -> {
                mDialog.dismiss();
            });
        } else {
            mDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picker view along with the fragment; it relies on initView having created
        // mFeedBackTypeView.
        mFeedBackTypeView.onDestroyView();
    }
}
