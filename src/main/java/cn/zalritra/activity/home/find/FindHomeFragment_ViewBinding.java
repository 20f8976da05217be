/*
 * Connects the nine clickable views of FindHomeFragment's layout to its handler methods and
 * removes those connections on unbind. Nothing is stored on the fragment itself; each view is kept
 * in a field here only so its listener can be cleared later. Every lookup is required, so a layout
 * missing any of these ids makes the constructor throw IllegalStateException with a message naming
 * the handler. Each listener is a DebouncingOnClickListener, which suppresses rapid repeated taps.
 */
package cn.zalritra.activity.home.find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

/**
 *  description : FindHomeFragment 事件
 */
public class FindHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and refuses to run a second time.
     */
    private FindHomeFragment target;

    private View view2131297434;
    private View view2131297435;
    private View view2131297436;
    private View view2131297433;
    private View view2131297432;
    private View view2131297437;
    private View view2131297730;
    private View view2131296528;
    private View view2131297009;


    /**
     * The source must be the inflated fragment layout. The target is captured by the anonymous
     * listeners, so it stays reachable from the views until unbind removes them.
     */
    public FindHomeFragment_ViewBinding(final FindHomeFragment target, View source) {
        this.target = target;

        View view;
        // One local variable is reused for every lookup; the per-view fields keep the references
        // for unbind.
        view = Utils.findRequiredView(source, R.id.itbCanteenSee, "method 'onCanteenSee'");
        view2131297434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCanteenSee();
            }
        });
        view = Utils.findRequiredView(source, R.id.itbCanteenTakeWay, "method 'onCanteenTakeWay'");
        view2131297435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCanteenTakeWay();
            }
        });
        view = Utils.findRequiredView(source, R.id.itbCanteenZero, "method 'onCanteenZero'");
        view2131297436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCanteenZero();
            }
        });
        view = Utils.findRequiredView(source, R.id.itbCanteenMenu, "method 'onCanteenMenu'");
        view2131297433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCanteenMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.itbCanteenMaterial, "method 'onCanteenMaterial'");
        view2131297432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCanteenMaterial();
            }
        });
        view = Utils.findRequiredView(source, R.id.itbFeedBack, "method 'onCanteenFeedBack'");
        view2131297437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCanteenFeedBack();
            }
        });
        // The monitor and bus taps start presenter requests, so debouncing also keeps a quick
        // double tap from sending duplicate network calls.
        view = Utils.findRequiredView(source, R.id.monitor, "method 'onMonitorClick'");
        view2131297730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonitorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bookBus, "method 'onBookBus'");
        view2131296528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBookBus();
            }
        });
        // The express view opens a web page directly, with no presenter request or login check.
        view = Utils.findRequiredView(source, R.id.express, "method 'onExpress'");
        view2131297009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpress();
            }
        });
    }

    @Override
    public void unbind() {
        // Checking before clearing keeps a second unbind from running on released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Only listeners are cleared because the fragment holds no bound view fields. Each view
        // field is then nulled so this object no longer keeps the layout alive.
        view2131297434.setOnClickListener(null);
        view2131297434 = null;
        view2131297435.setOnClickListener(null);
        view2131297435 = null;
        view2131297436.setOnClickListener(null);
        view2131297436 = null;
        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131297432.setOnClickListener(null);
        view2131297432 = null;
        view2131297437.setOnClickListener(null);
        view2131297437 = null;
        view2131297730.setOnClickListener(null);
        view2131297730 = null;
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131297009.setOnClickListener(null);
        view2131297009 = null;
    }
}
