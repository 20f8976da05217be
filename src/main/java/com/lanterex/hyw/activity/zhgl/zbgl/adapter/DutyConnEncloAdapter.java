/*
 * Binds a list of attachment maps to rows that show an icon and, optionally, a file name. Each map
 * is read through the keys array: keys[0] must map to an Integer drawable resource for the icon,
 * and keys[1] to a path string whose last segment becomes the displayed name. A map with one entry
 * shows only the icon, while a map with more entries must also hold keys[1]. Rows are recycled
 * through a Holder kept under a keyed tag, and a second keyed tag records whether the name is
 * shown.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DutyConnEncloAdapter extends BaseAdapter {
    private static final String TAG = DutyConnEncloAdapter.class.getSimpleName();

    /**
     * May be null, in which case getCount reports 0 and no rows are requested.
     */
    private List<Map<String, Object>> enclosureList;
    private LayoutInflater inflater;
    /**
     * enclosureMap中各项数据对应的key：下标0为图标，下标1为附件路径
     */
    private String[] keys;

    /**
     * Nothing is checked here; keys are validated row by row in getView, so a bad keys array only
     * fails when a non-empty map is first bound.
     */
    public DutyConnEncloAdapter(@NonNull Context context, @Nullable List<Map<String, Object>> enclosureList, @Nullable String[] keys) {
        this.enclosureList = enclosureList;
        this.keys = keys;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        if (enclosureList != null)
            return enclosureList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (enclosureList != null)
            return enclosureList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_zbgl_duty_conn_enclo, parent, false);

            holder.imageView = convertView.findViewById(R.id.duty_conn_enclosure_iv);
            holder.textView = convertView.findViewById(R.id.duty_conn_enclosure_name_tv);

            // A keyed tag is used so the holder does not collide with the boolean stored under
            // R.id.none_enclosure on the same view.
            convertView.setTag(R.id.have_enclosure, holder);
        } else {
            holder = (Holder) convertView.getTag(R.id.have_enclosure);
        }

        // For a null or empty map nothing is bound, so a recycled row keeps the icon and name it
        // last showed.
        Map<String, Object> enclosureMap = enclosureList.get(position);
        if (enclosureMap != null && !enclosureMap.isEmpty()) {
            // keys下标为0的key对应的是图标。
            if (keys == null || keys.length == 0) {
                throw new NullPointerException("keys不能是一个空对象或者一个空数组！");
            }
            if (!enclosureMap.containsKey(keys[0])) {
                Log.d(TAG, "enclosureMap has not the key for " + keys[0]);
                throw new IllegalArgumentException("keys中的key必须与enclosureMap的key在空间上一一对应！");
            }
            // The value must be an Integer resource id; any other type fails the cast with a
            // ClassCastException.
            Integer icon = (Integer) enclosureMap.get(keys[0]);
            holder.imageView.setImageResource(icon);

            // enclosureMap中有多于一项数据时，说明是有附件名称的。
            if (enclosureMap.size() > 1) {
                holder.textView.setVisibility(View.VISIBLE);
                // Caps the name at three icon widths. On a first layout pass getWidth() can still
                // be 0, so the name is left uncapped until the row is bound again.
                int iconWidth = holder.imageView.getWidth();
                holder.textView.setMaxWidth(iconWidth > 0 ? iconWidth * 3 : Integer.MAX_VALUE);
                // Marks the row as one that shows a name; the single-entry branch stores false
                // instead.
                convertView.setTag(R.id.none_enclosure, true);

                // keys下标为1的key对应的是附件路径。
                if (keys.length > 1) {
                    if (!enclosureMap.containsKey(keys[1])) {
                        Log.d(TAG, "enclosureMap has not the key for " + keys[1]);
                        throw new IllegalArgumentException("keys中的key必须与enclosureMap的key在空间上一一对应！");
                    }
                    String enclosurePath = (String) enclosureMap.get(keys[1]);

                    String enclosureName;
                    // 取路径的最后一段作为附件名称，长度减1即为最后一个元素的下标。
                    if (enclosurePath.contains("/")) {
                        // Example: "docs/2/report.pdf" splits into three segments, so index 2
                        // gives "report.pdf"; a trailing slash is dropped by split, so "docs/2/"
                        // yields "2".
                        int length = enclosurePath.split("/").length;
                        enclosureName = enclosurePath.split("/")[length - 1];
                    } else {
                        // No slash is present here, so getName returns the whole string.
                        File file = new File(enclosurePath);
                        enclosureName = file.getName();
                    }
                    holder.textView.setText(enclosureName);
                } else {
                    // Reached only when the map has a name entry but keys holds just the icon key.
                    throw new ArrayIndexOutOfBoundsException("keys的长度与enclosureMap的长度不一致，导致keys下标溢出。所以keys的格式不正确，应该与enclosureMap的key在空间上一一对应，保持长度一致。");
                }
            } else {
                holder.textView.setVisibility(View.GONE);
                convertView.setTag(R.id.none_enclosure, false);
            }
        }
        return convertView;
    }

    private class Holder {
        ImageView imageView;
        TextView textView;
    }
}
