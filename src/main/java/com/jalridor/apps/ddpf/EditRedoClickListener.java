/*
 * Re-applies the last undone change in the edit screen's editor on each click.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditRedoClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditRedoClickListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.redo();
    }
}
