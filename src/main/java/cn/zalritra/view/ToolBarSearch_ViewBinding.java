/*
 * Binds a ToolBarSearch's EditText and icon ImageView to their layout ids and clears both on
 * unbind. No listeners are attached here; the search listeners come from the view's own initView.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ToolBarSearch_ViewBinding implements Unbinder {
  private ToolBarSearch target;

  public ToolBarSearch_ViewBinding(ToolBarSearch target) {
    this(target, target);
  }

  public ToolBarSearch_ViewBinding(ToolBarSearch target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'mSearch'", EditText.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolBarSearch target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mIcon = null;
  }
}
