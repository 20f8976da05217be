/*
 * Shows the app version and routes taps on the about screen. Two items open web pages whose
 * address is the park_h5_url resource plus a fixed path, one opens the version-state screen, and
 * one starts an update check. The check shows a progress dialog and asks the presenter to check;
 * the presenter answers through updateInfo, which closes the dialog and then shows either an
 * update dialog or a toast saying the app is current.
 */
package cn.zalritra.activity.setting.settingabout;

import android.app.Dialog;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.AppHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.business.UpdateBean;
import cn.zalritra.path.UserRouter;
import cn.zalritra.path.WebRouter;
import cn.zalritra.view.UpdateDialogView;

public class SettingAboutFragment extends BaseFragment<SettingAboutContact.IPresenter> implements SettingAboutContact.IView {

    /**
     * Progress dialog created on the first update check and shown again on later checks rather
     * than rebuilt; stopLoadingView dismisses it.
     */
    Dialog mDialog;

    @Override
    public void stopLoadingView() {
        mDialog.dismiss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The version name fills the placeholder in the setVersion string.
        getFindView().set1TextView(R.id.settingaboutVersion, getResources().getString(R.string.setVersion, AppHelper.getVersionName()));
    }

    @OnClick(R.id.settingAboutSecurity)
    void securityClick() {
        //服务与协议
        WebRouter.openWebView(getResources().getString(R.string.setSecurity),
                getString(R.string.park_h5_url) + "m_security/security_protocol.html");
    }

    @OnClick(R.id.settingaboutVersionState)
    public void versionStateClick() {
        UserRouter.openVersionState();
    }

    @OnClick(R.id.settingaboutPrivacyInfo)
    public void privacyInfoClick() {
        WebRouter.openWebView(getResources().getString(R.string.setPrivacyInfo),
                getString(R.string.park_h5_url) + "m_register/termsAnotice.html");
    }

    @OnClick(R.id.settingAboutUpdate)
    void checkUpdate() {
        if (mDialog == null)
            mDialog = DialogHelper.showTextProgress(getActivity(), getString(R.string.aboutCheckIng));
        else
            mDialog.show();
        getPresenter().check();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_setting_about;
    }

    @Override
    public void updateInfo(UpdateBean updateBean) {
        stopLoadingView();
        // A null bean means no newer version, so only a long toast appears; otherwise the edition
        // number, intro and download URL go into the update dialog.
        if (updateBean != null) {
            DialogHelper.ShowCustomDialog(getActivity()
                    , new UpdateDialogView(getApplicationContext()
                            , updateBean.getEditionNo(), updateBean.getIntro(), updateBean.getUrl()));
        } else
            ToastHelper.getInstance().showLongToast(R.string.aboutCheckIsNew);
    }
}
