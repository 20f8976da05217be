/*
 * Fills ProgressButton's title and progress-bar fields by looking up their ids under a source
 * view, and sets them back to null on unbind.
 */
package cn.zalritra.core.view.progressbutton;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.core.R;

/**
 * Implementation of {@link Unbinder} for {@link ProgressButton}.
 */
public class ProgressButton_ViewBinding implements Unbinder {
    private ProgressButton target;

    /**
     * Searches the button's own hierarchy for both children.
     */
    public ProgressButton_ViewBinding(ProgressButton target) {
        this(target, target);
    }

    public ProgressButton_ViewBinding(ProgressButton target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is missing or the view has another type.
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
        target.mProgressButton = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressButton'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        ProgressButton target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewTitle = null;
        target.mProgressButton = null;
    }
}
