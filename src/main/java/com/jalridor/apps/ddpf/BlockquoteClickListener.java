/*
 * Forwards each click to the edit screen's editor, which applies blockquote formatting through
 * setBlockquote.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class BlockquoteClickListener implements View.OnClickListener {
    final EditActivity activity;

    BlockquoteClickListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setBlockquote();
    }
}
