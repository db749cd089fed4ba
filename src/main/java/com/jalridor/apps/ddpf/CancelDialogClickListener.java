/*
 * Dialog button handler tied to a DeleteLevelClickListener; pressing the button only dismisses the
 * dialog and leaves any level rows as they are.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final DeleteLevelClickListener openlevel;

    CancelDialogClickListener(DeleteLevelClickListener deleteLevelClickListener) {
        openlevel = deleteLevelClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
