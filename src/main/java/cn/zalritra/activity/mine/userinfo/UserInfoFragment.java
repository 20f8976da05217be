/*
 * Edits the signed-in user's profile: head image, name, gender, email and introduction. The
 * locally stored user is shown first and replaced when getUserInfo answers; the answer is also
 * saved back to AppInfo. Saving sends name, mGender, mIntroduce and the email in one setUserInfo
 * call, and success reloads the profile. A picked photo is uploaded, and its returned id is then
 * set as the head image. Gender and introduction are kept in fields because they come from a
 * dialog and from another screen, not from typing here.
 */
package cn.zalritra.activity.mine.userinfo;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.ItemSelectEventBus;
import cn.zalritra.event.UserIntroduceEventBus;
import cn.zalritra.module.business.UserBean;
import cn.zalritra.module.request.UserBeanRequest;
import cn.zalritra.path.AppRouter;
import cn.zalritra.path.UserRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.SmartImageView;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.dialog.BottomSelectDialog;

import droidninja.filepicker.PickerManager;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息：头像、姓名、性别、邮箱、个人简介
 */
public class UserInfoFragment extends BaseFragment<UserInfoContract.IPresenter> implements UserInfoContract.IView {

    @BindView(R.id.relativeLayoutUserImage)
    RelativeLayout mRelativeLayoutUserImage;
    @BindView(R.id.imageViewUsserheadImage)
    SmartImageView mImageViewUsserheadImage;
    @BindView(R.id.editTextUserName)
    EditText mEditTextUserName;
    @BindView(R.id.textViewUserSetSex)
    EwTextView mTextViewUserSetSex;
    @BindView(R.id.editTextUserSetMailBox)
    EditText mEditTextUserSetMailBox;
    @BindView(R.id.relativeLayoutUserIntroduce)
    RelativeLayout mRelativeLayoutUserIntroduce;
    @BindView(R.id.textViewUserSetIntroduce)
    EwTextView mEextViewUserSetIntroduce;

    TextProgress mTextProgress;
    Dialog mImageDialog;
    /**
     * Both dialogs are built on the first click and reused after that.
     */
    Dialog mSexDialog;
    /**
     * 性别：1 男，2 女，0 未设置
     */
    int mGender;
    /**
     * Never null once showIntroduce has run; it is sent as the signature argument of setUserInfo.
     */
    String mIntroduce;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initView() {
        // 先显示本地保存的信息，服务器返回后再刷新
        showUser(AppInfo.getInstance().getUserInfo());
    }

    @Override
    protected void initData() {
        // 接收相册选择结果和个人简介
        registerEventBus();
        getPresenter().getUserInfo();
    }

    @Override
    public void setRightView(TextProgress textProgress) {
        mTextProgress = textProgress;
        // The activity sets the button text; only the click is wired here.
        textProgress.setOnClick(view -> saveInfo());
    }

    @Override
    public void showUserInfoView(UserBeanRequest bean) {
        // A missing response or a missing user leaves the fields as they are.
        if (bean == null || bean.getUser() == null) {
            return;
        }
        // The fresh copy is stored locally first, so the next initView starts from it.
        AppInfo.getInstance().setUserInfo(bean.getUser());
        showUser(bean.getUser());
    }

    private void showUser(UserBean user) {
        if (user == null) {
            return;
        }
        mImageViewUsserheadImage.setPictureId(user.getHeadImgId(), R.drawable.ew_ease_default_avatar);
        mEditTextUserName.setText(StringHelper.getNotNullString(user.getName(), ""));
        mEditTextUserSetMailBox.setText(StringHelper.getNotNullString(user.getEmail(), ""));
        showGender(user.getGender());
        showIntroduce(user.getIntro());
    }

    private void showGender(int gender) {
        mGender = gender;
        String[] sexes = getResources().getStringArray(R.array.userSex);
        // Array positions are gender minus one: 1 shows the first entry and 2 the second. 0, or a
        // value past the array, shows empty text, while mGender still keeps the raw value.
        mTextViewUserSetSex.setText(gender >= 1 && gender <= sexes.length ? sexes[gender - 1] : "");
    }

    private void showIntroduce(String introduce) {
        mIntroduce = StringHelper.getNotNullString(introduce, "");
        mEextViewUserSetIntroduce.setText(mIntroduce);
    }

    /**
     * 姓名不能为空；姓名、性别、个人简介、邮箱一起保存
     */
    private void saveInfo() {
        String name = mEditTextUserName.getText().toString().trim();
        if (StringHelper.isEmpty(name)) {
            ToastHelper.getInstance().showShortToast(R.string.userInfoNameNull);
            stopLoadingView();
            return;
        }
        // The email is read from its field at save time. Gender and introduction come from the
        // fields set by the dialog and by the introduction event, so an earlier dialog pick is
        // saved along with them.
        getPresenter().setUserInfo(name, mGender, mIntroduce, mEditTextUserSetMailBox.getText().toString().trim());
    }

    @Override
    public void setInfoSuccess() {
        stopLoadingView();
        ToastHelper.getInstance().showShortToast(R.string.userInfoSaveSuccess);
        // 重新获取，本地保存的用户信息也随之更新
        getPresenter().getUserInfo();
    }

    @Override
    public void upLoadSuccess(String picId) {
        // Upload and apply are two requests: the picture id from the first is the input of the
        // second.
        getPresenter().setUserHeadImg(picId);
    }

    @Override
    public void stopLoadingView() {
        // Null-checked because only setRightView sets mTextProgress.
        if (mTextProgress != null) {
            mTextProgress.hideProgress();
        }
    }

    /**
     * 拍照或从相册选择一张
     */
    @OnClick(R.id.relativeLayoutUserImage)
    public void selectImgClick() {
        if (mImageDialog == null) {
            BottomSelectDialog selectView = new BottomSelectDialog(getActivity());
            selectView.setList(Arrays.asList(getResources().getStringArray(R.array.userImageFrom)));
            // Only later clicks call show(), so the first display depends on this call.
            mImageDialog = DialogHelper.showBottomCustomDialog(getActivity(), selectView);
            selectView.setClick((bean, position) -> {
                mImageDialog.dismiss();
                // Position 0 of userImageFrom opens the camera; any other position opens the photo
                // picker.
                if (position == 0) {
                    AppRouter.openPhotoStartCamera();
                } else {
                    AppRouter.openPhotoPicker(1);
                }
            });
        } else {
            mImageDialog.show();
        }
    }

    @OnClick(R.id.relativeLayoutUserSex)
    public void showSelectSexClick() {
        if (mSexDialog == null) {
            BottomSelectDialog selectView = new BottomSelectDialog(getActivity());
            selectView.setList(Arrays.asList(getResources().getStringArray(R.array.userSex)));
            mSexDialog = DialogHelper.showBottomCustomDialog(getActivity(), selectView);
            selectView.setClick((bean, position) -> {
                mSexDialog.dismiss();
                // Position maps to gender as position plus one, so the first entry gives 1 and the
                // second gives 2, matching showGender. The choice is sent only with the next save.
                showGender(position + 1);
            });
        } else {
            mSexDialog.show();
        }
    }

    @OnClick(R.id.relativeLayoutUserIntroduce)
    public void setUserIntroduceClick() {
        UserRouter.openUserIntroduce(mIntroduce);
    }

    /**
     * 选中的照片上传后设为头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ItemSelectEventBus eventBus) {
        // Only the first selected photo is used, and the selections are cleared before the upload
        // so a later event does not find it again.
        if (ListHelper.getListSize(PickerManager.getInstance().getSelectedPhotos()) > 0) {
            String path = StringHelper.valeOfString(PickerManager.getInstance().getSelectedPhotos().get(0));
            PickerManager.getInstance().clearSelections();
            getPresenter().sendUserHeadImg(path);
        }
    }

    /**
     * 个人简介页保存后带回的简介，随其它信息一起保存
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserIntroduceEventBus eventBus) {
        showIntroduce(eventBus.getIntroduceInfo());
        if (mTextProgress != null) {
            // Progress is shown here because this save starts without a button tap; saveInfo hides
            // it again if the name is empty.
            mTextProgress.showProgress();
        }
        saveInfo();
    }
}
