/*
 * Butter Knife binding for SearchMessageFragment. The constructor fills mRecyclerView from the
 * inflated view and fails if R.id.recyclerView is missing or is not a RecyclerView. unbind clears
 * the field again.
 */
package cn.zalritra.activity.message.searchmessage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class SearchMessageFragment_ViewBinding implements Unbinder {
  private SearchMessageFragment target;

  public SearchMessageFragment_ViewBinding(SearchMessageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMessageFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
