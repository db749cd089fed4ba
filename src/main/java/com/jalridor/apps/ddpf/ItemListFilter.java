package com.jalridor.apps.ddpf;

import android.widget.Filter;

import com.jalridor.apps.ddpf.content.ItemContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the adapter's original items by a case-insensitive substring match.
 */
class ItemListFilter
        extends Filter {

    final ItemListAdapter adapter;

    ItemListFilter(final ItemListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        String filterString = constraint.toString().toLowerCase();

        FilterResults results = new FilterResults();

        // Matching always runs over the unfiltered originals, so a wider filter can bring items
        // back.
        final List<ItemContent.Item> list = adapter.originalItems;

        final ArrayList<ItemContent.Item> nlist = new ArrayList<ItemContent.Item>();

        ItemContent.Item filterableString;

        if(filterString == null)
            return results;

        if(adapter.originalItems == null)
            return results;

        int count = list.size();

        for (int i = 0; i < count; i++) {
            filterableString = list.get(i);
            // Name and item type are checked first; any hit adds the item.
            if (filterableString.name.toLowerCase().contains(filterString) || filterableString.getItemType().toLowerCase().contains(filterString)) {
                nlist.add(filterableString);
            } else if (filterableString.allitems.get("short_description") != null && filterableString.allitems.get("level") != null
                    && (filterableString.allitems.get("short_description").toLowerCase().contains(filterString) || filterableString.allitems.get("level").toLowerCase().contains(filterString))) {
                nlist.add(filterableString);
            } else if (filterableString.allitems.get("category") != null && filterableString.allitems.get("category").toLowerCase().contains(filterString)) {
                nlist.add(filterableString);
            } else if (filterableString.allitems.get("type") != null && filterableString.allitems.get("type").toLowerCase().contains(filterString)) {
                nlist.add(filterableString);
            } else if (filterableString.allitems.get("school") != null && filterableString.allitems.get("school").toLowerCase().contains(filterString)) {
                nlist.add(filterableString);
            }
        }

        results.values = nlist;
        results.count = nlist.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The visible list is replaced in place, so the adapter keeps its own list object.
        adapter.items.clear();
        adapter.items.addAll((ArrayList<ItemContent.Item>) results.values);
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            // An empty result invalidates the data instead of only reporting a change.
            adapter.notifyDataSetInvalidated();
        }
    }

}
