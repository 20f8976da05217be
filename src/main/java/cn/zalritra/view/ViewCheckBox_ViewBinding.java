/*
 * Connects a ViewCheckBox to its title and check box; unbind clears both fields and throws if
 * called twice.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ViewCheckBox_ViewBinding implements Unbinder {
  private ViewCheckBox target;

  public ViewCheckBox_ViewBinding(ViewCheckBox target) {
    this(target, target);
  }

  public ViewCheckBox_ViewBinding(ViewCheckBox target, View source) {
    this.target = target;

    // Both lookups throw at bind time when an id is missing or has the wrong widget type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ViewCheckBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTitle = null;
    target.mCheckBox = null;
  }
}
