/*
 * Reverts the last change in the edit screen's editor each time the view is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final EditActivity activity;

    UndoClickListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.undo();
    }
}
