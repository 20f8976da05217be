/*
 * Connects a BottomSaveSubmitView's save and submit buttons to its click method. Only the two
 * views are kept, for unbind to clear their listeners. A second unbind throws.
 */
package cn.zalritra.view.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class BottomSaveSubmitView_ViewBinding implements Unbinder {
  private BottomSaveSubmitView target;

  private View viewSave;

  private View viewSubmit;

  public BottomSaveSubmitView_ViewBinding(BottomSaveSubmitView target) {
    this(target, target);
  }

  public BottomSaveSubmitView_ViewBinding(final BottomSaveSubmitView target, View source) {
    this.target = target;

    View view;
    // Both buttons call the one click method, which passes the id on.
    view = Utils.findRequiredView(source, R.id.textViewSave, "method 'click'");
    viewSave = view;
    // The listener passes the tapped view on, so click can tell save from submit by its id. A
    // repeat tap that comes while one is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSubmit, "method 'click'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners frees the target they hold.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
