/*
 * Finds the icon and title views of an ImageTextBottom by id within source, casts each to its
 * expected type, and assigns them to the target's fields. A missing id or a wrong type throws at
 * binding time. unbind clears the fields once and throws on a second call.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ImageTextBottom_ViewBinding implements Unbinder {
  private ImageTextBottom target;

  public ImageTextBottom_ViewBinding(ImageTextBottom target) {
    this(target, target);
  }

  public ImageTextBottom_ViewBinding(ImageTextBottom target, View source) {
    this.target = target;

    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mImageViewIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageTextBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewIcon = null;
    target.mTitle = null;
  }
}
