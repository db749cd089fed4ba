/*
 * Handles the New button of the overwrite dialog. It saves the form as a fresh entry tagged
 * "User", shows a toast and closes the homebrew screen.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Holds only the save listener and reaches the activity and spinners through it, so every save
 * path reads the same widgets.
 */
class HomebrewSaveNewClickListener implements DialogInterface.OnClickListener {
    final HomebrewSaveClickListener owner;

    HomebrewSaveNewClickListener(HomebrewSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments follow AddEntry's positional order, with the level and challenge fields
        // placed between equipCategorySpinner and familySpinner. Keep this order the same as in
        // the other two save paths.
        owner.activity.dbHelper.AddEntry(owner.tableSpinner.getSelectedItem().toString(),
                owner.activity.nameEdit.getText().toString(),
                owner.itemCategorySpinner.getSelectedItem().toString(),
                owner.subCategorySpinner.getSelectedItem().toString(),
                owner.schoolSpinner.getSelectedItem().toString(),
                owner.subSchoolSpinner.getSelectedItem().toString(),
                owner.equipCategorySpinner.getSelectedItem().toString(),
                owner.activity.levelEdit.getText().toString(),
                owner.activity.challengeEdit.getText().toString(),
                owner.familySpinner.getSelectedItem().toString(),
                owner.typeSpinner.getSelectedItem().toString(),
                owner.featTypeSpinner.getSelectedItem().toString(),
                owner.classTypeSpinner.getSelectedItem().toString(),
                owner.activity.shortDescEdit.getText().toString(),
                owner.activity.fullTextEditor.getHtml(), "User");
        // Every form value has already been read by this point, before finish is called.
        Toast.makeText(owner.activity,
                owner.tableSpinner.getSelectedItem().toString() + " added to the database.",
                Toast.LENGTH_LONG).show();
        // Unlike the Overwrite path, which keeps the form open, this ends the activity once the
        // copy is saved.
        owner.activity.finish();
    }
}
