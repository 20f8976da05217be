/*
 * Connects the about fragment's four clickable views to their handlers. The constructor looks up
 * each view by id in the inflated layout, keeps it in a field, and installs a debouncing click
 * listener that calls the matching fragment method. unbind reverses this by clearing the listeners
 * and references, and may run only once.
 */
package cn.zalritra.activity.setting.settingabout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class SettingAboutFragment_ViewBinding implements Unbinder {
  private SettingAboutFragment target;

  private View securityView;

  private View versionStateView;

  private View privacyInfoView;

  private View updateView;

  public SettingAboutFragment_ViewBinding(final SettingAboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string names the handler for
    // that error message.
    view = Utils.findRequiredView(source, R.id.settingAboutSecurity, "method 'securityClick'");
    securityView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.securityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingaboutVersionState, "method 'versionStateClick'");
    versionStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.versionStateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingaboutPrivacyInfo, "method 'privacyInfoClick'");
    privacyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingAboutUpdate, "method 'checkUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener keeps later clicks from reaching the fragment once the bindings are
    // cleared.
    securityView.setOnClickListener(null);
    securityView = null;
    versionStateView.setOnClickListener(null);
    versionStateView = null;
    privacyInfoView.setOnClickListener(null);
    privacyInfoView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
