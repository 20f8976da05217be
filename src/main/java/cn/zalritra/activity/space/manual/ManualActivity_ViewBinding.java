/*
 * Connects ManualActivity's back image to onBackClick. The constructor looks up the view, which
 * must exist, and gives it a debouncing click listener. unbind removes that listener and drops
 * both references, so the views no longer reach the activity.
 */
package cn.zalritra.activity.space.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ManualActivity_ViewBinding implements Unbinder {
  private ManualActivity target;

  private View ivManualBackView;

  /**
   * Uses the window's decor view as the lookup root, so the id is searched across the whole
   * window.
   */
  public ManualActivity_ViewBinding(ManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualActivity_ViewBinding(final ManualActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivManualBack, "method 'onBackClick'");
    ivManualBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivManualBackView.setOnClickListener(null);
    ivManualBackView = null;
  }
}
