/*
 * Binds the five widget fields of BaseBottomWheelView to their view ids and nulls them on unbind.
 * A missing or mistyped view fails in the constructor through findRequiredViewAsType, and unbind
 * throws IllegalStateException if it is called a second time.
 */
package cn.zalritra.view.bottomview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.WheelView;

public class BaseBottomWheelView_ViewBinding implements Unbinder {
  private BaseBottomWheelView target;

  public BaseBottomWheelView_ViewBinding(BaseBottomWheelView target) {
    // Searches within the target itself, which is also the root view of the picker.
    this(target, target);
  }

  public BaseBottomWheelView_ViewBinding(BaseBottomWheelView target, View source) {
    this.target = target;

    target.mWheelViewLeft = Utils.findRequiredViewAsType(source, R.id.wheelViewLeft, "field 'mWheelViewLeft'", WheelView.class);
    target.mWheelViewRight = Utils.findRequiredViewAsType(source, R.id.wheelViewRight, "field 'mWheelViewRight'", WheelView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.textViewCancel, "field 'mCancel'", EwTextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.textViewOk, "field 'mOk'", EwTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", EwTextView.class);
  }

  @Override
  public void unbind() {
    BaseBottomWheelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mWheelViewLeft = null;
    target.mWheelViewRight = null;
    target.mCancel = null;
    target.mOk = null;
    target.mTitle = null;
  }
}
