/*
 * Binds the apply fragment's layouts, submit button and add row to its fields and routes their
 * clicks to onSubmit and onAddClick. The constructor must run before any of those fields are used,
 * and unbind reverses every step.
 */
package cn.zalritra.activity.space.schedule.apply;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;

public class ApplyFragment_ViewBinding implements Unbinder {
  private ApplyFragment target;

  /**
   * The two clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewButtonOk;

  private View viewLinearLayoutAdd;

  public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
    this.target = target;

    View view;
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutDynamic, "field 'mLayout'", LinearLayout.class);
    target.mGroupLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutGroupDynamic, "field 'mGroupLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler. findRequiredView throws if the
    // layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mButton' and method 'onSubmit'");
    target.mButton = Utils.castView(view, R.id.buttonOk, "field 'mButton'", ProgressButton.class);
    viewButtonOk = view;
    // The debouncing listener drops a click that arrives right after another, so one quick double
    // tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayoutAdd, "field 'mAddView' and method 'onAddClick'");
    target.mAddView = view;
    viewLinearLayoutAdd = view;
    // The add row is kept as a plain View because only its click is used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mGroupLayout = null;
    target.mButton = null;
    target.mAddView = null;

    // The anonymous listeners capture the fragment, so they are removed here; otherwise the views
    // would keep the fragment reachable.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
    viewLinearLayoutAdd.setOnClickListener(null);
    viewLinearLayoutAdd = null;
  }
}
