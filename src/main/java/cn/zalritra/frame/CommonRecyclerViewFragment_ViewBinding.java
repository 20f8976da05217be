/*
 * Sets the fragment's RecyclerView and CommonSwipeRefresh fields to views found by id in the
 * source view, and unbind sets them back to null.
 */
package cn.zalritra.frame;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.CommonSwipeRefresh;

public class CommonRecyclerViewFragment_ViewBinding implements Unbinder {
  private CommonRecyclerViewFragment target;

  public CommonRecyclerViewFragment_ViewBinding(CommonRecyclerViewFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id, or a view of the wrong type, throws here with a
    // message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", CommonSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRecyclerViewFragment target = this.target;
    // Works only once: the target is cleared before its fields are, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
