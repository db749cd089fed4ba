package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Asks before removing a row of a character sub-sheet (skills, weapons, armour); the sheet
 * rewrites its table from the rows left on save.
 */
class DeleteSheetRowClickListener implements View.OnClickListener {
    final Fragment fragment;

    DeleteSheetRowClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View row = (View) v.getParent();
        ViewGroup container = (ViewGroup) row.getParent();
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new RemoveSubSheetRowListener(this, container, row))
                .setNegativeButton("cancel", new DeleteSheetRowCancelListener(this))
                .create()
                .show();
    }
}
