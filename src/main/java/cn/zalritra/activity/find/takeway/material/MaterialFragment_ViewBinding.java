/*
 * Binds the linked list view into the material fragment by id and clears it on unbind; a second
 * unbind throws.
 */
package cn.zalritra.activity.find.takeway.material;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.linkage.RecyclerViewLinkage;

public class MaterialFragment_ViewBinding implements Unbinder {
    private MaterialFragment target;

    public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
        this.target = target;

        target.mRecyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'mRecyclerViewLinkage'", RecyclerViewLinkage.class);
    }

    @Override
    public void unbind() {
        MaterialFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail the check above.
        this.target = null;

        target.mRecyclerViewLinkage = null;
    }
}
