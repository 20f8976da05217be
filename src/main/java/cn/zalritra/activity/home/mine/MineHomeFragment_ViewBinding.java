/*
 * Connects MineHomeFragment to its layout. The constructor looks up the three display views and
 * stores them in the fragment. It then finds the eleven clickable views and routes each one's
 * clicks to the matching fragment method through a debouncing listener. Every lookup is required,
 * so a layout that lacks one of these ids fails while binding rather than later. unbind works only
 * once: it empties the fragment's view fields and removes every listener.
 */
package cn.zalritra.activity.home.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.SmartImageView;

public class MineHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what makes a second unbind throw.
   */
  private MineHomeFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener without looking the view up
   * again.
   */
  private View viewMineUserLayout;

  private View viewMineOrderAll;

  private View viewMineMeetingOrder;

  private View viewMineAddress;

  private View viewMineFeedBack;

  private View viewMineFeedBackHistory;

  private View viewMineNewsNotice;

  private View viewMineSetPassword;

  private View viewMineSetting;

  private View viewMineAbout;

  private View viewMineLogout;

  public MineHomeFragment_ViewBinding(final MineHomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.mineHeadImage, "field 'mHeadImage'", SmartImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.mineUserName, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.mineUserPhone, "field 'mUserPhone'", TextView.class);
    // One local variable is reused for every clickable view. Each one is copied into its own field
    // before the next lookup.
    view = Utils.findRequiredView(source, R.id.mineUserLayout, "method 'userInfoClick'");
    viewMineUserLayout = view;
    // A DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineOrderAll, "method 'orderAllClick'");
    viewMineOrderAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMeetingOrder, "method 'meetingOrderClick'");
    viewMineMeetingOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meetingOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineAddress, "method 'addressClick'");
    viewMineAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineFeedBack, "method 'feedBackClick'");
    viewMineFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineFeedBackHistory, "method 'feedBackHistoryClick'");
    viewMineFeedBackHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBackHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineNewsNotice, "method 'newsNoticeClick'");
    viewMineNewsNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsNoticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineSetPassword, "method 'setPasswordClick'");
    viewMineSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineSetting, "method 'settingClick'");
    viewMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mineAbout, "method 'aboutClick'");
    viewMineAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutClick();
      }
    });
    // Sign-out is debounced the same way, so a double tap starts one request rather than two.
    view = Utils.findRequiredView(source, R.id.mineLogout, "method 'logoutClick'");
    viewMineLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick();
      }
    });
  }

  /**
   * The fields are emptied before the listeners are removed. A second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MineHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before anything else, so a later unbind fails at the check above.
    this.target = null;

    // The fragment stops holding these views once its layout is gone.
    target.mHeadImage = null;
    target.mUserName = null;
    target.mUserPhone = null;

    // Each listener refers to the fragment, so it is removed before the view reference is dropped.
    viewMineUserLayout.setOnClickListener(null);
    viewMineUserLayout = null;
    viewMineOrderAll.setOnClickListener(null);
    viewMineOrderAll = null;
    viewMineMeetingOrder.setOnClickListener(null);
    viewMineMeetingOrder = null;
    viewMineAddress.setOnClickListener(null);
    viewMineAddress = null;
    viewMineFeedBack.setOnClickListener(null);
    viewMineFeedBack = null;
    viewMineFeedBackHistory.setOnClickListener(null);
    viewMineFeedBackHistory = null;
    viewMineNewsNotice.setOnClickListener(null);
    viewMineNewsNotice = null;
    viewMineSetPassword.setOnClickListener(null);
    viewMineSetPassword = null;
    viewMineSetting.setOnClickListener(null);
    viewMineSetting = null;
    viewMineAbout.setOnClickListener(null);
    viewMineAbout = null;
    viewMineLogout.setOnClickListener(null);
    viewMineLogout = null;
  }
}
