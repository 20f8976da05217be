/*
 * Drives both grids from two lists the activity owns. initData fills them from the allowed modules
 * and the saved shortcuts, and afterViewInit wires the adapters and listeners. Each change moves
 * items between the lists, then writes the whole user list back. The adapters read these same list
 * objects, so every edit happens in the list first and is followed by a notify.
 */
package com.lanterex.hyw.view.draggrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.common.ModuleCommon;
import com.lanterex.hyw.db.DBManager;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Editor of the Home tab's shortcut grid. The upper grid holds the user's shortcuts: tap one to
 * remove it, long-press and drag to reorder. The lower grid holds the other modules the user's
 * permissions allow: tap one to add it at the end. Every change is saved at once through
 * ChannelManager, so the Home tab shows it when the user returns.
 */
public class ChannelActivity extends BaseActivity {
    private DragGridView userGV;
    private GridView otherGV;
    private ChannelAdapter userAdapter;
    private ChannelAdapter otherAdapter;

    /**
     * Filled once in initData and afterwards only edited in place, since the adapters hold
     * references to them.
     */
    private final List<ChannelItem> userList = new ArrayList<>();
    private final List<ChannelItem> otherList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.hyw_activity_channel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only modules that ModuleCommon returns for this permission set can appear in either
        // grid.
        Set<String> permissionSet = new SharedUtil(activity).getStringSet("moduleSetKeyName");
        List<ChannelItem> allowed = ModuleCommon.getModule(activity, permissionSet);

        DBManager dbManager = DBManager.getInstance(activity);
        List<ChannelItem> saved = ChannelManager.getUserChannel(dbManager);
        // Closed right after reading; changed opens it again for each save.
        dbManager.close();

        // Saved shortcuts keep their order; those the user may no longer open are left out.
        Set<String> savedKeys = new HashSet<>();
        // Walks the saved shortcuts in order and matches each to an allowed module by enName, so
        // userList holds the allowed objects, not the stored rows. savedKeys.add returns false on
        // a repeated name, so a module matched twice is listed once. Example: saved b, a with
        // allowed a, b, c gives userList b, a and otherList c.
        for (ChannelItem item : saved) {
            for (ChannelItem module : allowed) {
                if (module.getEnName().equals(item.getEnName()) && savedKeys.add(item.getEnName())) {
                    userList.add(module);
                }
            }
        }
        // Every allowed module that is not already a shortcut, in ModuleCommon's order.
        for (ChannelItem module : allowed) {
            if (!savedKeys.contains(module.getEnName())) {
                otherList.add(module);
            }
        }
    }

    @Override
    protected void initView() {
        userGV = findViewById(R.id.channel_user_gv);
        otherGV = findViewById(R.id.channel_other_gv);
    }

    @Override
    protected void afterViewInit() {
        // Only the user grid's adapter gets its grid, which it asks for the dragged position.
        userAdapter = new ChannelAdapter(activity, userList, userGV);
        otherAdapter = new ChannelAdapter(activity, otherList, null);
        userGV.setAdapter(userAdapter);
        otherGV.setAdapter(otherAdapter);

        userGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A removed shortcut goes to the end of the other grid, just as the reverse tap
                // appends to the user's grid.
                otherList.add(userList.remove(position));
                changed();
            }
        });
        otherGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userList.add(otherList.remove(position));
                changed();
            }
        });
        userGV.setOnItemDragListener(new DragGridView.OnItemDragListener() {
            @Override
            public void onMove(int from, int to) {
                // Moves one item. Example: from 0 to 2 in a, b, c first removes a, leaving b, c,
                // then inserts at 2, giving b, c, a.
                userList.add(to, userList.remove(from));
                // Each move redraws only the user grid; saving waits for onDrop.
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrop() {
                changed();
            }
        });
    }

    /**
     * Both grids are redrawn because a tap moves an item between them. The stored shortcuts are
     * then rewritten from userList in its current order.
     */
    private void changed() {
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        DBManager dbManager = DBManager.getInstance(activity);
        ChannelManager.saveUserChannel(dbManager, userList);
        dbManager.close();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.channel_title);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon hands over to onKeyBackDown.
                onKeyBackDown();
            }
        });
    }

    /**
     * One framed text cell per module; in the user's grid the cell being dragged is filled with
     * the accent colour.
     */
    private static class ChannelAdapter extends BaseAdapter {
        private final Context context;
        private final List<ChannelItem> list;
        private final DragGridView grid;

        ChannelAdapter(Context context, List<ChannelItem> list, DragGridView grid) {
            this.context = context;
            this.list = list;
            this.grid = grid;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ChannelItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells are always the TextViews made below, so the cast holds. Text size and
            // the 40dp height are set only when a cell is created.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setSingleLine(true);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                        context.getResources().getDisplayMetrics());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            // The frame is rebuilt on every bind because cells are reused and the dragged position
            // changes. The corner radius 8 and stroke 2 are raw pixels, not dp.
            int accent = ContextCompat.getColor(context, R.color.colorAccent);
            // Always false in the other grid, whose adapter has no grid.
            boolean dragging = grid != null && grid.getDragPosition() == position;
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(8);
            frame.setStroke(2, accent);
            frame.setColor(dragging ? accent : Color.WHITE);
            cell.setBackground(frame);
            cell.setTextColor(dragging ? Color.WHITE : Color.DKGRAY);
            cell.setText(list.get(position).getName());
            return cell;
        }
    }
}
