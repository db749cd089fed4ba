/*
 * Clickable link in an item detail that finishes the current list, loads a filtered list matching
 * the clicked text, and opens a new item list activity. The text is parts[index]; the item's type
 * picks the loader, and for Monster and Item the index picks which argument gets the text.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ItemLinkSpan extends ClickableSpan {
    final ItemDetailFragment fragment;
    final String[] parts;
    final int index;

    ItemLinkSpan(ItemDetailFragment fragment, String[] ss, int i) {
        this.fragment = fragment;
        this.parts = ss;
        this.index = i;
    }

    @Override
    public void onClick(View tv) {
        // Finishes the list held in ItemListActivity.spellListActivity before the replacement list
        // is started.
        ItemListActivity.spellListActivity.finish();
        if (this.fragment.item.getItemType().equals("Spell")) {
            this.fragment.dbHelper.LoadSpellsBySchool(this.parts[this.index]);
        } else if (this.fragment.item.getItemType().equals("Monster")) {
            // Index 0 passes the text as the second argument; any other index passes it as the
            // third.
            if (this.index == 0) {
                this.fragment.dbHelper.LoadMonstersAdvanced("", this.parts[this.index], "", "", "", "", false);
            } else {
                this.fragment.dbHelper.LoadMonstersAdvanced("", "", this.parts[this.index], "", "", "", false);
            }
        } else if (this.fragment.item.getItemType().equals("Class")) {
            this.fragment.dbHelper.LoadClassAdvanced("", this.parts[this.index], "");
        } else if (this.fragment.item.getItemType().equals("Item")) {
            // Same split as for monsters: index 0 fills the second argument, any other index the
            // third.
            if (this.index == 0) {
                this.fragment.dbHelper.LoadItemsAdvanced("", this.parts[this.index], "");
            } else {
                this.fragment.dbHelper.LoadItemsAdvanced("", "", this.parts[this.index]);
            }
        } else if (this.fragment.item.getItemType().equals("Feat")) {
            this.fragment.dbHelper.LoadFeatsAdvanced("", this.parts[this.index]);
        }

        // A type not matched above loads nothing but still opens a new list.
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), ItemListActivity.class);
        this.fragment.startActivity(intent);

        // finish item view activity
        this.fragment.getActivity().finish();
    }
}
