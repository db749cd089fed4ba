package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;

/**
 * When the AC field loses focus, its value is passed to the character sheet for the watch.
 */
class CharacterWearFocusListener implements View.OnFocusChangeListener {
    final CharacterSheetActivity activity;

    CharacterWearFocusListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                EditText acField = (EditText) v;
                // Text that is not a number is thrown away without any message, and the wear stays
                // as it was.
                int ac = Integer.parseInt(acField.getText().toString());
                // The first argument of -1 leaves the hit points unchanged.
                activity.updateWear(-1, ac);
            } catch (Exception wearE) {

            }
        }
    }
}
