/*
 * Handles a click by outdenting in the activity's editor; the clicked view itself is not used.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditOutdentListener implements View.OnClickListener {
    final EditActivity activity;

    EditOutdentListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setOutdent();
    }
}
