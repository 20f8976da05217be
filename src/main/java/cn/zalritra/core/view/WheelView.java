/*
 * Shows a list of Info titles as a vertical scroll of equal-height TextView rows, with mOffset
 * blank rows above and below so that the first and last items can reach the middle row. Once a row
 * height is known, the view measures itself to exactly 2*mOffset+1 rows, so a scrollY of
 * selectedIndex * mItemHeight puts the selected item in the middle row. When a touch ends, a 50 ms
 * polling loop in mScrollCheck starts; once scrollY stops changing, onScrollStop rounds to the
 * nearest row, snaps there and updates the selection. Layout, colouring, scrolling and divider
 * drawing all read the same three values: mSelectedIndex, mItemHeight and mOffset.
 */
package cn.zalritra.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直列表，中间一行为选中项，上下各显示 offset 行。
 * Scrolling by hand snaps to the nearest row when it stops and reports a changed selection to the
 * listener. setSeletion selects without reporting; setSelectionCallBack selects and reports. The
 * scroll to a selection only takes effect once the view has been laid out (getScrollTop tells).
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");
    /**
     * Polling interval in milliseconds for mScrollCheck; a scroll counts as stopped when scrollY
     * is unchanged over one interval.
     */
    private static final long SCROLL_CHECK_DELAY = 50;

    private LinearLayout mContainer;
    private List<Info> mItems = new ArrayList<>();
    /** 选中行上下各显示的行数 */
    private int mOffset = 1;
    /**
     * Kept within 0..size-1 by clampIndex, but it stays 0 for an empty list, so any read of mItems
     * with it must check isEmpty first.
     */
    private int mSelectedIndex = 0;
    /**
     * Height in px of one row, measured once in buildItems and never reset; while it is 0 there is
     * no fixed measure, no recolouring on scroll, no snapping and no divider lines.
     */
    private int mItemHeight = 0;
    /**
     * scrollY at the previous poll, compared with the current value to tell whether a fling is
     * still moving.
     */
    private int mLastScrollY;
    private OnWheelViewListener mOnWheelViewListener;
    private Paint mLinePaint;

    /**
     * Posts itself again every SCROLL_CHECK_DELAY while scrollY keeps changing, and calls
     * onScrollStop once two polls in a row see the same value.
     */
    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != mLastScrollY) {
                mLastScrollY = getScrollY();
                postDelayed(this, SCROLL_CHECK_DELAY);
                return;
            }
            onScrollStop();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * ScrollView needs a single child, so every row goes into one vertical LinearLayout; the
     * divider stroke is one dp but never under 1 px, e.g. 3 px at density 3.
     */
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLinePaint = new Paint();
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * 设置选项；原选中位置超出新列表时选中最后一项
     */
    public void setItems(List<Info> items) {
        // A new list is filled from the argument, so later changes to the caller's list do not
        // reach the rows; null gives an empty wheel.
        mItems = new ArrayList<>();
        if (items != null) {
            mItems.addAll(items);
        }
        // With 3 new items a previous index of 5 becomes 2; an empty list gives 0.
        mSelectedIndex = clampIndex(mSelectedIndex);
        buildItems();
        scrollToSelected();
    }

    /**
     * Returns the internal list itself; editing it does not rebuild the rows, so call setItems
     * afterwards.
     */
    public List<Info> getItems() {
        return mItems;
    }

    /**
     * 选中行上下各显示的行数
     */
    public void setOffset(int offset) {
        // Negative values become 0; the rows are rebuilt because the number of blank padding rows
        // depends on the offset.
        mOffset = Math.max(0, offset);
        buildItems();
        scrollToSelected();
    }

    /**
     * 选中第 index 项，不回调监听
     */
    public void setSeletion(int index) {
        // Colours are refreshed here directly so the highlight is right even when scrollTo leaves
        // scrollY unchanged, for example before layout.
        mSelectedIndex = clampIndex(index);
        refreshColors(mSelectedIndex);
        scrollToSelected();
    }

    /**
     * 选中第 index 项，并回调监听
     */
    public void setSelectionCallBack(int index) {
        // Reports even when the index did not change; nothing is reported for an empty list.
        setSeletion(index);
        notifySelected();
    }

    /**
     * 当前选中项，没有选项时为 null
     */
    public Info getSeletedItem() {
        if (mItems.isEmpty()) {
            return null;
        }
        return mItems.get(mSelectedIndex);
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    /**
     * 当前滚动位置（px），布局前为 0
     */
    public int getScrollTop() {
        return getScrollY();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        mOnWheelViewListener = onWheelViewListener;
    }

    /**
     * Limits index to 0..size-1; returns 0 for an empty list, which is not a valid index.
     */
    private int clampIndex(int index) {
        if (mItems.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    /**
     * Item i ends up as child i + mOffset, between two runs of blank rows; refreshColors relies on
     * that position.
     */
    private void buildItems() {
        mContainer.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItemView(""));
        }
        for (Info info : mItems) {
            mContainer.addView(createItemView(info.getTitle()));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItemView(""));
        }
        // The height comes from an unconstrained measure of the first row, which is valid because
        // every row has the same text size and padding; later rebuilds keep the first value.
        if (mItemHeight == 0 && mContainer.getChildCount() > 0) {
            View first = mContainer.getChildAt(0);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = first.getMeasuredHeight();
        }
        refreshColors(mSelectedIndex);
        // Needed because onMeasure derives the wheel's own height from mItemHeight and mOffset.
        requestLayout();
    }

    private TextView createItemView(String title) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        // 10 dp on each side converted to px, e.g. 30 px at density 3.
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(title == null ? "" : title);
        return textView;
    }

    /**
     * 第 index 项高亮，其余为普通颜色
     */
    private void refreshColors(int index) {
        // Only item rows are coloured and blank rows are skipped; an index outside the items,
        // possible while scrolling, leaves no row highlighted.
        for (int i = 0; i < mItems.size(); i++) {
            View child = mContainer.getChildAt(i + mOffset);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    private void scrollToSelected() {
        // E.g. index 3 with 120 px rows gives y = 360: item 2 is then the top visible row and item
        // 3 sits in the middle.
        final int y = mSelectedIndex * mItemHeight;
        scrollTo(0, y);
        // Before layout the content has no height and the scroll above is clamped to 0; try again
        // once the view is laid out.
        post(() -> scrollTo(0, mSelectedIndex * mItemHeight));
    }

    /**
     * Stops are ignored until there are items and a measured row height.
     */
    private void onScrollStop() {
        if (mItemHeight == 0 || mItems.isEmpty()) {
            return;
        }
        // Nearest row: scrollY 170 with 120 px rows gives 1.42, which rounds to 1, and the wheel
        // snaps to y = 120.
        int index = clampIndex(Math.round((float) getScrollY() / mItemHeight));
        smoothScrollTo(0, index * mItemHeight);
        // The listener fires only when the snapped row differs from the current selection.
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            refreshColors(index);
            notifySelected();
        }
    }

    private void notifySelected() {
        // Skipped when there is no listener or no items, since mSelectedIndex would then not point
        // at an item.
        if (mOnWheelViewListener != null && !mItems.isEmpty()) {
            mOnWheelViewListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. offset 1 with 120 px rows forces the height to exactly 360 px; until a height is
        // measured, the parent's spec is used as it is.
        if (mItemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights the row nearest the middle while moving, so the colour follows the finger
        // before the snap.
        if (mItemHeight > 0) {
            refreshColors(Math.round((float) t / mItemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Polling starts when the finger lifts or the gesture is cancelled; any pending check is
        // removed first so only one loop runs.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, SCROLL_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the children so the lines lie on top of them; with scrollY 360, offset 1 and
        // 120 px rows, the lines fall at 480 and 600.
        if (mItemHeight > 0) {
            // 选中行上下两条线，随滚动位置保持在中间
            float top = getScrollY() + mItemHeight * mOffset;
            float bottom = top + mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
        }
    }

    /**
     * 选项：显示的文字和携带的数据
     */
    public static class Info<D> {
        /**
         * The title is shown as the row text, with null drawn as empty; the data comes back to the
         * listener. D only constrains setData, while the two-argument constructor and getData
         * accept any type.
         */
        private String mTitle;
        private Object mData;

        public Info() {
        }

        public Info(String title, Object data) {
            mTitle = title;
            mData = data;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setData(D data) {
            mData = data;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Casts to whatever type the caller expects; a mismatch shows up as a ClassCastException
         * where the result is used.
         */
        @SuppressWarnings("unchecked")
        public <T> T getData() {
            return (T) mData;
        }
    }

    /**
     * 选中项变化回调
     */
    public interface OnWheelViewListener {
        /**
         * Called after a snap that changes the row, and on every setSelectionCallBack.
         */
        void onSelected(int selectedIndex, Info<?> item);
    }
}
