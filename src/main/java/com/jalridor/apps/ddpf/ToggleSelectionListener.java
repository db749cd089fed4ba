package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

/**
 * "Select all" in the add-characters dialog: checks every name, or clears them all when every
 * name is checked already. The dialog stays open.
 */
class ToggleSelectionListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final AlertDialog dialog;
    final boolean[] checked;

    ToggleSelectionListener(InitiativeTracker tracker, AlertDialog dialog, boolean[] checked) {
        this.tracker = tracker;
        this.dialog = dialog;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        boolean allChecked = true;
        for (boolean c : checked) {
            allChecked = allChecked && c;
        }
        ListView list = dialog.getListView();
        for (int i = 0; i < checked.length; i++) {
            checked[i] = !allChecked;
            list.setItemChecked(i, !allChecked);
        }
    }
}
