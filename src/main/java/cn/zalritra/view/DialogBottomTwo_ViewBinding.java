/*
 * Connects DialogBottomTwo to its layout. The constructor finds the title and cancel views in
 * source, stores the title in the target's mTitle, and sets debounced click listeners that call
 * the target's click methods. Both views are kept in fields so that unbind can remove their
 * listeners. unbind works only once; a second call throws IllegalStateException.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class DialogBottomTwo_ViewBinding implements Unbinder {
  private DialogBottomTwo target;

  private View view7f0902f1;

  private View view7f0902c2;

  public DialogBottomTwo_ViewBinding(DialogBottomTwo target) {
    this(target, target);
  }

  public DialogBottomTwo_ViewBinding(final DialogBottomTwo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.textViewTitle, "field 'mTitle' and method 'onTitleClick'");
    target.mTitle = Utils.castView(view, R.id.textViewTitle, "field 'mTitle'", TextView.class);
    view7f0902f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCancel, "method 'onCancelClick'");
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogBottomTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
  }
}
