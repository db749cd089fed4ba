package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles a dialog button that removes the given view from its parent ViewGroup and then closes
 * the dialog.
 */
class RemoveViewDialogListener implements DialogInterface.OnClickListener {
    private final DeletePowerRowClickListener owner;
    private final ViewGroup parent;
    private final View view;

    RemoveViewDialogListener(final DeletePowerRowClickListener owner, final ViewGroup parent, final View view) {
        this.owner = owner;
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Which button was pressed is ignored, so any button this is attached to removes the view.
        parent.removeView(view);
        dialog.dismiss();
    }
}
