/*
 * Opens the class page for the character id held by the sheet activity, either inside the
 * activity's detail pane or as a separate screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CharacterClassNavClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterClassNavClickListener(CharacterSheetActivity detailActivity) {
        activity = detailActivity;
    }

    public void onClick(View v) {
        // twoPane picks the path: a fragment swap into item_detail_container, or a new
        // CharacterClassActivity; both pass itemId under the "item_id" key.
        if (activity.twoPane) {
            activity.classFragment = new CharacterClassFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("item_id", activity.itemId);
            activity.classFragment.setArguments(arguments);
            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(R.id.item_detail_container, activity.classFragment)
                    .commit();
        } else {
            Intent detailIntent = new Intent(activity, CharacterClassActivity.class);
            detailIntent.putExtra("item_id", activity.itemId);
            activity.startActivity(detailIntent);
        }
    }
}
