/*
 * Binds the photo grid's load tip view and recycler view into the fragment's fields and nulls them
 * on unbind; the fragment wires taps itself through its adapter.
 */
package cn.zalritra.activity.tool.filepicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.LoadTipView;

public class PhotoPickerFragment_ViewBinding implements Unbinder {
  private PhotoPickerFragment target;

  public PhotoPickerFragment_ViewBinding(PhotoPickerFragment target, View source) {
    this.target = target;

    target.mLoadTipView = Utils.findRequiredViewAsType(source, R.id.loadTipView, "field 'mLoadTipView'", LoadTipView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoPickerFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled through the local copy, after this.target has been cleared.
    target.mLoadTipView = null;
    target.mRecyclerView = null;
  }
}
