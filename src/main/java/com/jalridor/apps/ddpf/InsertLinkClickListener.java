/*
 * Inserts a link into the editor on each click, always with the same fixed address and label
 * rather than anything the user typed.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class InsertLinkClickListener implements View.OnClickListener {
    final EditActivity activity;

    InsertLinkClickListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.insertLink("https://sampleuser.example", "sampleuser");
    }
}
