/*
 * Keeps per-type favorites in step with star check boxes. The box's tag gives the position in
 * adapter.items. The id list for that item's type is loaded into the adapter only when the type
 * differs from the last one, then the id is added or removed and the list is written back. The key
 * is the type plus lijst, which for Item, Monster and Spell matches what the Encounter listeners
 * read.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;
import android.widget.CompoundButton;

import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;

class StarCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ItemListAdapter adapter;

    StarCheckListener(ItemListAdapter owner) {
        adapter = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int tag = (Integer) compoundButton.getTag();
        adapter.selectedItem = adapter.items.get(tag);
        Log.v("star", "item:" + adapter.selectedItem.name);
        String itemType = adapter.selectedItem.getItemType();
        Log.v("star", itemType);
        // Favorites are stored per item type as a comma-separated id list
        if (!itemType.equals(adapter.lastItemType)) {
            // Splitting an empty preference gives one empty string, which the loop skips, so an
            // empty store gives an empty list.
            adapter.storedIds = mPrefs.getStringPref(adapter.activity, itemType + "lijst", "").split(",");
            adapter.favoriteIds = new ArrayList<>();
            for (int i = 0; i < adapter.storedIds.length; i++) {
                if (!adapter.storedIds[i].equals("")) {
                    adapter.favoriteIds.add(adapter.storedIds[i]);
                }
            }
            adapter.lastItemType = itemType;
        }
        boolean change = false;
        // Checking an id already present, or unchecking one that is absent, changes nothing, so no
        // write happens and checking never adds a duplicate.
        if (checked && !adapter.favoriteIds.contains(adapter.selectedItem.id)) {
            adapter.favoriteIds.add(adapter.selectedItem.id);
            change = true;
        } else if (!checked && adapter.favoriteIds.contains(adapter.selectedItem.id)) {
            adapter.favoriteIds.remove(adapter.selectedItem.id);
            change = true;
        }
        if (change) {
            adapter.placeholder = "";
            // Example: ids 4 and 9 with 9 unchecked are joined as 4, and unchecking the last id
            // stores an empty string.
            for (int index = 0; index < adapter.favoriteIds.size(); index++) {
                if (index == 0) {
                    adapter.placeholder = adapter.favoriteIds.get(index);
                } else {
                    adapter.placeholder += "," + adapter.favoriteIds.get(index);
                }
            }
            mPrefs.setStringPref(adapter.activity, itemType + "lijst", adapter.placeholder);
        }
    }
}
