package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toolbar button that applies strike-through in the edit screen's editor.
 */
class StrikeThroughClickListener2 implements View.OnClickListener {
    final EditActivity activity;

    StrikeThroughClickListener2(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setStrikeThrough();
    }
}
