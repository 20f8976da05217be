/*
 * Binds RadioTextView's only annotated field, the title TextView, from a source view and clears it
 * again on unbind.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class RadioTextView_ViewBinding implements Unbinder {
  private RadioTextView target;

  public RadioTextView_ViewBinding(RadioTextView target) {
    this(target, target);
  }

  public RadioTextView_ViewBinding(RadioTextView target, View source) {
    this.target = target;

    // Throws if no view with this id exists in the source or if that view is not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    RadioTextView target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
