/*
 * Finds the required editTextInfo view in the source and stores it as an EditText in the target's
 * mInfo. unbind sets that field to null and refuses to run twice.
 */
package cn.zalritra.view.approval;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ApprovalOperaEditText_ViewBinding implements Unbinder {
  private ApprovalOperaEditText target;

  /**
   * The single-argument form searches the target view itself for editTextInfo.
   */
  public ApprovalOperaEditText_ViewBinding(ApprovalOperaEditText target) {
    this(target, target);
  }

  public ApprovalOperaEditText_ViewBinding(ApprovalOperaEditText target, View source) {
    this.target = target;

    target.mInfo = Utils.findRequiredViewAsType(source, R.id.editTextInfo, "field 'mInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    ApprovalOperaEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfo = null;
  }
}
