/*
 * Connects ManualPagerActivity's back image to onBackClick. The constructor finds the view under
 * the window's decor view and installs a debouncing listener. unbind removes the listener and
 * clears both references.
 */
package cn.zalritra.activity.space.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ManualPagerActivity_ViewBinding implements Unbinder {
  private ManualPagerActivity target;

  private View ivManualBackView;

  public ManualPagerActivity_ViewBinding(ManualPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualPagerActivity_ViewBinding(final ManualPagerActivity target, View source) {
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
    // A second unbind fails here instead of using the already cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivManualBackView.setOnClickListener(null);
    ivManualBackView = null;
  }
}
