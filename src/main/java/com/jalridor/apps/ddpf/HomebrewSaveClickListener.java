package com.jalridor.apps.ddpf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Saves the homebrew form. Entries that already have a reference ask whether to overwrite or
 * create a new one; entries without one are added directly.
 */
class HomebrewSaveClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;
    final Spinner thirdSpinner;
    final Spinner fourthSpinner;
    final Spinner fifthSpinner;
    final Spinner sixthSpinner;
    final Spinner seventhSpinner;
    final Spinner eighthSpinner;
    final Spinner ninthSpinner;
    final Spinner tenthSpinner;

    HomebrewSaveClickListener(HomebrewSchermActivity activity, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner, Spinner fifthSpinner, Spinner sixthSpinner, Spinner seventhSpinner, Spinner eighthSpinner, Spinner ninthSpinner, Spinner tenthSpinner) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.fifthSpinner = fifthSpinner;
        this.sixthSpinner = sixthSpinner;
        this.seventhSpinner = seventhSpinner;
        this.eighthSpinner = eighthSpinner;
        this.ninthSpinner = ninthSpinner;
        this.tenthSpinner = tenthSpinner;
    }

    @Override
    public void onClick(View v) {
        // An empty name stops the save before anything is written.
        if (activity.nameEdit.getText().toString().equals("")) {
            Toast.makeText(activity, "Fill in a name!", Toast.LENGTH_LONG).show();
            return;
        }
        // "User" is the reference for new, user-made entries; an existing item's stored reference
        // replaces it.
        String ref = "User";
        if (activity.item != null) {
            if (activity.item.allitems.containsKey("reference")) {
                ref = activity.item.allitems.get("reference");
            }
        }
        // A user-made entry is saved in place; any other reference asks first.
        if (!ref.equals("User")) {
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Overwrite?")
                    .setMessage("Would you like to overwrite the existing entry or to create a new one.")
                    .setPositiveButton("Overwrite", new HomebrewOverwriteClickListener(this, ref)
                    )
                    .setNegativeButton("New", new HomebrewSaveNewClickListener(this))
                    .show();
        } else {
            // Argument order must stay the same as in HomebrewOverwriteClickListener and
            // HomebrewSaveNewClickListener.
            activity.dbHelper.AddEntry(firstSpinner.getSelectedItem().toString(),
                    activity.nameEdit.getText().toString(),
                    secondSpinner.getSelectedItem().toString(),
                    thirdSpinner.getSelectedItem().toString(),
                    fourthSpinner.getSelectedItem().toString(),
                    fifthSpinner.getSelectedItem().toString(),
                    sixthSpinner.getSelectedItem().toString(),
                    activity.levelEdit.getText().toString(),
                    activity.challengeEdit.getText().toString(),
                    seventhSpinner.getSelectedItem().toString(),
                    eighthSpinner.getSelectedItem().toString(),
                    ninthSpinner.getSelectedItem().toString(),
                    tenthSpinner.getSelectedItem().toString(),
                    activity.shortDescEdit.getText().toString(),
                    activity.fullTextEditor.getHtml(), "User");
            Toast.makeText(activity, firstSpinner.getSelectedItem().toString() + " added to the database.",
                    Toast.LENGTH_LONG).show();
            // Clearing the name keeps the screen open for the next entry, and an accidental second
            // tap is stopped by the empty-name check.
            activity.nameEdit.setText("");
        }
    }
}
