/*
 * Connects GroupSettingFragment to its layout. It looks up the recycler view, the name input and
 * its container by id, and routes taps on the exit view to onExitClick. unbind reverses this and
 * may be called only once.
 */
package cn.zalritra.activity.message.groupsetting;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class GroupSettingFragment_ViewBinding implements Unbinder {
  private GroupSettingFragment target;

  private View textViewExitView;

  public GroupSettingFragment_ViewBinding(final GroupSettingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputTextView = Utils.findRequiredViewAsType(source, R.id.inputEditText, "field 'mInputTextView'", EditText.class);
    target.mInputLayout = Utils.findRequiredView(source, R.id.relativeEditView, "field 'mInputLayout'");
    View view;
    // A debouncing listener is used, so a rapid second tap does not call onExitClick twice.
    view = Utils.findRequiredView(source, R.id.textViewExit, "method 'onExitClick'");
    textViewExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mInputTextView = null;
    target.mInputLayout = null;

    // Clearing the listener drops the last reference this binding holds to the fragment.
    textViewExitView.setOnClickListener(null);
    textViewExitView = null;
  }
}
