/*
 * Connects the forgot-password layout to its activity. It binds the phone field, the
 * verification-code field, the two new-password fields, the get-code and submit buttons, and the
 * back icon. All three clickable views forward to the activity's one onClick(View) with the
 * clicked view, so that one method receives every click. unbind clears the fields and listeners
 * and may be called only once.
 */
package cn.zalritra;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UniForgetPwdActivity_ViewBinding implements Unbinder {
  private UniForgetPwdActivity target;

  private View viewBtnGetVerifyCode;

  private View viewBtnSubmit;

  private View viewIvBack;

  public UniForgetPwdActivity_ViewBinding(UniForgetPwdActivity target) {
    // Lookups start from the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UniForgetPwdActivity_ViewBinding(final UniForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtReInputNewPwd = Utils.findRequiredViewAsType(source, R.id.et_re_input_new_pwd, "field 'mEtReInputNewPwd'", EditText.class);
    // One lookup serves two bindings: the view is stored in btnGetVerifyCode and also given a
    // click listener. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onClick'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    viewBtnGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the get-code button: the submit view becomes btnSubmit and its click source.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon gets only a listener and no activity field, so unbind removes its listener but
    // clears no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UniForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind sees null and throws.
    this.target = null;

    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mEtNewPwd = null;
    target.mEtReInputNewPwd = null;
    target.btnGetVerifyCode = null;
    target.btnSubmit = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // activity.
    viewBtnGetVerifyCode.setOnClickListener(null);
    viewBtnGetVerifyCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
