/*
 * Finds the icon, title and count views of a MessagePopItem by id and assigns them to its fields.
 * unbind nulls all three a single time and throws if called again.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class MessagePopItem_ViewBinding implements Unbinder {
  private MessagePopItem target;

  public MessagePopItem_ViewBinding(MessagePopItem target) {
    // Uses the item itself as the root for the id search.
    this(target, target);
  }

  public MessagePopItem_ViewBinding(MessagePopItem target, View source) {
    this.target = target;

    // A missing id or a mismatched view type fails with the quoted field description.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitle'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.textViewNum, "field 'mNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagePopItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mNumber = null;
  }
}
