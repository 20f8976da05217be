/*
 * Binds DatePickHorizontal's mRecycleView to the dayRecyclerView found in the source view, which
 * is the target itself when only the target is given. unbind clears the field and the stored
 * target, and a second call throws IllegalStateException.
 */
package cn.zalritra.view.datepick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class DatePickHorizontal_ViewBinding implements Unbinder {
  private DatePickHorizontal target;

  public DatePickHorizontal_ViewBinding(DatePickHorizontal target) {
    this(target, target);
  }

  public DatePickHorizontal_ViewBinding(DatePickHorizontal target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.dayRecyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DatePickHorizontal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
