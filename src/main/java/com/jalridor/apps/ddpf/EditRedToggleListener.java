/*
 * Handles a click by switching the editor's text color between red and black.
 */
package com.jalridor.apps.ddpf;

import android.graphics.Color;
import android.view.View;

class EditRedToggleListener implements View.OnClickListener {
    /**
     * This starts false, so the first click gives red and the next black, counting only clicks on
     * this listener.
     */
    private boolean highlighted;
    final EditActivity activity;

    EditRedToggleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setTextColor(highlighted ? Color.BLACK : Color.RED);
        highlighted = !highlighted;
    }
}
