/*
 * Fills ManualPagerFragment's vpManual and tvManualPageIndex fields from the given root view and
 * sets them back to null on unbind. No click listeners are involved.
 */
package cn.zalritra.activity.space.manual;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ManualPagerFragment_ViewBinding implements Unbinder {
  private ManualPagerFragment target;

  public ManualPagerFragment_ViewBinding(ManualPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class, so both fields are non-null after construction.
    target.vpManual = Utils.findRequiredViewAsType(source, R.id.vpManual, "field 'vpManual'", ViewPager.class);
    target.tvManualPageIndex = Utils.findRequiredViewAsType(source, R.id.tvManualPageIndex, "field 'tvManualPageIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpManual = null;
    target.tvManualPageIndex = null;
  }
}
