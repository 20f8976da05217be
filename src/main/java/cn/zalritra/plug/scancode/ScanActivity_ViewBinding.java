/*
 * Binds ScanActivity's views and handlers from a root view and undoes that in unbind. The
 * constructor requires the scanner view, progress bar, checkbox and back image to exist in the
 * layout; the two listener views are kept in fields only so unbind can detach their listeners.
 */
package cn.zalritra.plug.scancode;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.plug.R;
import cn.zalritra.plug.scancode.scan.ScannerView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View checkBoxView;
  private View backImageView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'mScannerView'", ScannerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ContentLoadingProgressBar.class);

    View view;
    view = Utils.findRequiredView(source, R.id.checkBox, "method 'onFlashCheck'");
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Each checked change calls onFlashCheck with the view cast to CheckBox, which reads
        // isChecked itself rather than using p1.
        target.onFlashCheck(Utils.castParam(p0, "onCheckedChanged", 0, "onFlashCheck", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onBackCLick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackCLick();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.mProgress = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;

  }
}
