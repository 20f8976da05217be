/*
 * Connects a MeetingResultFragment to its layout views and click handler. The constructor looks up
 * each required id in the source view, casts it to EwImageView or EwTextView and writes it into
 * the fragment's fields. It also routes taps on the tip-3 text view to onTip3Click. unbind
 * reverses all of this, detaching the listener and clearing the fields, and may be called only
 * once.
 */
package cn.zalritra.activity.space.meeting.result;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;

public class MeetingResultFragment_ViewBinding implements Unbinder {
  private MeetingResultFragment target;

  /**
   * Kept apart from target.mTextViewTip3 so unbind can still reach the view to remove its click
   * listener after the fragment field is cleared.
   */
  private View viewTextViewTip3;

  public MeetingResultFragment_ViewBinding(final MeetingResultFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewStatus, "field 'mImageView'", EwImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.textViewOrderStatus, "field 'mStatus'", EwTextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'mInfo'", EwTextView.class);
    target.mTextViewTip = Utils.findRequiredViewAsType(source, R.id.textViewTip, "field 'mTextViewTip'", EwTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.textViewTip3, "field 'mTextViewTip3' and method 'onTip3Click'");
    target.mTextViewTip3 = Utils.castView(view, R.id.textViewTip3, "field 'mTextViewTip3'", EwTextView.class);
    viewTextViewTip3 = view;
    // DebouncingOnClickListener filters repeated taps before calling doClick, which forwards the
    // click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip3Click();
      }
    });
  }

  @Override
  public void unbind() {
    MeetingResultFragment target = this.target;
    // Nulling this.target before clearing anything makes a second unbind call fail here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mStatus = null;
    target.mInfo = null;
    target.mTextViewTip = null;
    target.mTextViewTip3 = null;

    viewTextViewTip3.setOnClickListener(null);
    viewTextViewTip3 = null;
  }
}
