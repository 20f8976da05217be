/*
 * Connects a ToolbarTextArrow to its layout: the constructor fills mTitle and makes a tap on the
 * root view call onClick, and unbind undoes both. The one-argument constructor searches the view
 * itself.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class ToolbarTextArrow_ViewBinding implements Unbinder {
  private ToolbarTextArrow target;

  private View viewRoot;

  public ToolbarTextArrow_ViewBinding(ToolbarTextArrow target) {
    this(target, target);
  }

  public ToolbarTextArrow_ViewBinding(final ToolbarTextArrow target, View source) {
    this.target = target;

    View view;
    // This throws if textViewTitle is missing or is not an EwTextView, so a layout change shows up
    // as soon as the view is bound.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", EwTextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    viewRoot = view;
    // The debouncing listener drops a second tap that arrives while an earlier one is still being
    // handled, so a double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ToolbarTextArrow target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // The anonymous listener holds target, so it is removed to let the view go.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
