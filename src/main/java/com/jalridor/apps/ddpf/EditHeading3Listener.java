/*
 * Click handler that asks the edit screen's editor to apply heading level 3; the clicked view is
 * ignored.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditHeading3Listener implements View.OnClickListener {

    final EditActivity activity;

    EditHeading3Listener(final EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(3);
    }
}
