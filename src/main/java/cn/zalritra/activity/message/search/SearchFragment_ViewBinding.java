/*
 * Looks up the view with id searchView in the given root and assigns it to the fragment's
 * mIMSearchView; unbind clears that field. The first unbind nulls the target, so a second unbind
 * throws IllegalStateException.
 */
package cn.zalritra.activity.message.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.IMSearchView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mIMSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mIMSearchView'", IMSearchView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIMSearchView = null;
  }
}
