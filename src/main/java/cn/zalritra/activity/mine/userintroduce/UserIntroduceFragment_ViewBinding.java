/*
 * Binds the single InputCountView of a UserIntroduceFragment from its layout by id and clears that
 * field again on unbind; no listeners are attached.
 */
package cn.zalritra.activity.mine.userintroduce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.InputCountView;

public class UserIntroduceFragment_ViewBinding implements Unbinder {
  private UserIntroduceFragment target;

  public UserIntroduceFragment_ViewBinding(UserIntroduceFragment target, View source) {
    this.target = target;

    target.mInputCount = Utils.findRequiredViewAsType(source, R.id.inputCount, "field 'mInputCount'", InputCountView.class);
  }

  @Override
  public void unbind() {
    UserIntroduceFragment target = this.target;
    // Nulling target makes any later unbind call fail here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputCount = null;
  }
}
