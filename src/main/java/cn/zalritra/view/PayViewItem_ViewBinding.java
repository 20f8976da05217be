/*
 * Fills a PayViewItem's icon, title and check box fields from the views under source, and fails at
 * once if an id is missing or has the wrong class. The one-argument constructor uses the item
 * itself as the search root. unbind releases the references and the target, and @CallSuper
 * requires any overriding subclass to call this version.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class PayViewItem_ViewBinding implements Unbinder {
  private PayViewItem target;

  public PayViewItem_ViewBinding(PayViewItem target) {
    this(target, target);
  }

  public PayViewItem_ViewBinding(PayViewItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mCheckBox = null;
  }
}
