/*
 * Binds FriendFragment's indexed list and refresh views from the inflated layout by id, and clears
 * both fields again on unbind.
 */
package cn.zalritra.activity.message.friend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.CommonSwipeRefresh;

import me.yokeyword.indexablerv.IndexableLayout;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.mSideView = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mSideView'", IndexableLayout.class);
    target.mCommonRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mCommonRefresh'", CommonSwipeRefresh.class);
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSideView = null;
    target.mCommonRefresh = null;
  }
}
