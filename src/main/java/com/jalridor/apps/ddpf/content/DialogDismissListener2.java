/*
 * Click listener that dismisses the dialog passed to its constructor each time the view it is
 * attached to is clicked.
 */
package com.jalridor.apps.ddpf.content;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {

		final Dialog dialog;
		final MySQLiteHelper helper;
		
	DialogDismissListener2(MySQLiteHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
