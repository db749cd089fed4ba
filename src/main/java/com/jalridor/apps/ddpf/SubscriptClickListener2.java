package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toolbar button that applies subscript in the edit screen's editor.
 */
class SubscriptClickListener2 implements View.OnClickListener {
    final EditActivity activity;

    SubscriptClickListener2(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setSubscript();
    }
}
