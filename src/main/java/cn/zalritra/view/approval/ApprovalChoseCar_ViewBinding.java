/*
 * Connects an ApprovalChoseCar to its layout. The constructor fills the two text views and the two
 * DynamicText fields for the driver, and makes a tap on widgetLl0 call onClick. unbind nulls all
 * four fields and removes the click listener, so the views no longer hold the target.
 */
package cn.zalritra.view.approval;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.dynamic.DynamicText;

public class ApprovalChoseCar_ViewBinding implements Unbinder {
  private ApprovalChoseCar target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View viewWidgetLl0;

  public ApprovalChoseCar_ViewBinding(ApprovalChoseCar target) {
    this(target, target);
  }

  public ApprovalChoseCar_ViewBinding(final ApprovalChoseCar target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from the layout or names a widget of
    // another type. Failures therefore show up when the view is built, not later as a
    // NullPointerException.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.textViewShowText, "field 'mSubTitle'", TextView.class);
    target.mDriveName = Utils.findRequiredViewAsType(source, R.id.dtName, "field 'mDriveName'", DynamicText.class);
    target.mDriveMobile = Utils.findRequiredViewAsType(source, R.id.dtMobile, "field 'mDriveMobile'", DynamicText.class);
    view = Utils.findRequiredView(source, R.id.widgetLl0, "method 'onClick'");
    viewWidgetLl0 = view;
    // Repeat taps that arrive while one is still being handled are dropped, so onClick runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalChoseCar target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubTitle = null;
    target.mDriveName = null;
    target.mDriveMobile = null;

    viewWidgetLl0.setOnClickListener(null);
    viewWidgetLl0 = null;
  }
}
