/*
 * Applies bold formatting through the edit screen's editor each time the view is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditBoldClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditBoldClickListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setBold();
    }
}
