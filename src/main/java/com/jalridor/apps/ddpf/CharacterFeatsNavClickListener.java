/*
 * Opens the feats page for the character id held by the sheet activity, in the detail pane when
 * twoPane is set or as its own screen otherwise.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CharacterFeatsNavClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterFeatsNavClickListener(CharacterSheetActivity detailActivity) {
        activity = detailActivity;
    }

    public void onClick(View v) {
        // The pane path keeps the new fragment in featsFragment, keys the id as "item_id" and
        // replaces whatever the container showed.
        if (activity.twoPane) {
            activity.featsFragment = new CharacterFeatsFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", activity.itemId);
            activity.featsFragment.setArguments(arguments);
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.item_detail_container, activity.featsFragment)
                    .commit();
            // Unlike the class navigator, the pane path also calls delayedStart on the activity
            // after committing.
            activity.delayedStart(2000);
        } else {
            Intent detailIntent = new Intent(activity, CharacterFeatsActivity.class);
            detailIntent.putExtra("item_id", activity.itemId);
            activity.startActivity(detailIntent);
        }
    }
}
