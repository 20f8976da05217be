/*
 * Extends the parent row's binding with the subtitle field. Construction binds the inherited
 * fields first and then the subtitle, and unbind releases them in the reverse order.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class PayViewSubItem_ViewBinding extends PayViewItem_ViewBinding {
  private PayViewSubItem target;

  public PayViewSubItem_ViewBinding(PayViewSubItem target) {
    this(target, target);
  }

  public PayViewSubItem_ViewBinding(PayViewSubItem target, View source) {
    // super binds the inherited fields from the same source before the subtitle lookup, so both
    // sets of ids must exist in one layout.
    super(target, source);

    this.target = target;

    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.textViewSubTitle, "field 'mSubTitle'", EwTextView.class);
  }

  @Override
  public void unbind() {
    PayViewSubItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before the parent binding is unbound.
    target.mSubTitle = null;

    super.unbind();
  }
}
