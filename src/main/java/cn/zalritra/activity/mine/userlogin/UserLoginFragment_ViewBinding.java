/*
 * Connects a UserLoginFragment to its layout. Phone and password fields are plain lookups, while
 * the login button, the forgot-password text and the toggle checkbox all send clicks to the single
 * viewClicked method. That method receives the clicked view and must tell them apart by it. The
 * delete icon has its own handler. Each clickable view is kept here so unbind can detach its
 * listener after clearing the fragment's fields.
 */
package cn.zalritra.activity.mine.userlogin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.progressbutton.ProgressButton;

public class UserLoginFragment_ViewBinding implements Unbinder {
  private UserLoginFragment target;

  private View viewProgressButtonLogin;
  private View viewForgetPass;
  private View viewLoginTog;
  private View viewImageViewLoginDelete;

  public UserLoginFragment_ViewBinding(final UserLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both presence and type, so a missing id or a different widget
    // class fails immediately with the quoted field name.
    target.mLoginTel = Utils.findRequiredViewAsType(source, R.id.loginTel, "field 'mLoginTel'", EditText.class);
    target.mLoginPass = Utils.findRequiredViewAsType(source, R.id.loginPass, "field 'mLoginPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.progressButtonLogin, "field 'mLoginBtn' and method 'viewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.progressButtonLogin, "field 'mLoginBtn'", ProgressButton.class);
    viewProgressButtonLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which is how viewClicked distinguishes the three views sharing
        // it.
        target.viewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPass, "field 'mForgetPass' and method 'viewClicked'");
    target.mForgetPass = Utils.castView(view, R.id.forgetPass, "field 'mForgetPass'", EwTextView.class);
    viewForgetPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTog, "field 'mLoginTog' and method 'viewClicked'");
    // The toggle is a CheckBox but gets a click listener, not a checked-change listener, so it
    // reports taps only.
    target.mLoginTog = Utils.castView(view, R.id.loginTog, "field 'mLoginTog'", CheckBox.class);
    viewLoginTog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewLoginDelete, "field 'mImageViewLoginDelete' and method 'loginDeleteClick'");
    target.mImageViewLoginDelete = Utils.castView(view, R.id.imageViewLoginDelete, "field 'mImageViewLoginDelete'", ImageView.class);
    viewImageViewLoginDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, since target was cleared on the first.
    UserLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTel = null;
    target.mLoginPass = null;
    target.mLoginBtn = null;
    target.mForgetPass = null;
    target.mLoginTog = null;
    target.mImageViewLoginDelete = null;

    // Detaching the listeners drops their captured references to the fragment.
    viewProgressButtonLogin.setOnClickListener(null);
    viewProgressButtonLogin = null;
    viewForgetPass.setOnClickListener(null);
    viewForgetPass = null;
    viewLoginTog.setOnClickListener(null);
    viewLoginTog = null;
    viewImageViewLoginDelete.setOnClickListener(null);
    viewImageViewLoginDelete = null;
  }
}
