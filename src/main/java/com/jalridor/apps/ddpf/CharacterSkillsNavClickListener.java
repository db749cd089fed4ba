/*
 * Opens the skills page for the current character, swapping a CharacterSkillsFragment into the
 * detail container on two-pane layouts or launching CharacterSkillsActivity otherwise.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CharacterSkillsNavClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSkillsNavClickListener(CharacterSheetActivity detailActivity) {
        activity = detailActivity;
    }

    public void onClick(View v) {
        if (activity.twoPane) {
            activity.skillsFragment = new CharacterSkillsFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", activity.itemId);
            // The id goes in as a fragment argument under "item_id", the same key the single-pane
            // Intent extra uses.
            activity.skillsFragment.setArguments(arguments);
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.item_detail_container, activity.skillsFragment)
                    .commit();
            // delayedStart runs only after the commit and only on the pane path.
            activity.delayedStart(2000);
        } else {
            Intent detailIntent = new Intent(activity, CharacterSkillsActivity.class);
            detailIntent.putExtra("item_id", activity.itemId);
            activity.startActivity(detailIntent);
        }
    }
}
