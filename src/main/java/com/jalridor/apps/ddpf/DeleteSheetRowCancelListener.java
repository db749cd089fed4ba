/*
 * Cancel button of a row delete confirmation: it only dismisses the dialog, so the row stays in
 * place.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class DeleteSheetRowCancelListener implements DialogInterface.OnClickListener {
    final DeleteSheetRowClickListener owner;
    DeleteSheetRowCancelListener( DeleteSheetRowClickListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( DialogInterface dialog, int id ) {
        dialog.dismiss();
    }
}
