/*
 * Shows the spell popup for the spell name held in a TextView that is stored as the clicked view's
 * tag.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.TextView;

class SpellPopupClickListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;

    SpellPopupClickListener(CharacterSpellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // The tag must be that TextView; its current text is the lookup key.
        TextView spellNameTV = (TextView) arg0.getTag();
        fragment.dbHelper.showPopupById(fragment.getActivity(), spellNameTV.getText().toString(), "spell");
    }
}
