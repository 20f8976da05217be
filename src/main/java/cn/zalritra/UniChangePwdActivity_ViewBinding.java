/*
 * Connects the change-password layout to its activity. It looks up the back icon, the three
 * password fields and the submit button by id and stores them in the activity's fields. Both
 * clicks go to the activity's single onClick(View), which receives the clicked view. unbind undoes
 * all of this and may run only once.
 */
package cn.zalritra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UniChangePwdActivity_ViewBinding implements Unbinder {
  private UniChangePwdActivity target;

  private View viewIvBack;

  private View viewBtnSubmit;

  public UniChangePwdActivity_ViewBinding(UniChangePwdActivity target) {
    // The window's decor view is the root for every lookup, so any view in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public UniChangePwdActivity_ViewBinding(final UniChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept here so unbind can detach the listener after the activity field has been cleared.
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtReInputNewPwd = Utils.findRequiredViewAsType(source, R.id.et_re_input_new_pwd, "field 'mEtReInputNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UniChangePwdActivity target = this.target;
    // A second unbind fails fast instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtReInputNewPwd = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
