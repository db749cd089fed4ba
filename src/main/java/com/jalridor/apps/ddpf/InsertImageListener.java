/*
 * Image button of the edit screen's toolbar. It calls insertImage on the activity's editor.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Inserts a fixed image into the editor's text.
 */
class InsertImageListener implements View.OnClickListener {
    final EditActivity activity;

    InsertImageListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both arguments are fixed, so every click inserts the same image with the same second
        // argument.
        activity.editor.insertImage("https://sampleuser.example/image.png", "sampleuser");
    }
}
