/*
 * Connects an IMSearchView to its layout: the constructor looks up the search EditText and two
 * clickable views under a source root. It stores the text field on the target and routes taps on
 * the close frame to onClearClick and taps on the cancel text to onCloseClick. unbind reverses
 * this a single time, nulling the field and detaching both listeners.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class IMSearchView_ViewBinding implements Unbinder {
  private IMSearchView target;

  /**
   * Kept so unbind can remove the click listener installed here; the cancel view field below
   * serves the same purpose.
   */
  private View frameSearchCloseView;

  private View textViewCancelView;

  public IMSearchView_ViewBinding(IMSearchView target) {
    // Uses the target itself as the root under which the ids are searched.
    this(target, target);
  }

  public IMSearchView_ViewBinding(final IMSearchView target, View source) {
    this.target = target;

    View view;
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'mInputText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frameSearchClose, "method 'onClearClick'");
    frameSearchCloseView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps does not run
    // onClearClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCancel, "method 'onCloseClick'");
    textViewCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    IMSearchView target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputText = null;

    frameSearchCloseView.setOnClickListener(null);
    frameSearchCloseView = null;
    textViewCancelView.setOnClickListener(null);
    textViewCancelView = null;
  }
}
