/*
 * Applies centre alignment through the edit activity's rich editor each time the button is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditAlignCenterClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditAlignCenterClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onClick(View v) {
        activity.editor.setAlignCenter();
    }
}
