/*
 * ViewDragHelper does the dragging: the layout hands it every touch, its callback lets only the
 * row move and keeps it between -hiddenWidth and 0, and after a release or setStatus it settles
 * the row through computeScroll. The menu never moves; the row slides off it. Both children must
 * come from layout XML, since they are taken only in onFinishInflate; without them the layout
 * passes touches on and setStatus does nothing.
 */
package com.lanterex.hyw.view.filepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * List row that slides sideways: its first child is the menu behind (e.g. a delete button, at the
 * right edge), its second child the row itself. Dragging the row left opens the menu up to its
 * width; on release it snaps open or closed.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private final ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    /**
     * Width of the menu, read in onSizeChanged; until then 0, so the row cannot slide.
     */
    private int hiddenWidth;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == itemView;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return hiddenWidth;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // With a 200 px menu, a drag to left = -250 stays at -200 and one to 30 stays at
                // 0.
                return Math.max(-hiddenWidth, Math.min(0, left));
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // A fling left opens and one right closes; a release without speed opens only past
                // half the menu: with 200 px, left = -120 opens and -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && itemView.getLeft() < -hiddenWidth / 2);
                setStatus(open ? Status.Open : Status.Close, true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        hiddenWidth = hiddenView == null ? 0 : hiddenView.getMeasuredWidth();
    }

    /**
     * Opens or closes the menu, sliding when smooth is true.
     */
    public void setStatus(Status status, boolean smooth) {
        if (itemView == null) {
            return;
        }
        int left = status == Status.Open ? -hiddenWidth : 0;
        // When sliding, computeScroll keeps the animation going frame by frame; otherwise, or when
        // smoothSlideViewTo reports nothing to do, the row jumps by the difference to left.
        if (smooth && dragHelper.smoothSlideViewTo(itemView, left, itemView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            itemView.offsetLeftAndRight(left - itemView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return itemView != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps coming here for the helper.
        return true;
    }
}
