/*
 * Delete handler for a spell row: it finds the row and its container from the clicked view and
 * leaves the removal to a dialog, where RemoveEntryRowListener removes the row.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * Asks before removing a spell row; the sheet rewrites the spells from the rows left on save.
 */
class RemoveSpellClickListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;

    RemoveSpellClickListener(CharacterSpellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button must be a direct child of the row, and the row a direct child of the
        // container; deeper nesting would remove the wrong view.
        View row = (View) v.getParent();
        ViewGroup container = (ViewGroup) row.getParent();
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new RemoveEntryRowListener(this, container, row))
                .setNegativeButton("cancel", new RemoveSpellCancelListener(this))
                .create()
                .show();
    }
}
