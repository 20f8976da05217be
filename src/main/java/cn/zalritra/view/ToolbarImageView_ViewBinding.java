/*
 * Binds the single ImageView field of a ToolbarImageView to the imageViewIcon id in its layout and
 * clears it on unbind. The lookup is required and typed, so a layout without that id, or with a
 * non-ImageView under it, fails as soon as binding runs.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ToolbarImageView_ViewBinding implements Unbinder {
  private ToolbarImageView target;

  public ToolbarImageView_ViewBinding(ToolbarImageView target) {
    this(target, target);
  }

  public ToolbarImageView_ViewBinding(ToolbarImageView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolbarImageView target = this.target;
    // target doubles as the bound flag: null means already unbound, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
