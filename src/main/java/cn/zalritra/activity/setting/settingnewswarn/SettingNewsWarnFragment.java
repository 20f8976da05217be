/*
 * Edits message notification settings: the no-disturb row shows the stored mode, and three
 * checkboxes hold the notice, sound and vibration flags. initView loads the flags from
 * ConstantHelper and registers for SettingNewsWarnEventBus, so a mode chosen on the no-disturb
 * screen updates the row text. Changes stay on screen until the back key, which writes the flags
 * back, copies them into AppInfo and finishes the activity.
 */
package cn.zalritra.activity.setting.settingnewswarn;

import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.event.SettingNewsWarnEventBus;
import cn.zalritra.path.UserRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.IconTipInfoItem;
import cn.zalritra.view.ViewCheckBox;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingNewsWarnFragment extends BaseFragment implements IBusinessConst, IConst {
    @BindView(R.id.notificationDisturb)
    IconTipInfoItem mNotificationDisturb;
    @BindView(R.id.newsNotice)
    ViewCheckBox mNotice;
    @BindView(R.id.newsNoticeSound)
    ViewCheckBox mSound;
    @BindView(R.id.newsNoticeVertor)
    ViewCheckBox mVertor;


    @Override
    public void stopLoadingView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        registerEventBus();
        // Reuses the event handler to show the stored mode; the default 3 gives the shut-down text
        // when no mode was saved.
        onEventBus(new SettingNewsWarnEventBus(ConstantHelper.getInt("noticeOpenType", 3)));
        mNotice.setCheckBox(ConstantHelper.getBoolean("ifNotice", true));
        mSound.setCheckBox(ConstantHelper.getBoolean("ifSound", true));
        mVertor.setCheckBox(ConstantHelper.getBoolean("ifVertor", true));
        // Toggling the main notice box sets sound and vibration to the same state, e.g. unchecking
        // it unchecks both.
        mNotice.setCheckListener((buttonView, isChecked) -> {
            mSound.setCheckBox(isChecked);
            mVertor.setCheckBox(isChecked);
        });
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_setting_news_warn;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This fragment writes the settings only here, on the back key; returning true stops
        // further handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConstantHelper.writeBoolean("ifNotice", mNotice.isCheck());
            ConstantHelper.writeBoolean("ifSound", mSound.isCheck());
            ConstantHelper.writeBoolean("ifVertor", mVertor.isCheck());
            setPushNoticeType(mNotice.isCheck(), mSound.isCheck(), mVertor.isCheck());
            getActivity().finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }

    @OnClick(R.id.notificationDisturb)
    public void newsNoDistrub() {
        // Passes the row's current text on to the no-disturb screen.
        UserRouter.openNewsNoDistrub(mNotificationDisturb.getInfoText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SettingNewsWarnEventBus event) {
        // Values other than 1, 2 or 3 leave the row text unchanged.
        if (event.getmNoDistrubInfo() == 1) {
            mNotificationDisturb.setInfoText(getString(R.string.newsOpenDisturb));
        } else if (event.getmNoDistrubInfo() == 2) {
            mNotificationDisturb.setInfoText(getString(R.string.newsOpenDisturbNight));
        } else if (event.getmNoDistrubInfo() == 3) {
            mNotificationDisturb.setInfoText(getString(R.string.newsShutDisturb));
        }
    }


    /**
     * Copies the three flags into the AppInfo singleton, alongside the ConstantHelper writes made
     * just before the call.
     */
    public void setPushNoticeType(boolean ifNotice, boolean ifSound, boolean ifVertor) {
        AppInfo.getInstance().setIsOpenNotification(ifNotice);
        AppInfo.getInstance().setIsOpenNotificationSound(ifSound);
        AppInfo.getInstance().setIsOpenNotificationVertor(ifVertor);
    }
}
