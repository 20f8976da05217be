/*
 * Finds the icon and title views of an ImageShadowTitle by id and assigns them to its fields.
 * unbind nulls both a single time and throws if called again.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ImageShadowTitle_ViewBinding implements Unbinder {
  private ImageShadowTitle target;

  public ImageShadowTitle_ViewBinding(ImageShadowTitle target) {
    // Searches the widget's own children by using it as the root.
    this(target, target);
  }

  public ImageShadowTitle_ViewBinding(ImageShadowTitle target, View source) {
    this.target = target;

    // A missing id or a mismatched type fails with the quoted field description.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageShadowTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitle = null;
  }
}
