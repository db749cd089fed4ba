/*
 * Keeps one child's group and child positions and, on click, asks a yes/no question that names the
 * child through the adapter. Yes hands this listener to RemoveItemListener and no to
 * CancelDialogListener, so both reach the same adapter and positions.
 */
package com.jalridor.apps.ddpf.content;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete icon of a child row: asks before the child is taken out of its group.
 */
class ChildDeleteListener implements View.OnClickListener
{
    final GroupChildAdapter adapter;
    final int groupPosition;
    /**
     * Fixed at construction, so they name the row as it stood when this listener was made.
     */
    final int childPosition;

    ChildDeleteListener(GroupChildAdapter adapter, int groupPosition, int childPosition)
    {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v)
    {
        new AlertDialog.Builder(adapter.activity)
                .setMessage("Remove " + adapter.getChild(groupPosition, childPosition) + "?")
                .setPositiveButton(android.R.string.yes, new RemoveItemListener(this))
                .setNegativeButton(android.R.string.no, new CancelDialogListener(this))
                .show();
    }
}
