/*
 * Binds the main pager screen's tab layout and view pager into the activity's fields. No clicks
 * are bound, so unbind only nulls the two fields, and a second call throws.
 */
package cn.zalritra.activity.home.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

import com.flyco.tablayout.CommonTabLayout;

public class MainPagerActivity_ViewBinding implements Unbinder {
  private MainPagerActivity target;

  public MainPagerActivity_ViewBinding(MainPagerActivity target) {
    // The window's decor view is the lookup root, so both views may sit anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainPagerActivity_ViewBinding(MainPagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain both views with these types.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTagLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
