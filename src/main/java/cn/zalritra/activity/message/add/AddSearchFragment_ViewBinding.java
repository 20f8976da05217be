/*
 * Connects AddSearchFragment to its layout: a list, an empty-state tip and a search view are found
 * in the given root view and stored in the fragment's fields. There are no click handlers, so
 * unbind only empties those three fields.
 */
package cn.zalritra.activity.message.add;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.IMSearchView;

public class AddSearchFragment_ViewBinding implements Unbinder {
  private AddSearchFragment target;

  public AddSearchFragment_ViewBinding(AddSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The tip is taken as a plain View, so its type is not checked.
    target.mNoneView = Utils.findRequiredView(source, R.id.noneTip, "field 'mNoneView'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", IMSearchView.class);
  }

  @Override
  public void unbind() {
    AddSearchFragment target = this.target;
    // Once the target is nulled, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoneView = null;
    target.mSearchView = null;
  }
}
