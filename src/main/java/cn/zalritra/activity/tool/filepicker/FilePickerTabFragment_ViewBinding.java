/*
 * Connects FilePickerTabFragment's three bound fields to views found by id under the given root
 * view. Clicks on the OK view are routed to the fragment's onClick through a debouncing listener.
 * unbind clears those fields and the listener, and it may run only once.
 */
package cn.zalritra.activity.tool.filepicker;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class FilePickerTabFragment_ViewBinding implements Unbinder {
  private FilePickerTabFragment target;

  /**
   * The view is kept so unbind can remove its click listener.
   */
  private View textViewOkView;

  public FilePickerTabFragment_ViewBinding(final FilePickerTabFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException, naming the field, if the layout lacks the
    // id or the view has another type.
    target.mTextViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'mTextViewCount'", EwTextView.class);
    view = Utils.findRequiredView(source, R.id.textViewOk, "field 'mTextViewOk' and method 'onClick'");
    target.mTextViewOk = Utils.castView(view, R.id.textViewOk, "field 'mTextViewOk'", EwTextView.class);
    textViewOkView = view;
    // The debouncing listener drops clicks that come in right after one it has already handled, so
    // a double tap posts the selection only once.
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
    FilePickerTabFragment target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewCount = null;
    target.mTextViewOk = null;
    target.mProgress = null;

    textViewOkView.setOnClickListener(null);
    textViewOkView = null;
  }
}
