/*
 * Connects BusListFragment's btnOn and btnOff fields to their views and routes their debounced
 * clicks to onBtnOnClick and onBtnOffClick, on top of the base recycler bindings. unbind reverses
 * this and may run only once.
 */
package cn.zalritra.activity.find.bus.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.frame.CommonRecyclerViewFragment_ViewBinding;

public class BusListFragment_ViewBinding extends CommonRecyclerViewFragment_ViewBinding {
  private BusListFragment target;

  private View btnOnView;
  private View btnOffView;

  public BusListFragment_ViewBinding(BusListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks the view, and the message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.btnOn, "field 'btnOn' and method 'onBtnOnClick'");
    target.btnOn = view;
    btnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOff, "field 'btnOff' and method 'onBtnOffClick'");
    target.btnOff = view;
    btnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOffClick();
      }
    });
  }

  @Override
  public void unbind() {
    BusListFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOn = null;
    target.btnOff = null;

    // Listeners are removed so the views no longer call back into the released fragment.
    btnOnView.setOnClickListener(null);
    btnOnView = null;
    btnOffView.setOnClickListener(null);
    btnOffView = null;

    super.unbind();
  }
}
