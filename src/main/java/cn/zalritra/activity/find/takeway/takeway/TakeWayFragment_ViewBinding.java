/*
 * Looks up TakeWayFragment's views by id and stores them in its fields, and wires the pay text
 * view to onPay through a debouncing listener. unbind reverses this by nulling every field and
 * detaching that listener. The constructor must run after the layout is inflated, because each
 * lookup is required and fails on a missing view.
 */
package cn.zalritra.activity.find.takeway.takeway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.view.linkage.RecyclerViewLinkage;

public class TakeWayFragment_ViewBinding implements Unbinder {
  private TakeWayFragment target;

  /**
   * The pay view is kept here so unbind can remove its click listener after the fragment's fields
   * are cleared.
   */
  private View textViewPayView;

  public TakeWayFragment_ViewBinding(final TakeWayFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", CommonSwipeRefresh.class);
    target.mRelativeLayout = Utils.findRequiredView(source, R.id.relativeLayout, "field 'mRelativeLayout'");
    target.mTextViewNone = Utils.findRequiredViewAsType(source, R.id.textViewNone, "field 'mTextViewNone'", TextView.class);
    target.mTextViewMoney = Utils.findRequiredViewAsType(source, R.id.textViewMoney, "field 'mTextViewMoney'", TextView.class);
    // The view with id textViewTip is stored in mHotTextViewTip; the id and field names differ.
    target.mHotTextViewTip = Utils.findRequiredViewAsType(source, R.id.textViewTip, "field 'mHotTextViewTip'", TextView.class);
    target.mTextViewChose = Utils.findRequiredViewAsType(source, R.id.textViewChoseCount, "field 'mTextViewChose'", TextView.class);
    // One lookup serves both the field and the click binding; the description names both so a
    // failure message points at either use.
    View view = Utils.findRequiredView(source, R.id.textViewPay, "field 'mTextViewPay' and method 'onPay'");
    target.mTextViewPay = Utils.castView(view, R.id.textViewPay, "field 'mTextViewPay'", TextView.class);
    textViewPayView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so rapid taps call onPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
    target.mRecyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'mRecyclerViewLinkage'", RecyclerViewLinkage.class);
  }

  @Override
  public void unbind() {
    TakeWayFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRelativeLayout = null;
    target.mTextViewNone = null;
    target.mTextViewMoney = null;
    target.mHotTextViewTip = null;
    target.mTextViewChose = null;
    target.mTextViewPay = null;
    target.mRecyclerViewLinkage = null;

    // Removing the listener drops its captured reference to the fragment along with the view
    // reference.
    textViewPayView.setOnClickListener(null);
    textViewPayView = null;
  }
}
