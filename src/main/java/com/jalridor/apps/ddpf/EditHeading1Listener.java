/*
 * Click handler that asks the edit screen's editor to apply heading level 1; the clicked view is
 * ignored.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditHeading1Listener implements View.OnClickListener {

    final EditActivity activity;

    EditHeading1Listener(final EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(1);
    }
}
