package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toggles bold in the editor.
 */
class BoldClickListener2 implements View.OnClickListener {
    final EditActivity activity;

    BoldClickListener2( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setBold();
    }
}
