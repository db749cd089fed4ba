/*
 * Applies left alignment through the edit activity's rich editor each time the button is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditAlignLeftClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditAlignLeftClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onClick(View v) {
        activity.editor.setAlignLeft();
    }
}
