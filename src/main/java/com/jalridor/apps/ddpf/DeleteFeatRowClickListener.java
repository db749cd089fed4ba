/*
 * Confirms the removal of one feat row before it happens. The row is removed only when Delete is
 * pressed, and that removal is done by RemoveRowListener. Cancel goes to
 * SettingsDialogDismissListener.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * Asks before removing a feat row; the sheet rewrites the feats from the rows left on save.
 */
class DeleteFeatRowClickListener implements View.OnClickListener {
    final CharacterFeatsFragment fragment;

    DeleteFeatRowClickListener(CharacterFeatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked button must be a direct child of its row, and the row a direct child of the
        // container. Both views are handed on so that the chosen row can be taken out later.
        View row = (View) v.getParent();
        ViewGroup container = (ViewGroup) row.getParent();
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new RemoveRowListener(this, container, row))
                .setNegativeButton("cancel", new SettingsDialogDismissListener(this))
                .create()
                .show();
    }
}
