/*
 * Shows each device type by its real name instead of its toString, while ArrayAdapter still does
 * the inflating and recycling.
 */
package com.lanterex.hyw.activity.ywgl.zcgl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.activity.ywgl.zcgl.bean.AssetsDeviceBean;

import java.util.List;

/**
 * Device types of the asset budget, one name per row of the given single-text layout.
 */
public class AssetsDeviceAdapter extends ArrayAdapter<AssetsDeviceBean.AssetMapBean> {

    public AssetsDeviceAdapter(@NonNull Context context, @LayoutRes int resource,
                               @NonNull List<AssetsDeviceBean.AssetMapBean> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter inflates the layout given to the constructor and fills it with the item's
        // toString. The root of that layout must be a TextView for this cast, and the text is
        // replaced on the next line.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getAssetRealName());
        return textView;
    }
}
