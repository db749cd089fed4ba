/*
 * Adds the combatants checked in a dialog to the initiative tracker, each with a new d20 roll,
 * then sorts the list.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

import java.util.Random;

class InitiativeRollDialogClickListener implements DialogInterface.OnClickListener {
    final InitiativeTracker tracker;
    final String[] names;
    final boolean[] selected;
    final int[] hitPoints;
    final int[] modifiers;

    /**
     * The four arrays are parallel, index i describing one combatant, so selected, hitPoints and
     * modifiers must be at least as long as names.
     */
    InitiativeRollDialogClickListener(InitiativeTracker initiativeTracker, String[] names, boolean[] selected, int[] hitPoints, int[] modifiers) {
        tracker = initiativeTracker;
        this.names = names;
        this.selected = selected;
        this.hitPoints = hitPoints;
        this.modifiers = modifiers;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (names != null) {
            // add every checked entry with a fresh d20 roll
            for (int i = 0; i < names.length; i++) {
                if (selected[i]) {
                    Random rand = new Random();
                    // nextInt(20) yields 0 to 19, so adding 1 gives 1 to 20; a raw 0 becomes 1 and
                    // a raw 19 becomes 20.
                    int roll = rand.nextInt(20) + 1;
                    tracker.adapter.addItem(names[i], roll, hitPoints[i], modifiers[i]);
                }
            }
            tracker.adapter.sortAll();
        }
    }
}
