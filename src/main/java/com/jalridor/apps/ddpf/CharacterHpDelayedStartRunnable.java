/*
 * Computes maximum hit points from the CON score, writes them to the HP field and the seek bar
 * maximum, and fills in current HP only when that field is blank or 10. Any exception, such as a
 * non-numeric CON score, stops the remaining steps and is only logged.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;
import android.widget.EditText;

class CharacterHpDelayedStartRunnable implements Runnable {
    final DelayedStartTask sheetHolder;

    CharacterHpDelayedStartRunnable(DelayedStartTask sheetHolder) {
        this.sheetHolder = sheetHolder;
    }

    @Override
    public void run() {
        try {
            sheetHolder.activity.conScoreEdit = (EditText) sheetHolder.activity.findViewById(R.id.editCONscore);
            // The modifier is floor((score - 10) / 2) in float math, so a score of 15 gives 2 and
            // a score of 9 gives -1, where integer division would give 0.
            int conMod = (int) Math.floor((Integer.parseInt(sheetHolder.activity.conScoreEdit.getText().toString()) - 10.0F) / 2.0F);
            int hp = sheetHolder.activity.calculateMaxHp(conMod);
            EditText hpText = (EditText) sheetHolder.activity.findViewById(R.id.editHPscore);
            hpText.setText(hp + "");
            sheetHolder.activity.seekbar.setMax(hp);
            EditText hpcText = (EditText) sheetHolder.activity.findViewById(R.id.editCURRENTHPscore);
            Log.v("HP", "" + hpcText.getText() + hp);
            // Only a blank current HP or the value 10 is replaced with the maximum, and the seek
            // bar is set to full. Any other current HP is kept.
            if (hpcText.getText().toString().trim().equals("") || hpcText.getText().toString().trim().equals("10")) {
                hpcText.setText(hp + "");
                sheetHolder.activity.seekbar.setProgress(hp);
            }
            sheetHolder.activity.seekbar.refreshDrawableState();
        } catch (Exception e) {
            Log.d("Test", "delayedStart(): " + e.getMessage());
        }
    }
}
