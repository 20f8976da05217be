/*
 * Connects an Image2TitleBottom to its layout. The constructor finds the image view and two text
 * views in source by id, checks their types, and stores them in the target's fields. unbind clears
 * those fields and drops the target, so a second call throws IllegalStateException. No click
 * listeners are set here.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class Image2TitleBottom_ViewBinding implements Unbinder {
  private Image2TitleBottom target;

  public Image2TitleBottom_ViewBinding(Image2TitleBottom target) {
    this(target, target);
  }

  public Image2TitleBottom_ViewBinding(Image2TitleBottom target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.textViewSubTitle, "field 'mSubTitle'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    Image2TitleBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mSubTitle = null;
    target.mTitleView = null;
  }
}
