/*
 * Looks up the four child views of an IconInfoItem by id under a source root and assigns them to
 * the item's fields. unbind clears those fields once and rejects a second call.
 */
package cn.zalritra.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.view.imageview.EwImageView;

public class IconInfoItem_ViewBinding implements Unbinder {
  private IconInfoItem target;

  public IconInfoItem_ViewBinding(IconInfoItem target) {
    // Searching from the item itself finds its own inflated children.
    this(target, target);
  }

  public IconInfoItem_ViewBinding(IconInfoItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail with this field description
    // instead of leaving the field null.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", EwTextView.class);
    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mImageViewIcon'", EwImageView.class);
    target.mTextViewMoreInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'mTextViewMoreInfo'", EwTextView.class);
    target.mImageRightArrow = Utils.findRequiredViewAsType(source, R.id.imageViewRight, "field 'mImageRightArrow'", EwImageView.class);
  }

  @Override
  public void unbind() {
    IconInfoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mImageViewIcon = null;
    target.mTextViewMoreInfo = null;
    target.mImageRightArrow = null;
  }
}
