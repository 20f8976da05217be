/*
 * Binds an UpdateDialogView's version and notes text views and routes clicks on the update-now
 * view to onClick. That view is not a field of the target, so its reference is kept here for
 * unbind to detach the listener.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class UpdateDialogView_ViewBinding implements Unbinder {
  private UpdateDialogView target;

  private View mUpdateNowView;

  public UpdateDialogView_ViewBinding(UpdateDialogView target) {
    this(target, target);
  }

  public UpdateDialogView_ViewBinding(UpdateDialogView target, View source) {
    this.target = target;

    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.textViewVersion, "field 'mVersionTextView'", EwTextView.class);
    target.mUpdateInfo = Utils.findRequiredViewAsType(source, R.id.textViewUpdateInfo, "field 'mUpdateInfo'", EwTextView.class);
    // Required even though no field receives it, because a layout without this id would leave no
    // way to start the download.
    View view = Utils.findRequiredView(source, R.id.textViewUpdateNow, "method 'onClick'");
    mUpdateNowView = view;
    // Debounced so that a quick double tap opens the browser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialogView target = this.target;
    // A second unbind throws here, which also keeps it from dereferencing mUpdateNowView after it
    // has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTextView = null;
    target.mUpdateInfo = null;

    mUpdateNowView.setOnClickListener(null);
    mUpdateNowView = null;
  }
}
