/*
 * Connects a TipSubMoreView's four annotated fields to the views with matching ids in its inflated
 * layout, and clears them again on unbind. Every lookup is required, so construction must happen
 * after the layout exists under source; otherwise a missing id or a wrong view type fails at once.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class TipSubMoreView_ViewBinding implements Unbinder {
  private TipSubMoreView target;

  public TipSubMoreView_ViewBinding(TipSubMoreView target) {
    // Uses the view itself as the search root, so the ids must live inside its own hierarchy.
    this(target, target);
  }

  public TipSubMoreView_ViewBinding(TipSubMoreView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTitleView'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.textViewSubTitle, "field 'mSubTitle'", TextView.class);
    target.vRightArrow = Utils.findRequiredView(source, R.id.imageViewRight, "field 'vRightArrow'");
    target.vMoreText = Utils.findRequiredView(source, R.id.textViewMore, "field 'vMoreText'");
  }

  @Override
  public void unbind() {
    TipSubMoreView target = this.target;
    // A second unbind throws instead of silently doing nothing; target is nulled right after so
    // this check holds next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSubTitle = null;
    target.vRightArrow = null;
    target.vMoreText = null;
  }
}
