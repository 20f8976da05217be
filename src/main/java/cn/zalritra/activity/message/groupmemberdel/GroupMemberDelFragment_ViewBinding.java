/*
 * Connects the delete-member fragment to its layout. The search bar and indexable list are found
 * by id under the root and assigned to the fragment. unbind nulls them again.
 */
package cn.zalritra.activity.message.groupmemberdel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.groupsearch.ViewGroupSearch;

import me.yokeyword.indexablerv.IndexableLayout;

public class GroupMemberDelFragment_ViewBinding implements Unbinder {
    private GroupMemberDelFragment target;

    public GroupMemberDelFragment_ViewBinding(GroupMemberDelFragment target, View source) {
        this.target = target;

        target.mViewGroupSearch = Utils.findRequiredViewAsType(source, R.id.viewGroupSearch, "field 'mViewGroupSearch'", ViewGroupSearch.class);
        target.mSideView = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'mSideView'", IndexableLayout.class);
    }

    @Override
    public void unbind() {
        GroupMemberDelFragment target = this.target;
        // target is nulled on the first unbind, so a repeated call throws instead of clearing a
        // fragment that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewGroupSearch = null;
        target.mSideView = null;
    }
}
