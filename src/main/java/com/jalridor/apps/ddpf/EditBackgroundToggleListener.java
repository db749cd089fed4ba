/*
 * Handles a click by switching a yellow text background on and off in the activity's editor.
 */
package com.jalridor.apps.ddpf;

import android.graphics.Color;
import android.view.View;

class EditBackgroundToggleListener implements View.OnClickListener {
    /**
     * This starts false, so the first click sets yellow and the second sets transparent; it tracks
     * only its own clicks, not the editor's real state.
     */
    private boolean highlighted;
    final EditActivity activity;

    EditBackgroundToggleListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setTextBackgroundColor(highlighted ? Color.TRANSPARENT : Color.YELLOW);
        highlighted = !highlighted;
    }
}
