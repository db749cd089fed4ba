/*
 * Saves the homebrew form to the database. The activity passes in one spinner per category, and
 * this object holds them so the two dialog listeners read the same widgets through it. An empty
 * name stops with a toast. When the edited item has a reference other than "User", a dialog lets
 * the user overwrite that entry (HomebrewOverwriteClickListener) or save a copy as a user entry
 * (HomebrewSaveNewClickListener). Otherwise the entry is added directly as "User" and the name
 * field is cleared.
 */
package com.jalridor.apps.ddpf;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

class HomebrewSaveClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;
    final Spinner tableSpinner;
    final Spinner itemCategorySpinner;
    final Spinner subCategorySpinner;
    final Spinner schoolSpinner;
    final Spinner subSchoolSpinner;
    final Spinner equipCategorySpinner;
    final Spinner familySpinner;
    final Spinner typeSpinner;
    final Spinner featTypeSpinner;
    final Spinner classTypeSpinner;

    /**
     * The spinners stay fixed for the listener's life. The dialog listeners read their selections
     * when a dialog button is pressed, not when the dialog opens.
     */
    HomebrewSaveClickListener(HomebrewSchermActivity activity, Spinner tableSpinner, Spinner itemCategorySpinner, Spinner subCategorySpinner, Spinner schoolSpinner, Spinner subSchoolSpinner, Spinner equipCategorySpinner, Spinner familySpinner, Spinner typeSpinner, Spinner featTypeSpinner, Spinner classTypeSpinner) {
        this.activity = activity;
        this.tableSpinner = tableSpinner;
        this.itemCategorySpinner = itemCategorySpinner;
        this.subCategorySpinner = subCategorySpinner;
        this.schoolSpinner = schoolSpinner;
        this.subSchoolSpinner = subSchoolSpinner;
        this.equipCategorySpinner = equipCategorySpinner;
        this.familySpinner = familySpinner;
        this.typeSpinner = typeSpinner;
        this.featTypeSpinner = featTypeSpinner;
        this.classTypeSpinner = classTypeSpinner;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty name is rejected, so a name made of spaces passes.
        if (activity.nameEdit.getText().toString().equals("")) {
            Toast.makeText(activity, "Fill in a name!", Toast.LENGTH_LONG).show();
            return;
        }
        // Defaults to "User" when no item is being edited or the item has no reference key, which
        // leads to the direct save below.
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
            // Uses the same argument order as the dialog paths, and the new entry is tagged
            // "User".
            activity.dbHelper.AddEntry(tableSpinner.getSelectedItem().toString(),
                    activity.nameEdit.getText().toString(),
                    itemCategorySpinner.getSelectedItem().toString(),
                    subCategorySpinner.getSelectedItem().toString(),
                    schoolSpinner.getSelectedItem().toString(),
                    subSchoolSpinner.getSelectedItem().toString(),
                    equipCategorySpinner.getSelectedItem().toString(),
                    activity.levelEdit.getText().toString(),
                    activity.challengeEdit.getText().toString(),
                    familySpinner.getSelectedItem().toString(),
                    typeSpinner.getSelectedItem().toString(),
                    featTypeSpinner.getSelectedItem().toString(),
                    classTypeSpinner.getSelectedItem().toString(),
                    activity.shortDescEdit.getText().toString(),
                    activity.fullTextEditor.getHtml(), "User");
            Toast.makeText(activity, tableSpinner.getSelectedItem().toString() + " added to the database.",
                    Toast.LENGTH_LONG).show();
            // Clearing the name makes a second tap fail the empty-name check until a new name is
            // typed. The other fields keep their values.
            activity.nameEdit.setText("");
        }
    }
}
