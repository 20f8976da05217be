/*
 * Connects HaircutFragment's annotated fields and click methods to views in the inflated layout,
 * and undoes this in unbind. Each required lookup fails, naming the quoted field or method, if the
 * id is missing or the view has the wrong type. Clicks pass through debouncing listeners to
 * subscribeClick and optionClick.
 */
package cn.zalritra.activity.find.haricut;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;

public class HaircutFragment_ViewBinding implements Unbinder {
  private HaircutFragment target;

  private View subscribeClickView;

  private View optionClickView;

  public HaircutFragment_ViewBinding(HaircutFragment target, View source) {
    this.target = target;

    View view;
    target.mTvHaircutOption = Utils.findRequiredViewAsType(source, R.id.tv_haircut_option, "field 'mTvHaircutOption'", TextView.class);
    target.mRvDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'mRvDay'", RecyclerView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.recyclerView_time, "field 'mRvTime'", RecyclerView.class);
    // tv_subscribe is looked up once and used both as the mButton field and as the subscribeClick
    // target.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'mButton' and method 'subscribeClick'");
    target.mButton = Utils.castView(view, R.id.tv_subscribe, "field 'mButton'", ProgressButton.class);
    subscribeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribeClick();
      }
    });
    // rl_haircut_option is bound only for its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.rl_haircut_option, "method 'optionClick'");
    optionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionClick();
      }
    });
  }

  @Override
  public void unbind() {
    HaircutFragment target = this.target;
    // target is cleared first, so a second unbind throws. The listeners are then removed so the
    // views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHaircutOption = null;
    target.mRvDay = null;
    target.mRvTime = null;
    target.mButton = null;

    subscribeClickView.setOnClickListener(null);
    subscribeClickView = null;
    optionClickView.setOnClickListener(null);
    optionClickView = null;
  }
}
