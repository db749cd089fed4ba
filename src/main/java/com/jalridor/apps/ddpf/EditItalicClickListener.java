/*
 * Applies italic formatting through the edit activity's rich editor on each click.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditItalicClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditItalicClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setItalic();
    }
}
