/*
 * Binds the linkage view of MenuWeekPagerFragment from its layout and clears it again on unbind.
 * The lookup requires the view to exist in the source layout.
 */
package cn.zalritra.activity.find.takeway.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.linkage.RecyclerViewLinkage;

public class MenuWeekPagerFragment_ViewBinding implements Unbinder {
  private MenuWeekPagerFragment target;

  @UiThread
  public MenuWeekPagerFragment_ViewBinding(MenuWeekPagerFragment target, View source) {
    this.target = target;

    target.mRecyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'mRecyclerViewLinkage'", RecyclerViewLinkage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuWeekPagerFragment target = this.target;
    // A second unbind is rejected; after this check the target is dropped so the fragment is not
    // held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewLinkage = null;
  }
}
