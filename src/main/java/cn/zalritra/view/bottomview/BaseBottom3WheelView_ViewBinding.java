/*
 * Binds the six widget fields of BaseBottom3WheelView to their view ids and clears them again. The
 * constructor fills each field from the source view and unbind nulls them; the binding keeps its
 * target only until unbind, which may run just once.
 */
package cn.zalritra.view.bottomview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.WheelView;

public class BaseBottom3WheelView_ViewBinding implements Unbinder {
  private BaseBottom3WheelView target;

  /**
   * Searches within the target itself, so its own view hierarchy must contain all six ids.
   */
  public BaseBottom3WheelView_ViewBinding(BaseBottom3WheelView target) {
    this(target, target);
  }

  public BaseBottom3WheelView_ViewBinding(BaseBottom3WheelView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type, naming the
    // field in the message.
    target.mWheelViewLeft = Utils.findRequiredViewAsType(source, R.id.wheelViewLeft, "field 'mWheelViewLeft'", WheelView.class);
    target.mWheelViewMiddle = Utils.findRequiredViewAsType(source, R.id.wheelViewMiddle, "field 'mWheelViewMiddle'", WheelView.class);
    target.mWheelViewRight = Utils.findRequiredViewAsType(source, R.id.wheelViewRight, "field 'mWheelViewRight'", WheelView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.textViewCancel, "field 'mCancel'", EwTextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.textViewOk, "field 'mOk'", EwTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", EwTextView.class);
  }

  @Override
  public void unbind() {
    BaseBottom3WheelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewLeft = null;
    target.mWheelViewMiddle = null;
    target.mWheelViewRight = null;
    target.mCancel = null;
    target.mOk = null;
    target.mTitle = null;
  }
}
