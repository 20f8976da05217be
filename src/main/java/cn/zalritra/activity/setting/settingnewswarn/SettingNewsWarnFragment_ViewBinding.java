/*
 * Binds the notification settings fragment's three ViewCheckBox fields and its no-disturb row, the
 * only view here given a click listener; a tap on the row calls newsNoDistrub after debouncing.
 * unbind clears those four fields and the listener, and throws if called a second time.
 */
package cn.zalritra.activity.setting.settingnewswarn;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.IconTipInfoItem;
import cn.zalritra.view.ViewCheckBox;

public class SettingNewsWarnFragment_ViewBinding implements Unbinder {
  private SettingNewsWarnFragment target;

  private View notificationDisturbView;

  public SettingNewsWarnFragment_ViewBinding(final SettingNewsWarnFragment target, View source) {
    this.target = target;

    View view;
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.newsNotice, "field 'mNotice'", ViewCheckBox.class);
    target.mSound = Utils.findRequiredViewAsType(source, R.id.newsNoticeSound, "field 'mSound'", ViewCheckBox.class);
    target.mVertor = Utils.findRequiredViewAsType(source, R.id.newsNoticeVertor, "field 'mVertor'", ViewCheckBox.class);
    // The row is fetched once because it serves both as the mNotificationDisturb field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.notificationDisturb, "field 'mNotificationDisturb' and method 'newsNoDistrub'");
    // castView throws if the row is not an IconTipInfoItem.
    target.mNotificationDisturb = Utils.castView(view, R.id.notificationDisturb, "field 'mNotificationDisturb'", IconTipInfoItem.class);
    notificationDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsNoDistrub();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable so its fields can be cleared after this.target
    // is set to null.
    SettingNewsWarnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotice = null;
    target.mSound = null;
    target.mVertor = null;
    target.mNotificationDisturb = null;

    notificationDisturbView.setOnClickListener(null);
    notificationDisturbView = null;
  }
}
