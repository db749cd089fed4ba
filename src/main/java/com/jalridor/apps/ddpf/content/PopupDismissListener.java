/*
 * Click handler that closes the given popup dialog by dismissing it, whichever view was clicked.
 */
package com.jalridor.apps.ddpf.content;

import android.app.Dialog;
import android.view.View;

class PopupDismissListener implements View.OnClickListener
{
    final MySQLiteHelper helper;
    final Dialog dialog;

    PopupDismissListener(MySQLiteHelper helper, Dialog dialog)
    {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
