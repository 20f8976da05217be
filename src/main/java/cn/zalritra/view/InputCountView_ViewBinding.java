/*
 * Finds the EditText and the counter view of an InputCountView by id and stores them on its
 * fields. unbind nulls both a single time and throws on a repeat call.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;

public class InputCountView_ViewBinding implements Unbinder {
  private InputCountView target;

  public InputCountView_ViewBinding(InputCountView target) {
    // The view itself is the root for the id search.
    this(target, target);
  }

  public InputCountView_ViewBinding(InputCountView target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails with the quoted field description rather than
    // leaving the field null.
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.editTextInput, "field 'mInputText'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.textViewInputCount, "field 'mTextCount'", EwTextView.class);
  }

  @Override
  public void unbind() {
    InputCountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputText = null;
    target.mTextCount = null;
  }
}
