/*
 * Opens the spells page for the character id held by the sheet activity, as a
 * CharacterSpellsFragment in the detail pane or as a CharacterSpellsActivity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CharacterSpellsNavClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSpellsNavClickListener(CharacterSheetActivity detailActivity) {
        activity = detailActivity;
        }

    public void onClick(View v) {
        if (activity.twoPane) {
            // A new fragment is built on each click and stored in spellsFragment, replacing any
            // earlier instance the activity referenced.
            activity.spellsFragment = new CharacterSpellsFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", activity.itemId);
            activity.spellsFragment.setArguments(arguments);
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.item_detail_container, activity.spellsFragment)
                    .commit();
            // Called after the commit on the pane path only; the single-pane path starts the
            // activity without it.
            activity.delayedStart(2000);
        } else {
            Intent detailIntent = new Intent(activity, CharacterSpellsActivity.class);
            detailIntent.putExtra("item_id", activity.itemId);
            activity.startActivity(detailIntent);
        }
    }
}
