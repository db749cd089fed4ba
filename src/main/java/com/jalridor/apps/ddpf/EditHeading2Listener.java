/*
 * Click handler that asks the edit screen's editor to apply heading level 2; the clicked view is
 * ignored.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditHeading2Listener implements View.OnClickListener {

    final EditActivity activity;

    EditHeading2Listener(final EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(2);
    }
}
