/*
 * Confirm listener created with a DeleteFeatRowClickListener owner: removes the given row view
 * from its parent and closes the dialog.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveRowListener implements DialogInterface.OnClickListener {
    final DeleteFeatRowClickListener owner;
    final ViewGroup parent;
    final View row;

    RemoveRowListener(DeleteFeatRowClickListener owner, ViewGroup group, View view) {
        this.owner = owner;
        this.parent = group;
        this.row = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the view leaves the layout; nothing here touches stored data.
        parent.removeView(row);
        dialog.dismiss();
    }
}
