/*
 * Text filter for the item list adapter. performFiltering matches a lowercased query against
 * several fields of each item in the adapter's unfiltered originalItems list, and publishResults
 * then replaces the adapter's visible items with the matches. Because each pass starts from
 * originalItems, both narrowing and widening a query work against the full set.
 */
package com.jalridor.apps.ddpf;

import android.widget.Filter;

import com.jalridor.apps.ddpf.content.ItemContent;

import java.util.ArrayList;
import java.util.List;

class ItemListFilter
        extends Filter {

    final ItemListAdapter adapter;

    ItemListFilter(final ItemListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // Matching is a case-insensitive substring test, since the query and every field are
        // lowercased; for example "sword" matches "Longsword".
        String filterString = constraint.toString().toLowerCase();

        FilterResults results = new FilterResults();

        final List<ItemContent.Item> list = adapter.originalItems;

        final ArrayList<ItemContent.Item> nlist = new ArrayList<ItemContent.Item>();

        ItemContent.Item item;

        if(filterString == null)
            return results;

        if(adapter.originalItems == null)
            return results;

        int count = list.size();

        // An item is kept if its name or item type contains the query, or its stored
        // short_description, level, category, type or school value does; short_description and
        // level are checked only when both are present.
        for (int i = 0; i < count; i++) {
            item = list.get(i);
            if (item.name.toLowerCase().contains(filterString) || item.getItemType().toLowerCase().contains(filterString)) {
                nlist.add(item);
            } else if (item.allitems.get("short_description") != null && item.allitems.get("level") != null
                    && (item.allitems.get("short_description").toLowerCase().contains(filterString) || item.allitems.get("level").toLowerCase().contains(filterString))) {
                nlist.add(item);
            } else if (item.allitems.get("category") != null && item.allitems.get("category").toLowerCase().contains(filterString)) {
                nlist.add(item);
            } else if (item.allitems.get("type") != null && item.allitems.get("type").toLowerCase().contains(filterString)) {
                nlist.add(item);
            } else if (item.allitems.get("school") != null && item.allitems.get("school").toLowerCase().contains(filterString)) {
                nlist.add(item);
            }
        }

        results.values = nlist;
        results.count = nlist.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The visible list is refilled in place; with no matches the adapter is told its data is
        // invalid rather than changed.
        adapter.items.clear();
        adapter.items.addAll((ArrayList<ItemContent.Item>) results.values);
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
