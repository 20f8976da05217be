/*
 * Puts a click listener on the required textViewOk view that calls the target's onClick. No field
 * is assigned because the bar only needs the click.
 */
package cn.zalritra.view.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class BottomOkView_ViewBinding implements Unbinder {
  private BottomOkView target;

  private View okView;

  public BottomOkView_ViewBinding(BottomOkView target) {
    this(target, target);
  }

  public BottomOkView_ViewBinding(final BottomOkView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textViewOk, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // This checks and clears the target field directly. A second call throws, because the first
    // one set target to null. Removing the listener afterwards stops the button from calling into
    // the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
