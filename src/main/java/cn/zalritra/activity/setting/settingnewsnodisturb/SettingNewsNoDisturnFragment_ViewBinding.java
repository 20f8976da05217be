/*
 * Binds the no-disturb fragment's three option rows and their checkboxes. Each row (open, night
 * only, closed) is looked up, cast to RelativeLayout, stored in the fragment and given a
 * debouncing click listener for its handler; the CheckBox beside it is then stored as a plain
 * field. unbind nulls every fragment field and removes the three listeners, and it can run only
 * once.
 */
package cn.zalritra.activity.setting.settingnewsnodisturb;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class SettingNewsNoDisturnFragment_ViewBinding implements Unbinder {
    private SettingNewsNoDisturnFragment target;

    private View openDistrubView;

    private View nightDistrubView;

    private View closeDistrubView;

    public SettingNewsNoDisturnFragment_ViewBinding(final SettingNewsNoDisturnFragment target,
            View source) {
        this.target = target;

        View view;
        // One lookup serves as both the mRelativeLayoutOpen field and the click source, so the
        // view is fetched once and then cast.
        view = Utils.findRequiredView(source, R.id.relativeLayoutOpen, "field 'mRelativeLayoutOpen' and method 'openDistrubClick'");
        // castView throws if the view is not a RelativeLayout, naming the field in the message.
        target.mRelativeLayoutOpen = Utils.castView(view, R.id.relativeLayoutOpen, "field 'mRelativeLayoutOpen'", RelativeLayout.class);
        openDistrubView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so rapid taps call openDistrubClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDistrubClick();
            }
        });
        // The checkbox gets no listener here; it is only a field for the fragment to read or set.
        target.mCheckboxOpen = Utils.findRequiredViewAsType(source, R.id.checkboxOpen, "field 'mCheckboxOpen'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.relativeLayoutOpenNight, "field 'mRelativeLayoutOpenNight' and method 'nightDistrubClick'");
        target.mRelativeLayoutOpenNight = Utils.castView(view, R.id.relativeLayoutOpenNight, "field 'mRelativeLayoutOpenNight'", RelativeLayout.class);
        nightDistrubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nightDistrubClick();
            }
        });
        target.mCheckboxOpenNight = Utils.findRequiredViewAsType(source, R.id.checkboxOpenNight, "field 'mCheckboxOpenNight'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.relativeLayoutClose, "field 'mRelativeLayoutClose' and method 'closeDistrubClick'");
        target.mRelativeLayoutClose = Utils.castView(view, R.id.relativeLayoutClose, "field 'mRelativeLayoutClose'", RelativeLayout.class);
        closeDistrubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDistrubClick();
            }
        });
        target.mCheckboxClose = Utils.findRequiredViewAsType(source, R.id.checkboxClose, "field 'mCheckboxClose'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the fragment's fields can still be cleared after this.target is
        // nulled.
        SettingNewsNoDisturnFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRelativeLayoutOpen = null;
        target.mCheckboxOpen = null;
        target.mRelativeLayoutOpenNight = null;
        target.mCheckboxOpenNight = null;
        target.mRelativeLayoutClose = null;
        target.mCheckboxClose = null;

        // Only the three rows had listeners, so only they are detached here; the checkbox fields
        // were already cleared above.
        openDistrubView.setOnClickListener(null);
        openDistrubView = null;
        nightDistrubView.setOnClickListener(null);
        nightDistrubView = null;
        closeDistrubView.setOnClickListener(null);
        closeDistrubView = null;
    }
}
