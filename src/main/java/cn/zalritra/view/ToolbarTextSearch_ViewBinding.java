/*
 * Binds a ToolbarTextSearch's inner search view and right text, and routes clicks on that text to
 * onRightClick. The right text is looked up once and kept in mRightTextView, so unbind can detach
 * the click listener from the same view.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class ToolbarTextSearch_ViewBinding implements Unbinder {
  private ToolbarTextSearch target;

  /**
   * Kept here so unbind can still clear the listener after the target's own field has been nulled.
   */
  private View mRightTextView;

  public ToolbarTextSearch_ViewBinding(ToolbarTextSearch target) {
    this(target, target);
  }

  public ToolbarTextSearch_ViewBinding(ToolbarTextSearch target, View source) {
    this.target = target;

    target.mToolBarSearch = Utils.findRequiredViewAsType(source, R.id.toolbarSearch, "field 'mToolBarSearch'", ToolBarSearch.class);
    // One required lookup serves both the field and the click method, and is then cast to
    // EwTextView.
    View view = Utils.findRequiredView(source, R.id.textViewTip, "field 'mRightText' and method 'onRightClick'");
    target.mRightText = Utils.castView(view, R.id.textViewTip, "field 'mRightText'", EwTextView.class);
    mRightTextView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    ToolbarTextSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarSearch = null;
    target.mRightText = null;

    // Removing the listener stops the view from calling into a target whose fields are now null.
    mRightTextView.setOnClickListener(null);
    mRightTextView = null;
  }
}
