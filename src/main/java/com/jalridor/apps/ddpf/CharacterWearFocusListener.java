package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;

/**
 * When the wear field loses focus, its value is passed to the character sheet.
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
                EditText wearsField = (EditText) v;
                // Text that is not a number is thrown away without any message, and the wear stays
                // as it was.
                int mes = Integer.parseInt(wearsField.getText().toString());
                // The first argument of -1 leaves the hit points unchanged.
                activity.updateWear(-1, mes);
            } catch (Exception wearE) {

            }
        }
    }
}
