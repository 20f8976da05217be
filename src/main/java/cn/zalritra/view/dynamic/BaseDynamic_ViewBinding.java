/*
 * Base binding for all the dynamic form rows: it fills the shared mTitle field, and the subclass
 * bindings call it first, then add their own views.
 */
package cn.zalritra.view.dynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class BaseDynamic_ViewBinding implements Unbinder {
  private BaseDynamic target;

  @UiThread
  public BaseDynamic_ViewBinding(BaseDynamic target) {
    this(target, target);
  }

  /**
   * Must run on the main thread, because it touches views.
   */
  @UiThread
  public BaseDynamic_ViewBinding(BaseDynamic target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", EwTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDynamic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding's own target field; a subclass keeps a separate one, so each level checks for
    // itself.
    this.target = null;

    target.mTitle = null;
  }
}
