/*
 * Binds GroupFragment's search strip and indexed list from the inflated layout by id, and clears
 * both fields again on unbind.
 */
package cn.zalritra.activity.message.groupchose;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.groupsearch.ViewGroupSearch;

import me.yokeyword.indexablerv.IndexableLayout;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.mViewGroupSearch = Utils.findRequiredViewAsType(source, R.id.viewGroupSearch, "field 'mViewGroupSearch'", ViewGroupSearch.class);
    target.mSideView = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mSideView'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    GroupFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroupSearch = null;
    target.mSideView = null;
  }
}
