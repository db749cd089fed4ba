/*
 * Confirms deleting a level row: it removes the row from its container, shows the remove button on
 * the new last row and lowers the fragment's level count.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveRowDialogClickListener implements DialogInterface.OnClickListener {
    final DeleteLevelClickListener deleteListener;
    final ViewGroup container;
    final View row;

    RemoveRowDialogClickListener(DeleteLevelClickListener deleteLevelClickListener, ViewGroup viewGroup, View view) {
        deleteListener = deleteLevelClickListener;
        container = viewGroup;
        row = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        container.removeView(row);
        // With rows left, the new last row's remove button is made visible again; an empty
        // container skips this step.
        if (container.getChildCount() > 0) {
            container.getChildAt(container
                    .getChildCount() - 1)
                    .findViewById(R.id.buttonremove).setVisibility(View.VISIBLE);
        }
        deleteListener.fragment.levelCounter--;
        dialog.dismiss();
    }
}
