/*
 * Connects the fragment's search box and frame layout to their views after the parent binding
 * handles its own, and clears them again on unbind.
 */
package cn.zalritra.activity.space.contact.list;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.frame.CommonRecyclerViewFragment_ViewBinding;

public class ContactListFragment_ViewBinding extends CommonRecyclerViewFragment_ViewBinding {
    private ContactListFragment target;

    @UiThread
    public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
        super(target, source);
        this.target = target;

        // Both views are required, so a layout missing either id makes the lookup throw.
        target.etContactSearch = Utils.findRequiredViewAsType(source, R.id.etContactSearch, "field 'etContactSearch'", EditText.class);
        target.mFrameLayout = Utils.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'");
    }

    @Override
    public void unbind() {
        ContactListFragment target = this.target;
        // Because the target is dropped on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContactSearch = null;
        target.mFrameLayout = null;

        super.unbind();
    }
}
