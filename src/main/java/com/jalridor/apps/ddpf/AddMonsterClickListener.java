/*
 * Builds a combatant from the add-monster dialog fields, adds it to the initiative tracker's
 * adapter, re-sorts and refreshes the list, then closes the dialog. The monster id comes from the
 * button's Integer tag.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

class AddMonsterClickListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final Dialog dialog;
    final Button button;

    AddMonsterClickListener(InitiativeTracker tracker, Dialog dialog, Button button) {
        this.tracker = tracker;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // create new combatant based on dialog
        String newName = ((AutoCompleteTextView)dialog.findViewById(R.id.editTextName)).getText().toString();
        // Stays 0 if the initiative text does not parse, but keeps the parsed value if only the
        // modifier fails.
        int newInitiative = 0;
        int newHitpoints;
        int newIniMod;
        int monsterId = ((Integer)button.getTag()).intValue();

        // hit points are only read when both initiative fields parse
        try {
            newInitiative = Integer.parseInt(((EditText)dialog.findViewById(R.id.editTextINI)).getText().toString());
            newIniMod = Integer.parseInt(((EditText)dialog.findViewById(R.id.editTextINImod)).getText().toString());
            try {
                newHitpoints = Integer.parseInt(((EditText)dialog.findViewById(R.id.editTextHP)).getText().toString());
            } catch (Exception e) {
                newHitpoints = 0;
            }
        } catch (Exception e) {
            // Example: initiative "15" with an empty modifier gives initiative 15, modifier 0 and
            // hit points 0, even when a hit point value was typed.
            newIniMod = 0;
            newHitpoints = 0;
        }

        // add new monster/player
        tracker.adapter.addMonster(newName, newInitiative, newHitpoints, newIniMod, monsterId);
        // Sorting before notifyDataSetChanged lets the refreshed list show the new entry in its
        // ordered place.
        tracker.adapter.sortAll();
        tracker.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
