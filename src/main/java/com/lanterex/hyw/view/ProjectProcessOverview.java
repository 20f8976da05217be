/*
 * Draws a scrollable grid chart in which the top labels form columns and each project forms a row,
 * drawn as a chain of solid or dashed segments ending in dots or a warning bitmap. The setters
 * store the data and request a new layout or redraw, and onDraw recomputes the column gap and
 * content size on every pass before drawX draws the header and column lines and drawY draws the
 * row names and segments. While drawing, drawY records each dot's centre and its column and row in
 * dotList. Drags and flings move the content through an OverScroller that computeScroll advances.
 * On release, the touch point is shifted by the accumulated scroll distance and matched against
 * dotList, and the listener is told which column and row was tapped.
 */
package com.lanterex.hyw.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.lanterex.hyw.R;
import com.lanterex.hyw.bean.ProjectProcessBean;
import com.lanterex.hyw.bean.ProjectProcessLineBean;
import com.lanterex.hyw.interfaces.OnPPODotClickListener;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectProcessOverview extends View {
    private float values[] = new float[]{};
    private String[] XStr = new String[]{};
    private float XGap;
    /**
     * Height of the header band and of each row, in pixels; row i (counting from 1) is centred at
     * YGap * (i + 1).
     */
    private float YGap = 130;
    private List<ProjectProcessBean> ppList;
    private int YCount;
    private int XYOverValue = 170;//XY轴左下角宽出来一部分的大小
    private int scrollOverValue = 240;//下左top三边向外拉出去的值值，专门设置给viewScroller用的
    private float maxXValue, maxYValue;
    /**
     * Full scrollable content size: either the view size itself, or the chart extent plus
     * scrollOverValue when the chart does not fit.
     */
    private float viewWeith, viewHeight;
    private int circleRadius = 12;
    private String title;
    public static final int SNAP_VELOCITY = 600;

    private VelocityTracker mVelocityTracker = null;
    private OverScroller mScroller;
    /**
     * Running totals of requested scroll deltas; ACTION_UP adds them to the touch point to turn
     * screen coordinates into content coordinates for dot hit testing.
     */
    private float scrollDistanceX = 0, scrollDistanceY = 0;
    int lastX, lastY, currentX, currentY, distanceX, distanceY;

    private Paint mBorderPaint;// 坐标线
    private Paint mVPaint;// 纵向辅助线
    private TextPaint textPaint;
    private Paint mPathPaint;

    private Paint mEmptyLinePaint;
    private Paint mSolidLinePaint;
    private Path mPath;
    private Paint circlePaint;
    StaticLayout currentLayout;

    private OnPPODotClickListener listener;

    Bitmap abnomal_bmp;
    float bmpWeith, bmpheight;
    /**
     * Each map holds a dot's pixel centre under "dotX" and "dotY", its column index under "x" and
     * its row index under "y".
     */
    private List<HashMap<String, Integer>> dotList;

    public ProjectProcessOverview(Context context) {
        this(context, null);
    }

    public ProjectProcessOverview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initScroll() {
        mScroller = new OverScroller(getContext());
        mVelocityTracker = VelocityTracker.obtain();
    }

    public ProjectProcessOverview(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroll();
        dotList = new ArrayList<>();
        // The bitmap size is read once here so every drawBitmap call can centre the icon on its
        // dot.
        abnomal_bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_abnomal);
        bmpWeith = abnomal_bmp.getWidth();
        bmpheight = abnomal_bmp.getHeight();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ProjectProcessOverview);
        title = a.getString(R.styleable.ProjectProcessOverview_proTitle);
        int lineColor = a.getColor(R.styleable.ProjectProcessOverview_lineColor, getResources().getColor(R.color.XYLine));
        int vColor = a.getColor(R.styleable.ProjectProcessOverview_lineColor, getResources().getColor(R.color.VLine));
        int textColor = a.getColor(R.styleable.ProjectProcessOverview_textColor, getResources().getColor(R.color.XYText));
        mBorderPaint = new Paint();
        mEmptyLinePaint = new Paint();
        mSolidLinePaint = new Paint();
        mVPaint = new Paint();
        circlePaint = new Paint();
        mPathPaint = new Paint();

        mVPaint.setAntiAlias(true);// 消除锯齿
        mVPaint.setColor(vColor);
        mVPaint.setStrokeWidth(2f);
        mVPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);// 消除锯齿
        mBorderPaint.setColor(lineColor);
        mBorderPaint.setStrokeWidth(2f);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mEmptyLinePaint.setAntiAlias(true);// 消除锯齿
        mEmptyLinePaint.setStrokeWidth(2f);
        mEmptyLinePaint.setStyle(Paint.Style.STROKE);
        mEmptyLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));// 虚线

        mSolidLinePaint.setAntiAlias(true);// 消除锯齿
        mSolidLinePaint.setStrokeWidth(2f);
        mSolidLinePaint.setStyle(Paint.Style.STROKE);
        // A dash of length 4 with a gap of 0 draws an unbroken line while keeping the same paint
        // setup as the dashed paint.
        mSolidLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 0}, 0));

        mPathPaint.setAntiAlias(true);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(3f);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 12));

        mPath = new Path();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(vColor);
        circlePaint.setAntiAlias(true);

        a.recycle();
    }

    /**
     * Stores the array and redraws; onDraw does not read values.
     */
    public void setValues(float[] values) {
        this.values = values;
        invalidate();
    }

    /**
     * The label count decides the column count and content width, so a new layout is requested
     * rather than just a redraw.
     */
    public void setTopStr(String[] XStr) {
        this.XStr = XStr;
        requestLayout();
    }

    public void setPPList(List<ProjectProcessBean> ppList) {
        this.ppList = ppList;
        requestLayout();
    }

    /**
     * When only one dimension is EXACTLY, that size is used for both sides, so the view comes out
     * square; otherwise the parent's default measuring applies.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (specModeWidth == MeasureSpec.EXACTLY
                && specModeHeight == MeasureSpec.EXACTLY) {
            setMeasuredDimension(specSizeWidth, specSizeHeight);
        } else if (specModeWidth == MeasureSpec.EXACTLY) {
            setMeasuredDimension(specSizeWidth, specSizeWidth);
        } else if (specModeHeight == MeasureSpec.EXACTLY) {
            setMeasuredDimension(specSizeHeight, specSizeHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both the column labels and the project rows are set.
        if (XStr == null || XStr.length == 0)
            return;
        if (ppList == null || ppList.size() == 0)
            return;
        // The column gap comes from the width of the second label, so XStr needs at least two
        // entries. For example, a 200 px label gives XGap 120.
        XGap = (textPaint.measureText(XStr[1])) - 80;
        // With XGap 120 and 5 labels: 120 * 6 + 170 = 890. On a 1080 px wide view, 890 <= 910, so
        // the content just fills the view and no horizontal scroll is possible. A wider chart gets
        // 240 px of extra scroll room.
        maxXValue = XGap * (XStr.length + 1) + XYOverValue;
        if (maxXValue <= (getWidth() - XYOverValue)) {
            maxXValue = getWidth();
            viewWeith = maxXValue;
        } else {
            viewWeith = maxXValue + scrollOverValue;
        }
        YCount = ppList.size();
        // With 4 rows: 130 * 5 + 170 = 820, compared with the view height the same way as the
        // width above.
        maxYValue = YGap * (YCount + 1) + XYOverValue;
        if (maxYValue <= (getHeight() - XYOverValue)) {
            maxYValue = getHeight();
            viewHeight = maxYValue;
        } else {
            viewHeight = maxYValue + scrollOverValue;
        }
        float textHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        drawX(canvas, textHeight);

        drawY(canvas, textHeight);
        if (title != null)
            canvas.drawText(title, XGap, (YGap / 2), textPaint);
    }

    private void drawX(Canvas canvas, float textHeigh) {
        mBorderPaint.setColor(getResources().getColor(R.color.XYLine));
        canvas.drawLine(XGap, YGap, maxXValue, YGap, mBorderPaint);
        // Label i - 1 is centred on the vertical line at XGap * (i + 1), so column 0 sits two gaps
        // from the left edge, one gap right of the Y axis.
        for (int i = 1; i <= XStr.length; i++) {
            canvas.drawText(XStr[i - 1],
                    (i + 1) * XGap - textPaint.measureText(XStr[i - 1]) / 2,
                    YGap / 2 + (textHeigh / 2), textPaint);
            canvas.drawLine(XGap * (i + 1), YGap, XGap * (i + 1), maxYValue, mVPaint);//纵向
        }
    }

    private void drawY(Canvas canvas, float textHeight) {
        mBorderPaint.setColor(getResources().getColor(R.color.XYLine));
        canvas.drawLine(XGap, YGap, XGap, maxYValue, mBorderPaint);

        Path path = new Path();
        for (int i = 1; i <= YCount; i++) {
            canvas.save();
            String YText = ppList.get(i - 1).getProName();
            // Row names wrap inside six sevenths of one gap. The int cast applies before dividing,
            // so the width is integer arithmetic on a truncated XGap.
            currentLayout = new StaticLayout(YText, textPaint, (int) XGap / 7 * 6, Layout.Alignment.ALIGN_NORMAL, 1.5f, 0.0f, false);
            // Moves the origin to one seventh of a gap from the left and two text heights above
            // the row line, so the wrapped name sits above and before the row's first segment.
            canvas.translate(XGap / 7, (YGap) * (i + 1) - textHeight * 2);
            currentLayout.draw(canvas);
            canvas.restore();
            List<ProjectProcessLineBean> pplList = ppList.get(i - 1).getLineBeanList();
            for (int j = 0; j < pplList.size(); j++) {
                ProjectProcessLineBean pplBean = pplList.get(j);
                int LineColor = pplBean.getLineColor();
                mSolidLinePaint.setColor(LineColor);
                mEmptyLinePaint.setColor(LineColor);
                // Segment j runs from XGap * (j + 1) to the dot at XGap * (j + 2). This puts dot j
                // on the vertical line of label j, and segment 0 starts at the Y axis.
                float cx = XGap * (j + 2);
                float cy = YGap * (i + 1);
                // Line type 1 draws a dashed segment ending in the warning bitmap. Any other type
                // draws a solid segment ending in a filled circle in the bean's dot colour.
                if (pplBean.getLineType() == 1) {
                    path.moveTo(XGap * (j + 1) + circleRadius, YGap * (i + 1));
                    path.lineTo(XGap * (j + 2) - circleRadius, YGap * (i + 1));
                    canvas.drawPath(path, mEmptyLinePaint);
                    // The shared Path is reset after each dashed segment so that later segments do
                    // not redraw earlier ones.
                    path.reset();

                    canvas.drawBitmap(abnomal_bmp, cx - bmpWeith / 2, cy - bmpheight / 2, circlePaint);
                } else {
                    int distance = circleRadius;
                    // The first segment starts flush on the Y axis. Later ones start one radius
                    // past the previous dot so they do not overlap its circle.
                    if (j == 0) {
                        distance = 0;
                    }
                    canvas.drawLine(XGap * (j + 1) + distance, YGap * (i + 1), XGap * (j + 2) - circleRadius, YGap * (i + 1), mSolidLinePaint);
                    circlePaint.setColor(pplBean.getDotColor());
                    canvas.drawCircle(cx, cy, circleRadius, circlePaint);
                }

                // Records the dot in content coordinates for hit testing on ACTION_UP.
                HashMap<String, Integer> dotMap = new HashMap<>();
                dotMap.put("dotX", (int) (cx));
                dotMap.put("dotY", (int) (cy));
                dotMap.put("x", j);
                dotMap.put("y", (i - 1));
                dotList.add(dotMap);
            }
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        /** 设置mScroller的滚动偏移量 */
        Logger.i("maxXValue----------" + maxXValue + "---dx----" + dx + ",finalX---" + mScroller.getFinalX());
        // Clamps the target so the final scroll position stays within 0 to viewWeith - getWidth().
        // For example, with finalX 100, dx 300 and a limit of 50, dx becomes -50.
        if ((mScroller.getFinalX() + dx) > (viewWeith - getWidth())) {
            dx = (int) viewWeith - getWidth() - mScroller.getFinalX();
        } else if ((mScroller.getFinalX() + dx) < 0) {
            dx = mScroller.getFinalX() * -1;
        }
        if ((mScroller.getFinalY() + dy) > (viewHeight - getHeight())) {
            dy = (int) viewHeight - getHeight() - mScroller.getFinalY();
        } else if ((mScroller.getFinalY() + dy) < 0) {
            dy = mScroller.getFinalY() * -1;
        }
        // The accumulated offsets track the clamped deltas, keeping them in step with the
        // scroller's final position for tap mapping.
        scrollDistanceX += dx;
        scrollDistanceY += dy;
        Logger.i("屏幕移动了：" + scrollDistanceY + "," + scrollDistanceY);
        // Starts from the scroller's final position rather than its current one, so a new drag
        // continues from where the previous animation was headed.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, 500);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    public void fling(int velocityX, int velocityY) {
        Logger.i("velocityX----------" + velocityX + "---velocityY----" + velocityY);
        // Negative limits, which occur when content is smaller than the view, are raised to 0 so
        // fling cannot move the content at all on that axis.
        int maxScrollX = (int) (viewWeith) - getWidth();
        int maxScrollY = (int) (viewHeight) - getHeight();
        if (maxScrollX < 0)
            maxScrollX = 0;
        if (maxScrollY < 0)
            maxScrollY = 0;
        scrollDistanceX += velocityX;
        scrollDistanceY += velocityY;
        // Allows 200 px of overscroll on each axis beyond the clamped range.
        mScroller.fling(mScroller.getFinalX(), mScroller.getFinalY(), velocityX, velocityY, 0, maxScrollX, 0, maxScrollY, 200, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {

        // 先判断mScroller滚动是否完成
        if (mScroller.computeScrollOffset()) {
            // 这里调用View的scrollTo()完成实际的滚动
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            // 必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Converts an absolute target into a delta from the scroller's final position, so the same
     * clamping in smoothScrollBy applies.
     */
    public void smoothScrollTo(int fx, int fy) {
        int dx = fx - mScroller.getFinalX();
        int dy = fy - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the tracker so that ACTION_UP can compute a release velocity.
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                distanceX = currentX - lastX;
                // The delta is negated because dragging the finger right should lower the scroll
                // offset and reveal content on the left.
                distanceX *= -1;
                distanceY = currentY - lastY;
                distanceY *= -1;
                lastX = currentX;
                lastY = currentY;
                smoothScrollBy(distanceX, distanceY);
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running scroll or fling so the content follows the finger
                // from where it is.
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, negated for the same reason as the drag delta, so
                // it can be passed straight to fling.
                mVelocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) mVelocityTracker.getXVelocity() * -1;
                int yVelocity = (int) mVelocityTracker.getYVelocity() * -1;
                //获取手指最后松开的位置
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                distanceX = currentX - lastX;
                distanceY = currentY - lastY;
                // Adds the accumulated scroll to the release point to express it in the same
                // content coordinates as the recorded dot centres.
                int curentClickX = (int) (event.getX() + scrollDistanceX);
                int curentClickY = (int) (event.getY() + scrollDistanceY);
                distanceX *= -1;
                distanceY *= -1;
                lastX = currentX;
                lastY = currentY;
                if ((currentX - currentX) > 50 || ((currentX - currentX) > 50 && (currentY - currentY) > 50) || (currentY - currentY) > 50) {
                    if (Math.abs(xVelocity) > SNAP_VELOCITY && Math.abs(xVelocity) > SNAP_VELOCITY) {
                        if (!mScroller.isFinished()) {
                            mScroller.abortAnimation();
                        }
                        fling(xVelocity, yVelocity);
                    } else {
                        smoothScrollBy(distanceX, 0);
                    }
                    return true;
                }
                for (int k = 0; k < dotList.size(); k++) {
                    HashMap<String, Integer> map = dotList.get(k);
                    int cx = map.get("dotX");
                    int cy = map.get("dotY");
                    int xPositon = map.get("x");
                    int yPositon = map.get("y");

                    // Each dot accepts taps in a square extending three radii (36 px) from its
                    // centre. Here "top" holds the larger y value and "bottom" the smaller, and
                    // the bounds check below is written to match.
                    int right = cx + circleRadius * 3;
                    int left = cx - circleRadius * 3;
                    int top = cy + circleRadius * 3;
                    int bottom = cy - circleRadius * 3;
                    if (curentClickX >= left && curentClickX <= right && curentClickY >= bottom && curentClickY <= top) {
                        // Reports the dot's column and row indexes together with the release
                        // position in view coordinates. Only the first matching dot is reported.
                        listener.onClick(xPositon, yPositon, lastX, lastY);
                        break;
                    }
                }
                break;
        }
        return true;
    }

    public void setPPODotClickListener(OnPPODotClickListener listener) {
        this.listener = listener;
    }
}
