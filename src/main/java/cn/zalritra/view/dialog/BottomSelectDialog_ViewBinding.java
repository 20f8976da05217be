/*
 * Fills the BottomSelectDialog's mRecyclerView from the given view and clears it again on unbind.
 */
package cn.zalritra.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

/**
 * Binds the option list of BottomSelectDialog.
 */
public class BottomSelectDialog_ViewBinding implements Unbinder {
  private BottomSelectDialog target;

  public BottomSelectDialog_ViewBinding(BottomSelectDialog target) {
    this(target, target);
  }

  public BottomSelectDialog_ViewBinding(BottomSelectDialog target, View source) {
    this.target = target;

    // This throws if the recyclerView id is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BottomSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the field is cleared, so a second unbind throws at the check
    // above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
