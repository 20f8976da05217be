/*
 * Backs an ExpandableListView in which group g shows titles[g] and opens to the strings of
 * details[g], one child row each. details is indexed in step with titles, so every title needs a
 * non-null inner list. An empty inner list gives a group that expands to nothing. Group and child
 * ids are plain positions, and a row is inflated only when no view is passed in.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import com.lanterex.hyw.R;

/**
 * Expandable groups of an investment plan: each title opens to its list of values (one per row).
 */
public class TzjhExAdapter extends BaseExpandableListAdapter {

    private List<String> titles;
    private List<List<String>> details;
    private Context context;

    public TzjhExAdapter(List<String> titles, List<List<String>> details, Context context) {
        this.titles = titles;
        this.details = details;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return details.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within a group.
        // hasStableIds below returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hyw_item_tzjh_group, null);
        }
        // There is no holder here: the text view is looked up on every bind, recycled or not.
        TextView titleTv = (TextView) convertView.findViewById(R.id.tzjh_group_tv);
        titleTv.setText(titles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hyw_item_tzjh_child, null);
        }
        TextView childTv = (TextView) convertView.findViewById(R.id.tzjh_child_tv);
        childTv.setText(details.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so taps on a child row are not delivered as child
        // clicks.
        return false;
    }
}
