/*
 * Butter Knife binding for SearchGroupFragment. The constructor fills mRecyclerView from the
 * inflated view and fails if R.id.recyclerView is missing or is not a RecyclerView. unbind clears
 * the field again.
 */
package cn.zalritra.activity.message.searchgroup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class SearchGroupFragment_ViewBinding implements Unbinder {
  private SearchGroupFragment target;

  public SearchGroupFragment_ViewBinding(SearchGroupFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchGroupFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
