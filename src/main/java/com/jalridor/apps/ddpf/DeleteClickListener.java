/*
 * Only confirms the delete. Yes goes to DeleteEntryClickListener and No to DismissClickListener.
 * Both get this listener, and through its package field they can reach the fragment.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button of the entry detail: asks for confirmation before the entry is deleted.
 */
class DeleteClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    DeleteClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The builder needs the fragment's activity, so the fragment must still be attached when
        // the button is clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Confirm");
        builder.setMessage(fragment.getString(R.string.areusure));
        builder.setPositiveButton(fragment.getString(R.string.yes), new DeleteEntryClickListener(this));
        builder.setNegativeButton(fragment.getString(R.string.no), new DismissClickListener(this));
        builder.create().show();
    }
}
