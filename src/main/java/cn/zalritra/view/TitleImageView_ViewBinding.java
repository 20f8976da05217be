/*
 * Assigns a TitleImageView's title text view and icon image view from ids in its layout, and nulls
 * them on unbind. Both lookups are required and typed, so a missing id or a view of the wrong
 * class fails at bind time rather than on first use.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class TitleImageView_ViewBinding implements Unbinder {
  private TitleImageView target;

  public TitleImageView_ViewBinding(TitleImageView target) {
    this(target, target);
  }

  public TitleImageView_ViewBinding(TitleImageView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitleView'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.imageViewId, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleImageView target = this.target;
    // Guards against a repeated unbind, which would otherwise pass silently over already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIcon = null;
  }
}
