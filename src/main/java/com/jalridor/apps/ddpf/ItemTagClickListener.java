/*
 * Opens an item popup by id. The clicked view's tag must be a TextView, and that TextView's text
 * is the id handed to showPopupById.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.TextView;

class ItemTagClickListener implements View.OnClickListener {
    final CharacterItemsFragment fragment;

    ItemTagClickListener(CharacterItemsFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView)view.getTag();
        fragment.dbHelper.showPopupById(fragment.getActivity(), textView.getText().toString(), "item");
    }
}
