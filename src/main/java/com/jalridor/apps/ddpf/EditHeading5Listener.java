/*
 * Handles a click by applying heading level 5 in the activity's editor, whatever view was clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditHeading5Listener implements View.OnClickListener {
    final EditActivity activity;

    EditHeading5Listener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(5);
    }
}
