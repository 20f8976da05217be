/*
 * Connects OrderConfirmFragment to its layout. The constructor finds each required view by id,
 * casts it, and stores it in the matching field. The OK button is also wired to onButtonClick.
 * unbind reverses all of this: it clears the fields and the click listener, and it refuses to run
 * twice.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.view.PayView;

public class OrderConfirmFragment_ViewBinding implements Unbinder {
  private OrderConfirmFragment target;

  /**
   * The button is kept here so that unbind can remove its listener.
   */
  private View buttonOkView;

  @UiThread
  public OrderConfirmFragment_ViewBinding(final OrderConfirmFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup serves both the button field and its click handler.
    View view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mTextViewButton' and method 'onButtonClick'");
    target.mTextViewButton = Utils.castView(view, R.id.buttonOk, "field 'mTextViewButton'", ProgressButton.class);
    buttonOkView = view;
    // The debouncing listener drops repeated taps that come in quick succession before forwarding
    // a click to onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.mPayView = Utils.findRequiredViewAsType(source, R.id.payView, "field 'mPayView'", PayView.class);
    target.mEditTextTaste = Utils.findRequiredViewAsType(source, R.id.editTextTaste, "field 'mEditTextTaste'", EditText.class);
    target.mEditTextCount = Utils.findRequiredViewAsType(source, R.id.editTextCount, "field 'mEditTextCount'", EditText.class);
    target.mTextViewContact = Utils.findRequiredViewAsType(source, R.id.textViewContact, "field 'mTextViewContact'", TextView.class);
    target.mDetailTip = Utils.findRequiredViewAsType(source, R.id.textViewDetailTip, "field 'mDetailTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmFragment target = this.target;
    // Unbinding a second time throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextViewButton = null;
    target.mPayView = null;
    target.mEditTextTaste = null;
    target.mEditTextCount = null;
    target.mTextViewContact = null;
    target.mDetailTip = null;

    // Removing the listener stops it from keeping a reference to the fragment after unbind.
    buttonOkView.setOnClickListener(null);
    buttonOkView = null;
  }
}
