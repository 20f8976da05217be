/*
 * Binding for DynamicText: after the base fills mTitle, it binds mTextView, which unbind clears
 * before handing over to the base.
 */
package cn.zalritra.view.dynamic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalritra.R;

public class DynamicText_ViewBinding extends BaseDynamic_ViewBinding {
  private DynamicText target;

  @UiThread
  public DynamicText_ViewBinding(DynamicText target) {
    this(target, target);
  }

  @UiThread
  public DynamicText_ViewBinding(DynamicText target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the textView id is missing or is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    // Base clean-up comes last and clears mTitle.
    super.unbind();
  }
}
