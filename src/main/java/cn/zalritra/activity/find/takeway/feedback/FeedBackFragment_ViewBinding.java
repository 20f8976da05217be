/*
 * Binds the feedback fragment's views by id and sends clicks on the type row, the choose-image
 * view and the delete-image view to the fragment's handlers. The constructor fills the fragment's
 * fields and keeps each clickable view so that unbind can remove its listener. unbind nulls those
 * fields and may run only once.
 */
package cn.zalritra.activity.find.takeway.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.view.InputCountView;

public class FeedBackFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private FeedBackFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener after the fragment's fields
     * are nulled.
     */
    private View view2131298056;
    private View view2131297014;
    private View view2131297015;

    public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.relativeLayoutFeedType, "field 'mRelativeLayoutFeedType' and method 'showSelectTypeClick'");
        // castView checks that the found view is a RelativeLayout before it is assigned.
        target.mRelativeLayoutFeedType = Utils.castView(view, R.id.relativeLayoutFeedType, "field 'mRelativeLayoutFeedType'", RelativeLayout.class);
        view2131298056 = view;
        // The debouncing listener collapses quick repeated taps, so a double tap opens the picker
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectTypeClick();
            }
        });
        // These two views have no click handler, so a typed lookup is enough.
        target.mFeedTypeText = Utils.findRequiredViewAsType(source, R.id.feedTypeText, "field 'mFeedTypeText'", EwTextView.class);
        target.mInputCount = Utils.findRequiredViewAsType(source, R.id.inputCount, "field 'mInputCount'", InputCountView.class);
        view = Utils.findRequiredView(source, R.id.feedBackChooseImg, "field 'mFeedBackChooseImg' and method 'chooseImgClick'");
        target.mFeedBackChooseImg = Utils.castView(view, R.id.feedBackChooseImg, "field 'mFeedBackChooseImg'", ImageView.class);
        view2131297014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedBackDeleteImg, "field 'mFeedBackDeleteImg' and method 'deleteImgClick'");
        target.mFeedBackDeleteImg = Utils.castView(view, R.id.feedBackDeleteImg, "field 'mFeedBackDeleteImg'", ImageView.class);
        view2131297015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the check above.
        this.target = null;

        target.mRelativeLayoutFeedType = null;
        target.mFeedTypeText = null;
        target.mInputCount = null;
        target.mFeedBackChooseImg = null;
        target.mFeedBackDeleteImg = null;

        // Removing listeners drops the click references back to the fragment.
        view2131298056.setOnClickListener(null);
        view2131298056 = null;
        view2131297014.setOnClickListener(null);
        view2131297014 = null;
        view2131297015.setOnClickListener(null);
        view2131297015 = null;
    }
}
