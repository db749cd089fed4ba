/*
 * Handles a click by indenting in the activity's editor; the clicked view itself is not used.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditIndentListener implements View.OnClickListener {
    final EditActivity activity;

    EditIndentListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setIndent();
    }
}
