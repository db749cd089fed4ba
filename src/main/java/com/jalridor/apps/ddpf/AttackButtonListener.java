/*
 * Handles a tap on the attack control of the character sheet. In two-pane layout it shows a new
 * CharacterAttackFragment in the detail container with custom animations and calls
 * delayedStart(2000). Otherwise it opens CharacterAttackActivity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AttackButtonListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    AttackButtonListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.twoPane) {
            final Bundle arguments2;
            // The fragment is stored on the activity before the commit, so the activity keeps a
            // reference to the one being shown.
            activity.attackFragment = new CharacterAttackFragment();
            arguments2 = new Bundle();
            // Both branches pass itemId under the same "item_id" key, so the fragment and the
            // activity read one argument name.
            arguments2.putInt("item_id", activity.itemId);
            activity.attackFragment.setArguments(arguments2);
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.item_detail_container, activity.attackFragment).commit();
            activity.delayedStart(2000);
        } else {
            final Intent intent = new Intent(activity, CharacterAttackActivity.class);
            intent.putExtra("item_id", activity.itemId);
            activity.startActivity(intent);
        }
    }
}
