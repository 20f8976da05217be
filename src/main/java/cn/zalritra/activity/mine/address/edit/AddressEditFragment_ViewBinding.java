/*
 * Binds the address edit fragment's three input fields from its root view when constructed and
 * clears them on unbind, following ButterKnife's Unbinder pattern.
 */
package cn.zalritra.activity.mine.address.edit;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class AddressEditFragment_ViewBinding implements Unbinder {
  private AddressEditFragment target;

  public AddressEditFragment_ViewBinding(AddressEditFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist as an EditText; otherwise the quoted field name is used
    // in the error message.
    target.mEtRecipients = Utils.findRequiredViewAsType(source, R.id.et_address_recipients, "field 'mEtRecipients'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_address_contact, "field 'mEtContact'", EditText.class);
    target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'mEtDetail'", EditText.class);
  }

  @Override
  public void unbind() {
    AddressEditFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRecipients = null;
    target.mEtContact = null;
    target.mEtDetail = null;
  }
}
