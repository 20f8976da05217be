/*
 * Looks up the title, icon, info text, arrow and divider line of an IconTipInfoItem by id and
 * stores them on the item. unbind nulls all five a single time and rejects a second call.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;

public class IconTipInfoItem_ViewBinding implements Unbinder {
  private IconTipInfoItem target;

  public IconTipInfoItem_ViewBinding(IconTipInfoItem target) {
    this(target, target);
  }

  public IconTipInfoItem_ViewBinding(IconTipInfoItem target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", EwTextView.class);
    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mImageViewIcon'", EwImageView.class);
    target.mTextViewMoreInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'mTextViewMoreInfo'", EwTextView.class);
    target.mImageRightArrow = Utils.findRequiredViewAsType(source, R.id.imageViewRight, "field 'mImageRightArrow'", EwImageView.class);
    // The divider is bound as a plain View, so unlike the four lookups above no type check is made
    // for it.
    target.mLine = Utils.findRequiredView(source, R.id.viewLine, "field 'mLine'");
  }

  @Override
  public void unbind() {
    IconTipInfoItem target = this.target;
    // The target was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mImageViewIcon = null;
    target.mTextViewMoreInfo = null;
    target.mImageRightArrow = null;
    target.mLine = null;
  }
}
