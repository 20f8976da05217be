/*
 * Pull-to-refresh layout with a fixed three-colour spinner that routes both the swipe gesture and
 * programmatic refreshes to one optional OnSwipeRefreshListener. By default it starts spinning as
 * soon as it is attached to a window, which attachedToWindowNoLoading turns off if called before
 * attachment.
 */
package cn.zalritra.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zalritra.core.R;

public class CommonSwipeRefresh extends SwipeRefreshLayout {
    private OnSwipeRefreshListener mSwipeRefreshListener;
    private boolean mAttachRefresh = true;

    public CommonSwipeRefresh(Context context) {
        super(context);
        initSwipe();
    }

    public CommonSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwipe();
    }

    public void setSwipeRefreshListener(OnSwipeRefreshListener swipeRefreshListener) {
        this.mSwipeRefreshListener = swipeRefreshListener;
    }

    private void initSwipe() {
        setColorSchemeColors(
                ContextCompat.getColor(getContext(),
                        R.color.swipe_primary), ContextCompat
                        .getColor(getContext(), R.color.swipe_dark), ContextCompat
                        .getColor(getContext(), R.color.swipe_light));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mSwipeRefreshListener != null) {
                    mSwipeRefreshListener.onSwipeRefresh();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the spinner is started here; the listener is not called on attach.
        if (mAttachRefresh) {
            setRefreshing(true);
        }
    }

    public void attachedToWindowNoLoading() {
        mAttachRefresh = false;
    }

    /**
     * setRefreshing alone does not fire the OnRefreshListener set in initSwipe, so the listener is
     * called directly; with no listener only the spinner shows.
     */
    public void onRefreshCall() {
        setRefreshing(true);
        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.onSwipeRefresh();
        }
    }

    public interface OnSwipeRefreshListener {
        void onSwipeRefresh();
    }
}
