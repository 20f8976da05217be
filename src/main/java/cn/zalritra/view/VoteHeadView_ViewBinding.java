/*
 * Binds VoteHeadView's avatar image and four text views to their layout ids and clears all five on
 * unbind. Each lookup is required and typed, so the layout must hold every id with a view of the
 * matching class, a SmartImageView for the avatar, or binding fails before setInfo can run.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class VoteHeadView_ViewBinding implements Unbinder {
  private VoteHeadView target;

  public VoteHeadView_ViewBinding(VoteHeadView target) {
    // The view serves as both the target and the search root.
    this(target, target);
  }

  public VoteHeadView_ViewBinding(VoteHeadView target, View source) {
    this.target = target;

    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'mUserHead'", SmartImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'mTextViewInfo'", TextView.class);
    target.mInfoCount = Utils.findRequiredViewAsType(source, R.id.textViewInfoCount, "field 'mInfoCount'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'mStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteHeadView target = this.target;
    // target serves as the bound flag, so a second unbind throws instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mTextViewTitle = null;
    target.mTextViewInfo = null;
    target.mInfoCount = null;
    target.mStatus = null;
  }
}
