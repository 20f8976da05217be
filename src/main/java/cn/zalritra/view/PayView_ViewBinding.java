/*
 * Connects PayView's three payment rows and its radio group to the views with the same ids in a
 * source view, and clears those fields on unbind.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.radiogroup.CustomRadioGroup;

public class PayView_ViewBinding implements Unbinder {
  private PayView target;

  /**
   * With one argument, the PayView is both target and source, so the rows are found among its own
   * children.
   */
  public PayView_ViewBinding(PayView target) {
    this(target, target);
  }

  public PayView_ViewBinding(PayView target, View source) {
    this.target = target;

    // Each row is cast to PayViewItem, so a row declared in the layout as a PayViewSubItem also
    // passes, since it is a subclass.
    target.mHebao = Utils.findRequiredViewAsType(source, R.id.payHebao, "field 'mHebao'", PayViewItem.class);
    target.mAli = Utils.findRequiredViewAsType(source, R.id.payAli, "field 'mAli'", PayViewItem.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.payWechat, "field 'mWeChat'", PayViewItem.class);
    target.mCustomRadioGroup = Utils.findRequiredViewAsType(source, R.id.customRadioGroup, "field 'mCustomRadioGroup'", CustomRadioGroup.class);
  }

  @Override
  public void unbind() {
    PayView target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHebao = null;
    target.mAli = null;
    target.mWeChat = null;
    target.mCustomRadioGroup = null;
  }
}
