/*
 * Handles a delete tap on a class level row. Only the most recent level may be removed, and only
 * after the user confirms in a dialog; a tap on any other row shows a warning instead.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

class DeleteLevelClickListener implements View.OnClickListener {
    final CharacterClassFragment fragment;

    DeleteLevelClickListener( CharacterClassFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tapped button sits inside the row, whose tag holds its level index as an Integer.
        View row = (View)v.getParent();
        // With levelCounter at 4, only the row tagged 3 passes, so levels come off from the end.
        if (((Integer)row.getTag())==fragment.levelCounter-1) {
            final ViewGroup parent = (ViewGroup) row.getParent();
            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Delete")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setIcon(R.drawable.ic_del)

                    .setPositiveButton("Delete", new RemoveRowDialogClickListener( this, parent, row ) )
                    .setNegativeButton("cancel", new CancelDialogClickListener( this ) )
                    .create()
                    .show();
        } else {
            Toast.makeText(fragment.getActivity(),"WARNING: You can only delete the last level added.", Toast.LENGTH_LONG).show();
        }
    }
}
