/*
 * Feeds an expandable list from a list of group names and a map from each name to its child
 * strings. Group rows show the name in bold; each child row shows its text and a delete icon wired
 * to a ChildDeleteListener carrying its positions. The name list and map are kept by reference, so
 * removal code elsewhere edits them directly and must then call notifyDataSetChanged.
 */
package com.jalridor.apps.ddpf.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalridor.apps.ddpf.R;

import java.util.List;
import java.util.Map;

public class GroupChildAdapter
        extends BaseExpandableListAdapter
{
    Activity activity;
    Map<String, List<String>> childMap;
    List<String> groupNames;

    public GroupChildAdapter(Activity activity, List<String> groupNames,
                             Map<String, List<String>> childMap)
    {
        this.activity = activity;
        this.childMap = childMap;
        this.groupNames = groupNames;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Every group name needs an entry in the map, since the child list is fetched by that
        // name.
        return childMap.get(groupNames.get(groupPosition)).get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)
    {
        String child = (String) getChild(groupPosition, childPosition);
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        if (convertView == null)
        {
            // Rows are inflated only when no recycled view is given; a reused row still gets new
            // text and a new listener below.
            convertView = layoutInflater.inflate(R.layout.childrow, null);
        }
        TextView itemName = (TextView) convertView.findViewById(R.id.laptop);
        ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
        // A new listener on every bind keeps a recycled row from deleting the child at the
        // position it showed before.
        deleteIcon.setOnClickListener(new ChildDeleteListener(this, groupPosition, childPosition));
        itemName.setText(child);
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition)
    {
        return childMap.get(groupNames.get(groupPosition)).size();
    }
    @Override
    public Object getGroup(int groupPosition)
    {
        return groupNames.get(groupPosition);
    }
    @Override
    public int getGroupCount()
    {
        return groupNames.size();
    }
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent)
    {
        String group = (String) getGroup(groupPosition);
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group rows use their own layout but look up the same text view id as child rows.
            convertView = inflater.inflate(R.layout.grouprow, null);
        }
        TextView item = (TextView) convertView.findViewById(R.id.laptop);
        item.setTypeface(null, Typeface.BOLD);
        item.setText(group);
        return convertView;
    }
    @Override
    public boolean hasStableIds()
    {
        // Ids are positions, which shift when a child is removed.
        return false;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
