/*
 * Positive button of the character row delete dialog: removes the row view from its container,
 * then dismisses the dialog.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveCharacterRowListener implements DialogInterface.OnClickListener {
    final DeleteRowClickListener owner;
    final ViewGroup container;
    final View row;

    RemoveCharacterRowListener(DeleteRowClickListener owner, ViewGroup group, View view) {
        this.owner = owner;
        this.container = group;
        this.row = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the view leaves the layout; nothing here touches stored data.
        container.removeView(row);
        dialog.dismiss();
    }
}
