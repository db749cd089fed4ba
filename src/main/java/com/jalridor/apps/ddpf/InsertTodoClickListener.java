/*
 * Asks the edit screen's editor to insert a to-do entry each time the view is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class InsertTodoClickListener implements View.OnClickListener {
    final EditActivity activity;

    InsertTodoClickListener( EditActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.insertTodo();
    }
}
