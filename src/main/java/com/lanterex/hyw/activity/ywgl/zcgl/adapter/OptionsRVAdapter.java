/*
 * Supplies a RecyclerView with a fixed list of three rows built from one item layout. Row 0 is a
 * static "测算年费用" label with no click handler. Rows 1 and 2 show the date-scope and device-type
 * texts given to the constructor, and each forwards taps to the registered OnItemClickListener. A
 * listener must be set before rows 1 or 2 can be tapped, since the click handlers call it
 * directly.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;

/**
 * 用来实现 “测算年费用”，“日期范围”，“设备种类” 条目
 */
public class OptionsRVAdapter extends RecyclerView.Adapter<OptionsRVAdapter.MyViewHolder> {

    private static final String TAG = OptionsRVAdapter.class.getSimpleName();

    /**
     * Texts shown by rows 1 and 2 each time they are bound. The listener can rewrite the row's
     * TextView, but these fields are not updated, so a later rebind shows the constructor text
     * again.
     */
    private String defaultDateScope;
    private String defaultDeviceType;

    private OnItemClickListener onItemClickListener;

    public OptionsRVAdapter(@NonNull String defaultDateScope, @NonNull String defaultDeviceType) {
        this.defaultDateScope = defaultDateScope;
        this.defaultDeviceType = defaultDeviceType;
    }

    /**
     * 设置点击事件
     *
     * @param onItemClickListener 点击事件
     */
    public void setOnItemClickListener(@NonNull OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent and attachToRoot false, the inflated root is returned as is and is
        // not added to the RecyclerView, which attaches it itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_budget_option, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The adapter position alone picks the icon, text and click behaviour, because every row
        // shares one view type.
        switch (position) {
            case 0:
                holder.optionIconIV.setImageResource(R.mipmap.icon_assets_budget);
                holder.titleTV.setText("测算年费用");
                break;
            case 1:
                holder.optionIconIV.setImageResource(R.mipmap.icon_date_scopes);
                holder.titleTV.setText(defaultDateScope);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bind-time position (1 or 2) and this row's title TextView, so
                        // the caller can write the chosen value straight into the row.
                        onItemClickListener.onItemClick(position, holder.titleTV);
                    }
                });
                break;
            case 2:
                holder.optionIconIV.setImageResource(R.mipmap.icon_device_type);
                holder.titleTV.setText(defaultDeviceType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position, holder.titleTV);
                    }
                });
                break;
            // Reached only if getItemCount grows past 3 without a matching case here.
            default:
                Logger.e(TAG, "There is no such option.");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed, and each row needs a case in onBindViewHolder.
        return 3;
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, @NonNull TextView textView);
    }

    /**
     * 定义 ViewHolder，并初始化所包含的控件
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView optionIconIV;
        TextView titleTV;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            optionIconIV = itemView.findViewById(R.id.icon_iv);
            titleTV = itemView.findViewById(R.id.title_tv);
        }
    }
}
