package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Used for the "New" choice: saves the form as a fresh entry with reference "User", then closes
 * the screen.
 */
class HomebrewSaveNewClickListener implements DialogInterface.OnClickListener {
    final HomebrewSaveClickListener owner;

    HomebrewSaveNewClickListener(HomebrewSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The arguments follow AddEntry's positional order, with the summary and detail fields
        // placed between the sixth and seventh spinners. Keep this order the same as in the other
        // two save paths.
        owner.activity.dbHelper.AddEntry(owner.firstSpinner.getSelectedItem().toString(),
                owner.activity.nameEdit.getText().toString(),
                owner.secondSpinner.getSelectedItem().toString(),
                owner.thirdSpinner.getSelectedItem().toString(),
                owner.fourthSpinner.getSelectedItem().toString(),
                owner.fifthSpinner.getSelectedItem().toString(),
                owner.sixthSpinner.getSelectedItem().toString(),
                owner.activity.levelEdit.getText().toString(),
                owner.activity.challengeEdit.getText().toString(),
                owner.seventhSpinner.getSelectedItem().toString(),
                owner.eighthSpinner.getSelectedItem().toString(),
                owner.ninthSpinner.getSelectedItem().toString(),
                owner.tenthSpinner.getSelectedItem().toString(),
                owner.activity.shortDescEdit.getText().toString(),
                owner.activity.fullTextEditor.getHtml(), "User");
        Toast.makeText(owner.activity,
                owner.firstSpinner.getSelectedItem().toString() + " added to the database.",
                Toast.LENGTH_LONG).show();
        // Unlike the direct save path, this one closes the screen after saving.
        owner.activity.finish();
    }
}
