/*
 * ButterKnife binding for DynamicEditText. After the base binding runs, it looks up the required
 * editText view and stores it in the target's mEditText. unbind clears that field before the base
 * fields.
 */
package cn.zalritra.view.dynamic;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.zalritra.R;

public class DynamicEditText_ViewBinding extends BaseDynamic_ViewBinding {
    private DynamicEditText target;

    public DynamicEditText_ViewBinding(DynamicEditText target) {
        this(target, target);
    }

    public DynamicEditText_ViewBinding(DynamicEditText target, View source) {
        super(target, source);

        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        DynamicEditText target = this.target;
        // A second unbind call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;

        // Base bindings are released last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
