/*
 * Handles a click by applying heading level 6 in the activity's editor, whatever view was clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditHeading6Listener implements View.OnClickListener {
    final EditActivity activity;

    EditHeading6Listener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setHeading(6);
    }
}
