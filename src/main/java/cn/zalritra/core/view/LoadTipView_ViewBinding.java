/*
 * ButterKnife binding for LoadTipView: the constructor finds the tip image, tip text and layout by
 * id in source, stores them in the target's fields and wires a layout click to layoutClick through
 * a listener that drops rapid repeat clicks. unbind clears those fields and the click listener,
 * and throws IllegalStateException if called twice.
 */
package cn.zalritra.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.core.R;

public class LoadTipView_ViewBinding implements Unbinder {
  private LoadTipView target;

  private View layoutView;

  public LoadTipView_ViewBinding(LoadTipView target) {
    // The view itself is the lookup root for its child ids.
    this(target, target);
  }

  public LoadTipView_ViewBinding(final LoadTipView target, View source) {
    this.target = target;

    target.mTipImage = Utils.findRequiredViewAsType(source, R.id.tipImage, "field 'mTipImage'", ImageView.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'mTipTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'layoutClick'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second call throw.
    this.target = null;

    target.mTipImage = null;
    target.mTipTextView = null;
    target.mLayout = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
