/*
 * Connects a BottomAgreeRejectView's pass and reject buttons to its click method. No fields are
 * filled; the binding only keeps the two views so that unbind can remove their listeners. unbind
 * throws if called twice.
 */
package cn.zalritra.view.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class BottomAgreeRejectView_ViewBinding implements Unbinder {
  private BottomAgreeRejectView target;

  private View viewPass;

  private View viewReject;

  public BottomAgreeRejectView_ViewBinding(BottomAgreeRejectView target) {
    this(target, target);
  }

  public BottomAgreeRejectView_ViewBinding(final BottomAgreeRejectView target, View source) {
    this.target = target;

    View view;
    // Both buttons call the one click method, which passes the id on.
    view = Utils.findRequiredView(source, R.id.textViewPass, "method 'click'");
    viewPass = view;
    // p0 is the tapped view, so click can tell pass from reject by its id. Debouncing drops a
    // repeat tap that comes while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewReject, "method 'click'");
    viewReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This binding has no fields to clear, so it checks and clears its own target field directly,
    // without a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners hold target, so both are removed to let it go.
    viewPass.setOnClickListener(null);
    viewPass = null;
    viewReject.setOnClickListener(null);
    viewReject = null;
  }
}
