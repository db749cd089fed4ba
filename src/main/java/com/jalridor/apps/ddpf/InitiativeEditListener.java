/*
 * Opens a modal dialog for editing one initiative entry. It chooses a light or dark theme from the
 * "pref_theme" preference and fills the name, initiative, modifier and hit-point fields from the
 * entry. It then wires the roll, cancel and submit buttons to helper listeners that each receive
 * this object and the dialog. The submit listener changes entry in place and re-sorts the adapter.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.mPrefs;

class InitiativeEditListener implements View.OnClickListener {
    final InitiativeAdapter adapter;
    final initiative entry;

    InitiativeEditListener(InitiativeAdapter adapter, initiative i) {
        this.adapter = adapter;
        this.entry = i;
    }

    @Override
    public void onClick(View v) {
        String dark = mPrefs.getStringPref(adapter.activity, "pref_theme", "0");
        int theme = R.style.PrintDialogTheme;
        // Only the value "1" selects the dark theme; the default "0" and any other value keep the
        // light one.
        if (dark.equals("1")) {
            theme = R.style.PrintDialogThemeDark;
        }
        final Dialog dialog = new Dialog(adapter.activity, theme);
        dialog.setContentView(R.layout.initiativedialog);
        // Back and outside taps do not close the dialog; cancel and submit close it by calling
        // dismiss.
        dialog.setCancelable(false);
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(entry.name);
        ((EditText) dialog.findViewById(R.id.editTextINI)).setText("" + entry.initiativeValue);
        ((EditText) dialog.findViewById(R.id.editTextINImod)).setText("" + entry.modifier);
        ((EditText) dialog.findViewById(R.id.editTextHP)).setText("" + entry.hp);
        View rollButton = dialog.findViewById(R.id.buttonRoll);
        rollButton.setOnClickListener(new InitiativeRollListener(this, dialog));
        View cancelButton = dialog.findViewById(R.id.ButtonFeedCancel);
        cancelButton.setOnClickListener(new InitiativeEditCancelListener(this, dialog));
        View submitButton = dialog.findViewById(R.id.ButtonSubmit);
        submitButton.setOnClickListener(new InitiativeSubmitListener(this, dialog));
        dialog.show();
    }
}
