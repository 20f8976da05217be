/*
 * Binds the booking fragment's recycler view and OK button to its fields and sends debounced
 * button clicks to onBook. unbind nulls both fields, removes the listener and throws if it runs
 * twice.
 */
package cn.zalritra.activity.find.bus.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;

public class BusBookingFragment_ViewBinding implements Unbinder {
  private BusBookingFragment target;

  private View viewButtonOk;

  /**
   * There is no one-argument constructor, so the caller must supply the fragment's view to search.
   */
  public BusBookingFragment_ViewBinding(final BusBookingFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The OK button is looked up once and serves both as mButton and as the click source.
    view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mButton' and method 'onBook'");
    target.mButton = Utils.castView(view, R.id.buttonOk, "field 'mButton'", ProgressButton.class);
    viewButtonOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBook();
      }
    });
  }

  @Override
  public void unbind() {
    BusBookingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButton = null;

    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
  }
}
