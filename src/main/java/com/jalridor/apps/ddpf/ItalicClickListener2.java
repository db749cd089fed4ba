package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toolbar button that toggles italic in the edit screen's editor.
 */
class ItalicClickListener2 implements View.OnClickListener {
    final EditActivity activity;

    ItalicClickListener2(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setItalic();
    }
}
