/*
 * Asks for confirmation before removing a character item row; the clicked view's parent is taken
 * as the row and that row's parent as its container. Deleting hands both to
 * RemoveCharacterRowListener, cancelling only closes the dialog.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

class DeleteRowClickListener implements View.OnClickListener {
    final CharacterItemsFragment owner;

    DeleteRowClickListener(CharacterItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Assumes the delete button sits directly inside the row view.
        View row = (View) v.getParent();
        ViewGroup container = (ViewGroup) row.getParent();
        AlertDialog dialog = new AlertDialog.Builder(this.owner.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new RemoveCharacterRowListener(this, container, row))
                .setNegativeButton("cancel", new CancelDialogListener(this))
                .create();
        dialog.show();
    }
}
