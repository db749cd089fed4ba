/*
 * Handles the Overwrite button of the save dialog. It reads every field and spinner of the
 * homebrew form through the owning save listener and writes them as one entry, passing the
 * existing entry's reference in place of "User", then shows a saved toast.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.widget.Toast;

class HomebrewOverwriteClickListener implements DialogInterface.OnClickListener {
    final HomebrewSaveClickListener owner;
    /**
     * The reference of the entry being edited, read by HomebrewSaveClickListener from the item's
     * reference key. It is never "User" here, because that case saves without the dialog.
     */
    final String reference;

    HomebrewOverwriteClickListener(HomebrewSaveClickListener owner, String reference) {
        this.owner = owner;
        this.reference = reference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Arguments are positional and follow the same order as the other two AddEntry calls,
        // differing only in the last one. Whether a matching reference replaces a row is decided
        // by AddEntry.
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
                owner.activity.fullTextEditor.getHtml(), reference);
        // Unlike the New path, this leaves the activity open after saving.
        Toast.makeText(owner.activity,
                owner.tableSpinner.getSelectedItem().toString() + " saved.",
                Toast.LENGTH_LONG).show();
    }
}
