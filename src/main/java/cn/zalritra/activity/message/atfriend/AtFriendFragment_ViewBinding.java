/*
 * Connects AtFriendFragment's index list and refresh views from the given layout to its fields,
 * and nulls them again in unbind.
 */
package cn.zalritra.activity.message.atfriend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.CommonSwipeRefresh;

import me.yokeyword.indexablerv.IndexableLayout;

public class AtFriendFragment_ViewBinding implements Unbinder
{
  private AtFriendFragment target;

  public AtFriendFragment_ViewBinding(AtFriendFragment target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mSideView = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mSideView'", IndexableLayout.class);
    target.mCommonRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mCommonRefresh'", CommonSwipeRefresh.class);
  }

  @Override
  public void unbind()
  {
    AtFriendFragment target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSideView = null;
    target.mCommonRefresh = null;
  }
}
