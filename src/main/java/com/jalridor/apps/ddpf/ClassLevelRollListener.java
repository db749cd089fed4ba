/*
 * When the class picker is confirmed, adds one level for each checked class. The first character
 * level gets the full hit die, and each later level gets a random roll of that die.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

import java.util.Random;

class ClassLevelRollListener implements DialogInterface.OnClickListener {
    final CharacterClassFragment fragment;

    ClassLevelRollListener( CharacterClassFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if( fragment.choiceNames != null ) {
            for (int i = 0; i < fragment.choiceNames.length; i++) {
                if (fragment.checkedStates[i]) {
                    // The hit die size is loaded by class id and must be positive, since nextInt
                    // rejects a bound of zero or less.
                    int hdi = fragment.dbHelper.loadClassHitDie("" + fragment.choiceIds[i]);
                    int hd = 1;
                    if (fragment.levelCounter == 1) {
                        // first level gets the maximum hit die
                        fragment.addClassLevel(fragment.choiceNames[i], "" + fragment.choiceIds[i], "" + fragment.levelCounter, "" + hdi, fragment.levelCounter);
                    } else {
                        Random ra = new Random();
                        // nextInt(hdi) gives 0 to hdi-1, so a d8 (hdi 8) yields 1 to 8.
                        hd = ra.nextInt(hdi) + 1;
                        fragment.addClassLevel(fragment.choiceNames[i], "" + fragment.choiceIds[i], "" + fragment.levelCounter, "" + hd, fragment.levelCounter);
                    }
                }
            }
        }

    }
}
