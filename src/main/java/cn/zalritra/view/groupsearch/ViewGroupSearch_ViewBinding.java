/*
 * Binds ViewGroupSearch's three view fields by looking up their ids in a source view, which is the
 * target itself when the one-argument constructor is used. Each lookup is required, so a missing
 * id or a wrong type fails at bind time and names the field. unbind clears the fields and may run
 * only once, because a second call throws IllegalStateException.
 */
package cn.zalritra.view.groupsearch;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ViewGroupSearch_ViewBinding implements Unbinder {
  private ViewGroupSearch target;

  public ViewGroupSearch_ViewBinding(ViewGroupSearch target) {
    this(target, target);
  }

  public ViewGroupSearch_ViewBinding(ViewGroupSearch target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choseRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIcon = Utils.findRequiredView(source, R.id.imageViewSearch, "field 'mIcon'");
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'mInputText'", EditText.class);
  }

  @Override
  public void unbind() {
    ViewGroupSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIcon = null;
    target.mInputText = null;
  }
}
