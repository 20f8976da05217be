/*
 * Builds each timeline column in code: a vertical LinearLayout holding a StepMarker for the dot
 * and lines and a TextView for the title. onCreateViewHolder sizes the column, onBindViewHolder
 * picks colours from the step's statu and the next step's, and StepMarker.set stores those colours
 * and redraws. The list is held as given, not copied.
 */
package com.lanterex.hyw.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;

import java.util.List;

/**
 * Horizontal process timeline for a RecyclerView with a horizontal LinearLayoutManager: one column
 * per step, a dot on a line joining the steps and the step title under it. Steps already reached
 * (statu 1) are drawn in the accent colour, later ones in grey. Up to four steps share the list's
 * width; more steps scroll.
 */
public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {
    /**
     * Beyond this many steps, each column keeps a quarter of the width and the remaining steps are
     * reached by scrolling.
     */
    private static final int MAX_VISIBLE_STEPS = 4;
    /**
     * Opaque light grey for the dots and lines of steps not yet reached. Titles of those steps use
     * Color.GRAY instead.
     */
    private static final int GREY = 0xFFBBBBBB;

    private List<ItemBean> list;
    private Context context;

    public MyRecyclerAdapter(List<ItemBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's inner width is split over the step count, clamped to 1 to 4 columns. For
        // example, 1080 px of inner width gives 360 px each for 3 steps and 270 px each for 6.
        // Before the parent is laid out its width is 0, so 90 dp is used. The width is fixed when
        // the holder is created, from the count at that moment.
        int columns = Math.max(1, Math.min(getItemCount(), MAX_VISIBLE_STEPS));
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int width = parentWidth > 0 ? parentWidth / columns : dp(90);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.setPadding(0, dp(8), 0, dp(8));

        StepMarker marker = new StepMarker(context);
        column.addView(marker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(16)));

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setPadding(dp(2), dp(4), dp(2), 0);
        column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(column, marker, title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemBean item = list.get(position);
        boolean reached = item.getStatu() == 1;
        // The line into a step is coloured when that step is reached, the line out of it when
        // the next one is.
        boolean nextReached = position + 1 < list.size() && list.get(position + 1).getStatu() == 1;
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        // The first step gets no line in and the last no line out. For statu 1, 1, 0 the middle
        // step gets an accent dot and an accent incoming half, but a grey outgoing half. That grey
        // half meets step three's grey incoming half, so each joining line is one colour end to
        // end.
        holder.marker.set(position > 0, position < list.size() - 1,
                reached ? accent : GREY, nextReached ? accent : GREY);
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(reached ? accent : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        // A null list shows no steps, so onBindViewHolder never runs and list.get is never reached
        // on null.
        return list == null ? 0 : list.size();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final StepMarker marker;
        final TextView title;

        ViewHolder(View itemView, StepMarker marker, TextView title) {
            super(itemView);
            this.marker = marker;
            this.title = title;
        }
    }

    /**
     * The dot of one step with the half lines to its neighbours.
     */
    static class StepMarker extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean lineIn;
        private boolean lineOut;
        private int dotColor;
        private int lineOutColor;

        StepMarker(Context context) {
            super(context);
        }

        void set(boolean lineIn, boolean lineOut, int dotColor, int lineOutColor) {
            this.lineIn = lineIn;
            this.lineOut = lineOut;
            this.dotColor = dotColor;
            this.lineOutColor = lineOutColor;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Lines are drawn first and the dot last, so the dot covers their joint. The radius is
            // a third of the height and the stroke an eighth, so a 16 dp marker at density 1 has a
            // dot about 5.3 px in radius and 2 px lines.
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = getHeight() / 3f;
            paint.setStrokeWidth(getHeight() / 8f);
            if (lineIn) {
                paint.setColor(dotColor);
                canvas.drawLine(0, cy, cx, cy, paint);
            }
            if (lineOut) {
                paint.setColor(lineOutColor);
                canvas.drawLine(cx, cy, getWidth(), cy, paint);
            }
            paint.setColor(dotColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
