/*
 * Toggles the shown item's id in the shared bookmark list on each click and flips the button's
 * label and selected state to match. It then writes the whole list back to preferences as one
 * comma-joined string, under a key made of the item's type followed by "lijst".
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.Button;

import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;

class BookmarkToggleListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final ArrayList bookmarks;
    final Button bookmarkButton;

    BookmarkToggleListener(ItemDetailFragment itemdetailfragment, ArrayList arraylist, Button button) {
        this.fragment = itemdetailfragment;
        this.bookmarks = arraylist;
        this.bookmarkButton = button;
    }

    @Override
    public void onClick(View view) {
        // The list holds the item ids as strings, since they are cast back to String below;
        // contains and remove compare by equals.
        if (bookmarks.contains(fragment.item.id)) {
            bookmarks.remove(fragment.item.id);
            bookmarkButton.setText(fragment.getString(R.string.addbookmark));
            bookmarkButton.setSelected(false);
        } else {
            bookmarks.add(fragment.item.id);
            bookmarkButton.setText(fragment.getString(R.string.removebookmark));
            bookmarkButton.setSelected(true);
        }
        String s = "";
        // Joins with commas and no trailing separator, so ids "3" and "7" give "3,7" and a single
        // id gives just that id.
        for (int i = 0; i < bookmarks.size(); i++) {
            if (i == 0) {
                s = (String) bookmarks.get(i);
            } else {
                s = s + "," + (String) bookmarks.get(i);
            }
        }
        mPrefs.setStringPref(fragment.getActivity(), fragment.item.getItemType() + "lijst", s);
    }
}
