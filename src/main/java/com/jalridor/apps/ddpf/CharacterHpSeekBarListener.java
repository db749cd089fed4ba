/*
 * Copies each HP seek bar position into the current HP field and passes the new value on to the
 * character sheet's wear update.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;
import android.widget.EditText;
import android.widget.SeekBar;

class CharacterHpSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CharacterSheetActivity activity;

    CharacterHpSeekBarListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so calls to setProgress from code also rewrite the field.
        Log.v("Progress", "change to " + progress);
        EditText modifiedText = (EditText) activity.findViewById(R.id.editCURRENTHPscore);
        modifiedText.setText("" + progress);
        // Passes -1 for AC, the same way the AC focus listener passes -1 for HP, so each caller
        // supplies only the value it changed.
        activity.updateWear(progress, -1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
