/*
 * Confirm listener created with a RemoveSpellClickListener owner: removes the given row view from
 * its container and closes the dialog.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveEntryRowListener implements DialogInterface.OnClickListener {
    final RemoveSpellClickListener owner;
    final ViewGroup container;
    final View row;

    RemoveEntryRowListener(RemoveSpellClickListener owner, ViewGroup group, View view) {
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
