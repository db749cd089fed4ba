/*
 * Dialog button handler for the negative choice: it only cancels the dialog, leaving the adapter's
 * child lists as they were.
 */
package com.jalridor.apps.ddpf.content;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final ChildDeleteListener holder;

    CancelDialogListener(ChildDeleteListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
