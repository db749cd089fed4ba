/*
 * Opens HomebrewSchermActivity to edit the fragment's item. It first stores the item's id and type
 * under the TOEDIT and TOEDITTYPE preferences, so both are saved before the new screen starts. It
 * then finishes the static item list activity and the fragment's own activity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class EditItemClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    EditItemClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //open edit window for toEdit
        mPrefs.setStringPref(fragment.getActivity(), "TOEDIT", fragment.item.id);
        mPrefs.setStringPref(fragment.getActivity(), "TOEDITTYPE", fragment.item.getItemType());
        Intent i = new Intent();
        i.setClass(fragment.getActivity(), HomebrewSchermActivity.class);
        fragment.startActivity(i);
        // The static list activity reference must be set, or this line throws after the new screen
        // has already been started.
        ItemListActivity.spellListActivity.finish();
        fragment.getActivity().finish();
    }
}
