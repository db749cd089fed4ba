/*
 * Confirm handler that deletes the fragment's current item from the database by id and type, shows
 * a short toast, and closes both the list screen and the detail screen.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteEntryClickListener implements DialogInterface.OnClickListener {

    final DeleteClickListener holder;

    DeleteEntryClickListener(DeleteClickListener holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        holder.fragment.dbHelper.deleteEntryId(holder.fragment.item.id, holder.fragment.item.getItemType());
        dialog.dismiss();
        Toast.makeText(holder.fragment.getActivity(), "Entry deleted", Toast.LENGTH_SHORT).show();
        // The list activity is finished too, so the deleted entry is not left showing in a stale
        // list.
        ItemListActivity.spellListActivity.finish();
        holder.fragment.getActivity().finish();
    }
}
