/*
 * Binds the haircut call fragment's phone text view to mPhone and sends debounced taps on the call
 * button to click(). unbind clears the field and the listener and throws if called twice.
 */
package cn.zalritra.activity.find.haricut;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class HaircutCallFragment_ViewBinding implements Unbinder {
  private HaircutCallFragment target;

  private View viewCallPhoneButton;

  public HaircutCallFragment_ViewBinding(final HaircutCallFragment target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhoneInfo, "field 'mPhone'", TextView.class);
    // The call button has no field on the fragment, so the reference kept here is the only way
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.call_phone_button, "method 'click'");
    viewCallPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    HaircutCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;

    viewCallPhoneButton.setOnClickListener(null);
    viewCallPhoneButton = null;
  }
}
