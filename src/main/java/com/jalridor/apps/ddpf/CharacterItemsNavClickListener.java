/*
 * Opens the character's items view: in the two-pane layout it puts a new CharacterItemsFragment
 * into the detail container and calls delayedStart(2000), otherwise it starts
 * CharacterItemsActivity. Both paths pass activity.itemId under the key "item_id".
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the items view for the current character.
 */
class CharacterItemsNavClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterItemsNavClickListener(CharacterSheetActivity detailActivity) {
        activity = detailActivity;
    }

    public void onClick(View v) {
        if (activity.twoPane) {
            activity.itemsFragment = new CharacterItemsFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", activity.itemId);
            activity.itemsFragment.setArguments(arguments);
            // replace, rather than add, removes whatever fragment the detail container held
            // before, such as the sheet itself.
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.item_detail_container, activity.itemsFragment)
                    .commit();
            activity.delayedStart(2000);
        } else {
            Intent detailIntent = new Intent(activity, CharacterItemsActivity.class);
            detailIntent.putExtra("item_id", activity.itemId);
            activity.startActivity(detailIntent);
        }
    }
}
