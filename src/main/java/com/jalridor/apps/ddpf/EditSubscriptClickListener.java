/*
 * Applies subscript formatting through the edit activity's rich editor on each click.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class EditSubscriptClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditSubscriptClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setSubscript();
    }
}
