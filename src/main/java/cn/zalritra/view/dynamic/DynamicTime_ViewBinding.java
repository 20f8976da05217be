/*
 * Binding for DynamicTime. The base fills mTitle, then textViewShowText is bound as mInfo and as
 * the tap that calls onClick. unbind removes this level's field and listener before the base
 * clears its own.
 */
package cn.zalritra.view.dynamic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class DynamicTime_ViewBinding extends BaseDynamic_ViewBinding {
  private DynamicTime target;

  private View viewShowText;

  @UiThread
  public DynamicTime_ViewBinding(DynamicTime target) {
    this(target, target);
  }

  @UiThread
  public DynamicTime_ViewBinding(final DynamicTime target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup gives both the field and the click view. castView throws when the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.textViewShowText, "field 'mInfo' and method 'onClick'");
    target.mInfo = Utils.castView(view, R.id.textViewShowText, "field 'mInfo'", TextView.class);
    viewShowText = view;
    // Debouncing drops a repeat tap that comes while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DynamicTime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfo = null;

    viewShowText.setOnClickListener(null);
    viewShowText = null;

    // Base clean-up runs after this level's own and clears mTitle.
    super.unbind();
  }
}
