/*
 * Binds the vote detail's header, list and progress button, and sends taps on that button to
 * onVote; unbind clears the fields and detaches the listener. One view serves as both a field and
 * a click target, so it is found once and then cast.
 */
package cn.zalritra.activity.space.vote.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.view.VoteHeadView;

public class VoteDetailFragment_ViewBinding implements Unbinder {
  private VoteDetailFragment target;

  private View viewButtonOk;

  public VoteDetailFragment_ViewBinding(final VoteDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mVoteHeadView = Utils.findRequiredViewAsType(source, R.id.voteHeadView, "field 'mVoteHeadView'", VoteHeadView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both uses, so a missing id reports both the field and the method.
    view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mButton' and method 'onVote'");
    // castView throws with the field name if the found view is not a ProgressButton.
    target.mButton = Utils.castView(view, R.id.buttonOk, "field 'mButton'", ProgressButton.class);
    // Kept apart from target.mButton because unbind nulls that field before it removes the
    // listener.
    viewButtonOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVote();
      }
    });
  }

  @Override
  public void unbind() {
    VoteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoteHeadView = null;
    target.mRecyclerView = null;
    target.mButton = null;

    // Removes the listener, which holds the fragment, after the fields are cleared.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;
  }
}
