/*
 * Wires the success fragment's title and tip views and routes taps on the OK view to onOkClick;
 * unbind reverses both. The OK view is kept in its own field because the fragment has no reference
 * to it, and unbind needs it to detach the listener.
 */
package cn.zalritra.activity.space.schedule.success;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ScheduleSuccessFragment_ViewBinding implements Unbinder {
  private ScheduleSuccessFragment target;

  /**
   * The only reference to the OK view; unbind uses it to remove the click listener.
   */
  private View viewTextViewOk;

  public ScheduleSuccessFragment_ViewBinding(final ScheduleSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewTip = Utils.findRequiredViewAsType(source, R.id.textViewTip, "field 'mTextViewTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textViewOk, "method 'onOkClick'");
    viewTextViewOk = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call onOkClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewTip = null;

    // Removing the listener drops the listener's captured reference to the fragment.
    viewTextViewOk.setOnClickListener(null);
    viewTextViewOk = null;
  }
}
