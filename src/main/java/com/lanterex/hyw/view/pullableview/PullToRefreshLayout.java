/*
 * The pull is kept as one signed offset, split into pullDownY and pullUpY; onLayout moves every
 * child by it, with the head placed just above the content and the foot just below.
 * dispatchTouchEvent sees every gesture before the children do and, through pullMove, takes it
 * over once the Pullable allows a pull. state goes from INIT to RELEASE_TO_REFRESH or
 * RELEASE_TO_LOAD while pulling, to REFRESHING or LOADING on release, to DONE when the caller
 * reports a result, and back to INIT when the slide back to 0 ends. Animations, text updates and
 * listener calls all run on the main thread.
 */
package com.lanterex.hyw.view.pullableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanterex.hyw.R;

/**
 * Pull down to refresh, pull up to load more. The layout's children are its content, stacked as
 * in a FrameLayout; the Pullable child (a PullableListView, or a PullableTextView shown instead of
 * an empty list; a visible one first) decides when a pull may start. With three or more children
 * of which the first and last are not Pullable, those two are the head and foot indicators (their
 * first TextView shows the state); otherwise the indicators are made here in code. Releasing a
 * long enough pull calls the listener; the caller closes the indicator with refreshFinish /
 * loadmoreFinish and a result: SUCCEED, FAIL or NO_MORE (load more only). Every public method may
 * be called from any thread.
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * refreshFinish shows any value but SUCCEED as a failure, and loadmoreFinish any value but
     * SUCCEED or NO_MORE.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_MORE = 2;

    /**
     * Values of state. Only INIT and the two RELEASE_ states accept finger moves; during
     * REFRESHING, LOADING and DONE moves go to the content.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /**
     * Finger travel per pixel of pull: the indicator follows at half the finger's speed.
     */
    private static final float RESISTANCE = 2f;
    /**
     * How long a result text stays before the indicator slides away, and how long each slide
     * takes, in ms.
     */
    private static final int RESULT_SHOW_MS = 800;
    private static final int ANIMATION_MS = 200;

    /**
     * Moves public calls onto the main thread and delays the slide back after a result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mListener;
    private int state = INIT;

    /**
     * Current pull in pixels: pullDownY >= 0 shows the head, pullUpY <= 0 shows the foot; at most
     * one of them is non-zero.
     */
    private float pullDownY;
    private float pullUpY;
    /**
     * Height of an indicator made in code, and the pull distance used before the indicators are
     * measured.
     */
    private final int defaultHeight;

    /**
     * Y of the previous event of the gesture; moves are applied as the difference from it.
     */
    private float lastY;
    private boolean multiTouch;
    /**
     * True once this gesture has become a pull; from then on every move and the final up are
     * consumed here.
     */
    private boolean pulling;
    /**
     * The running slide, if any; a new slide cancels it first.
     */
    private ValueAnimator animator;

    private View headView;
    private TextView headText;
    private ProgressBar headProgress;
    private View footView;
    private TextView footText;
    private ProgressBar footProgress;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 60 dp in pixels: 120 px on a display of density 2.
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicators();
    }

    /**
     * Takes the head and foot from the layout (first and last child, when neither is Pullable and
     * there is content between them) or makes them.
     */
    private void ensureIndicators() {
        // Runs once; later calls from onMeasure or autoRefresh stop here.
        if (headView != null) {
            return;
        }
        int count = getChildCount();
        // With fewer than three children, or a Pullable at either end, the first and last children
        // are content, so indicators are made instead.
        if (count >= 3 && !(getChildAt(0) instanceof Pullable) && !(getChildAt(count - 1) instanceof Pullable)) {
            headView = getChildAt(0);
            footView = getChildAt(count - 1);
            headText = findFirst(headView, TextView.class);
            headProgress = findFirst(headView, ProgressBar.class);
            footText = findFirst(footView, TextView.class);
            footProgress = findFirst(footView, ProgressBar.class);
        } else {
            headProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            headText = new TextView(getContext());
            headView = makeIndicator(headProgress, headText);
            footProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            footText = new TextView(getContext());
            footView = makeIndicator(footProgress, footText);
            // The head goes first and the foot last, as in the case where they come from the
            // layout; findPullable skips both by identity.
            addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, defaultHeight));
            addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, defaultHeight));
        }
        showIdleTexts();
    }

    /**
     * Depth-first search, the view itself first, then children in order; null when nothing
     * matches, which setText and setVisible tolerate, so an indicator without a TextView or
     * ProgressBar simply shows less.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LinearLayout makeIndicator(ProgressBar progress, TextView text) {
        LinearLayout indicator = new LinearLayout(getContext());
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        indicator.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Left padding of a sixth of defaultHeight, 10 dp, spaces the text from the spinner.
        text.setPadding(defaultHeight / 6, 0, 0, 0);
        indicator.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return indicator;
    }

    /**
     * Pull distance that starts a refresh: the head's height.
     */
    private int refreshDist() {
        // Measured height is 0 before the first measure; the fallback keeps the threshold from
        // being 0, which would make any pull, however small, a release to refresh.
        int height = headView.getMeasuredHeight();
        return height > 0 ? height : defaultHeight;
    }

    /**
     * Pull distance that starts a load more: the foot's height.
     */
    private int loadDist() {
        int height = footView.getMeasuredHeight();
        return height > 0 ? height : defaultHeight;
    }

    private static void setText(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    private static void setVisible(ProgressBar progress, boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the head as if the user had pulled and released it, and calls onRefresh. Does nothing
     * while a refresh or load is already running.
     */
    public void autoRefresh() {
        // Off the main thread the call is posted and re-entered there, so state is only touched on
        // one thread.
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
            return;
        }
        // Indicators may not exist yet when this runs before the first measure of a layout built
        // in code.
        ensureIndicators();
        if (state != INIT) {
            return;
        }
        // Clears any foot offset so the slide starts from the head's current position.
        pullUpY = 0;
        startRefresh();
    }

    /**
     * Ends a refresh: the head shows the result (SUCCEED or FAIL) for a moment, then slides away.
     * Called when no refresh is running (e.g. after a first load), it does nothing.
     */
    public void refreshFinish(final int refreshResult) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshFinish(refreshResult);
                }
            });
            return;
        }
        // Also ignores a second call, since the first one sets DONE.
        if (state != REFRESHING) {
            return;
        }
        setVisible(headProgress, false);
        setText(headText, refreshResult == SUCCEED ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
        finishAfterResult();
    }

    /**
     * Ends a load more: the foot shows the result (SUCCEED, FAIL or NO_MORE) for a moment, then
     * slides away.
     */
    public void loadmoreFinish(final int loadResult) {
        if (!isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadmoreFinish(loadResult);
                }
            });
            return;
        }
        if (state != LOADING) {
            return;
        }
        setVisible(footProgress, false);
        if (loadResult == SUCCEED) {
            setText(footText, R.string.ptr_load_succeed);
        } else if (loadResult == NO_MORE) {
            setText(footText, R.string.ptr_no_more);
        } else {
            setText(footText, R.string.ptr_load_fail);
        }
        finishAfterResult();
    }

    private void finishAfterResult() {
        // DONE blocks new pulls while the result shows; the delayed slide to 0 returns to INIT
        // when it ends.
        state = DONE;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
            }
        }, RESULT_SHOW_MS);
    }

    private void startRefresh() {
        // state is set before the listener runs, so a listener that calls refreshFinish at once is
        // not ignored.
        state = REFRESHING;
        setVisible(headProgress, true);
        setText(headText, R.string.ptr_refreshing);
        animateTo(refreshDist());
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        setVisible(footProgress, true);
        setText(footText, R.string.ptr_loading);
        // Negative target: the foot is shown by moving the content up by the foot's height.
        animateTo(-loadDist());
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void showIdleTexts() {
        setVisible(headProgress, false);
        setVisible(footProgress, false);
        setText(headText, R.string.ptr_pull_to_refresh);
        setText(footText, R.string.ptr_pullup_to_load);
    }

    /**
     * Slides the content to the given offset (positive: head shown, negative: foot shown, 0: none).
     * Back at 0 after a result, the layout is ready for the next pull.
     */
    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        // At most one of the two is non-zero, so the sum is the current signed offset.
        float from = pullDownY + pullUpY;
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per slide: a cancelled slide still gets onAnimationEnd, which must not snap
            // to its old target over the new slide.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setOffset(target);
                // Reset to INIT only outside a running refresh or load: after a result (DONE) or
                // after a pull released short of its threshold (INIT).
                if (target == 0 && state != REFRESHING && state != LOADING) {
                    state = INIT;
                    showIdleTexts();
                }
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        // Zero counts as a pull down of 0, clearing both values.
        if (offset >= 0) {
            pullDownY = offset;
            pullUpY = 0;
        } else {
            pullDownY = 0;
            pullUpY = offset;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureIndicators();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first; then the head is put with its bottom at the
        // offset, the foot with its top at height plus offset, and the content moved by the
        // offset. At offset 0 both indicators lie just outside the bounds; with offset 90 and a
        // 120 px head, the lower 90 px of the head show and the content starts 90 px down.
        super.onLayout(changed, left, top, right, bottom);
        int offset = (int) (pullDownY + pullUpY);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
                child.layout(0, offset - child.getMeasuredHeight(), width, offset);
            } else if (child == footView) {
                child.layout(0, height + offset, width, height + offset + child.getMeasuredHeight());
            } else if (offset != 0) {
                child.layout(child.getLeft(), child.getTop() + offset, child.getRight(), child.getBottom() + offset);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the flags of the last one.
                lastY = ev.getY();
                multiTouch = false;
                pulling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger would make the pull distance jump; such a gesture never pulls.
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // lastY is still updated, but during a refresh, load or result display moves go to
                // the content unchanged.
                if (multiTouch || (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD)) {
                    break;
                }
                if (pullMove(dy)) {
                    if (!pulling) {
                        // The content stops handling this gesture (no scroll, no click).
                        pulling = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Consumed moves never reach the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past a threshold starts the refresh or load; releasing short of it
                // slides back to 0.
                if (state == RELEASE_TO_REFRESH) {
                    startRefresh();
                } else if (state == RELEASE_TO_LOAD) {
                    startLoadMore();
                } else if (state == INIT && (pullDownY > 0 || pullUpY < 0)) {
                    animateTo(0);
                }
                // The up of a pull is consumed, since the content already received a cancel.
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Applies one finger move of dy pixels. Returns true while a pull is in progress (the gesture
     * then belongs to this layout).
     */
    private boolean pullMove(float dy) {
        Pullable pullable = findPullable();
        // The head keeps following while it is out, even when the finger moves back up; a new pull
        // down starts only with no foot out, a downward move and a Pullable that allows it. With
        // no Pullable no pull starts.
        if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable != null && pullable.canPullDown())) {
            // Moving 40 px down adds 20, never going below 0 nor past the layout's height.
            pullDownY = Math.max(0, pullDownY + dy / RESISTANCE);
            if (pullDownY > getHeight()) {
                pullDownY = getHeight();
            }
            // With a 120 px head, 119 px gives INIT and 120 gives RELEASE_TO_REFRESH, and the text
            // changes to match.
            state = pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT;
            setText(headText, state == RELEASE_TO_REFRESH ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
            requestLayout();
            return true;
        }
        if (pullUpY < 0 || (dy < 0 && pullable != null && pullable.canPullUp())) {
            // The same for the foot with negative values: moving 40 px up subtracts 20, and the
            // offset stays between minus the height and 0.
            pullUpY = Math.min(0, pullUpY + dy / RESISTANCE);
            if (-pullUpY > getHeight()) {
                pullUpY = -getHeight();
            }
            state = -pullUpY >= loadDist() ? RELEASE_TO_LOAD : INIT;
            setText(footText, state == RELEASE_TO_LOAD ? R.string.ptr_release_to_load : R.string.ptr_pullup_to_load);
            requestLayout();
            return true;
        }
        // Once a gesture has become a pull it stays consumed even when this move changes nothing,
        // e.g. pushing the head back past 0.
        return pulling;
    }

    /**
     * The content view implementing Pullable: the first visible one, else (e.g. a list hidden while
     * it is empty) the first one, so the user can still pull to refresh.
     */
    private Pullable findPullable() {
        Pullable pullable = findPullable(this, true);
        return pullable != null ? pullable : findPullable(this, false);
    }

    private Pullable findPullable(ViewGroup group, boolean visibleOnly) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The indicators are skipped so only content is searched; nested ViewGroups are
            // searched depth-first.
            if (child == headView || child == footView || (visibleOnly && child.getVisibility() != VISIBLE)) {
                continue;
            }
            if (child instanceof Pullable) {
                return (Pullable) child;
            }
            if (child instanceof ViewGroup) {
                Pullable inner = findPullable((ViewGroup) child, visibleOnly);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Told when the user releases a long enough pull (or autoRefresh runs).
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
