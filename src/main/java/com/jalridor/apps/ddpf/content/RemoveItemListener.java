/*
 * Dialog button handler that removes one child from the adapter's map by the group and child
 * positions held in the delete listener, then notifies the adapter so the list redraws.
 */
package com.jalridor.apps.ddpf.content;

import android.content.DialogInterface;

import java.util.List;

class RemoveItemListener implements DialogInterface.OnClickListener
{
    final ChildDeleteListener holder;

    RemoveItemListener(ChildDeleteListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        holder.adapter.childMap.get(holder.adapter.groupNames.get(holder.groupPosition)).remove(holder.childPosition);
        holder.adapter.notifyDataSetChanged();
    }
}
