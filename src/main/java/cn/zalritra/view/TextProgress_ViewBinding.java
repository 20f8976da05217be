/*
 * Binds TextProgress's text and progress fields from a source view and routes taps on the text
 * view to TextProgress.onClick. The text view is kept in a field so unbind can detach its click
 * listener as well as clearing the target's fields.
 */
package cn.zalritra.view;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class TextProgress_ViewBinding implements Unbinder {
  private TextProgress target;

  private View textViewTipView;

  public TextProgress_ViewBinding(TextProgress target) {
    this(target, target);
  }

  public TextProgress_ViewBinding(final TextProgress target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the error description names both.
    view = Utils.findRequiredView(source, R.id.textViewTip, "field 'mTextView' and method 'onClick'");
    target.mTextView = Utils.castView(view, R.id.textViewTip, "field 'mTextView'", EwTextView.class);
    textViewTipView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run the re-enable
    // it posts after a tap, so a quick double tap starts the progress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    TextProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mProgress = null;

    // Detaching the listener stops a later tap from calling onClick on a TextProgress whose fields
    // are now null.
    textViewTipView.setOnClickListener(null);
    textViewTipView = null;
  }
}
