/*
 * Binds RecyclerViewLinkage's two list fields from a source view, which is the target itself when
 * the one-argument constructor is used. Both lookups are required and type-checked, so a missing
 * id fails at bind time and names the field. unbind nulls the fields and throws
 * IllegalStateException if it is called a second time.
 */
package cn.zalritra.view.linkage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class RecyclerViewLinkage_ViewBinding implements Unbinder {
  private RecyclerViewLinkage target;

  public RecyclerViewLinkage_ViewBinding(RecyclerViewLinkage target) {
    this(target, target);
  }

  public RecyclerViewLinkage_ViewBinding(RecyclerViewLinkage target, View source) {
    this.target = target;

    target.mRecyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'mRecyclerViewLeft'", RecyclerView.class);
    target.mRecyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'mRecyclerViewRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewLinkage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewLeft = null;
    target.mRecyclerViewRight = null;
  }
}
