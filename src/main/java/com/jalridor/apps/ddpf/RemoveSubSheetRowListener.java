/*
 * Confirm button of a row delete dialog: removes the row view from its parent layout, then closes
 * the dialog.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveSubSheetRowListener implements DialogInterface.OnClickListener {
    final DeleteSheetRowClickListener owner;
    final ViewGroup group;
    final View view;

    /**
     * The row and its parent are fixed at construction, so each dialog removes only the row it was
     * built for.
     */
    RemoveSubSheetRowListener( DeleteSheetRowClickListener owner, ViewGroup parent, View row ) {
        this.owner = owner;
        this.group = parent;
        this.view = row;
    }

    @Override
    public void onClick( DialogInterface dialog, int id) {
        group.removeView(view);
        dialog.dismiss();
    }
};
