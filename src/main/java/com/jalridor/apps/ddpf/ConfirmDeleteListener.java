/*
 * Positive button of the list delete confirmation: deletes the adapter's selected item from the
 * database by its type and id, removes it from the adapter's collections and shows a short notice.
 * It relies on ItemListDeleteClickListener having set selectedItem before the dialog was shown.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ItemListDeleteClickListener owner;

    ConfirmDeleteListener(ItemListDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Creates the helper on first use when the adapter has none yet.
        if (this.owner.adapter.dbHelper == null) {
            this.owner.adapter.dbHelper = new MySQLiteHelper(this.owner.adapter.activity);
        }

        // Item types other than HouseRule, Location and Story skip the database but are still
        // removed from the lists below.
        if (this.owner.adapter.selectedItem.getItemType().equals("HouseRule")) {
            // delete from database
            this.owner.adapter.dbHelper.deleteRuleId(this.owner.adapter.selectedItem.id);
        } else if (this.owner.adapter.selectedItem.getItemType().equals("Location")) {
            this.owner.adapter.dbHelper.deleteLocationId(this.owner.adapter.selectedItem.id);
        } else if (this.owner.adapter.selectedItem.getItemType().equals("Story")) {
            this.owner.adapter.dbHelper.deleteStoryId(this.owner.adapter.selectedItem.id);
        }

        arg0.dismiss();

        Toast.makeText(this.owner.adapter.activity,
                "Entry deleted",
                Toast.LENGTH_SHORT).show();

        // remove from list
        this.owner.adapter.items.remove(this.owner.adapter.selectedItem);
        // The item is removed from the working list, the original list and the adapter itself so
        // that none of the three still holds it.
        this.owner.adapter.originalItems.remove(this.owner.adapter.selectedItem);
        this.owner.adapter.remove(this.owner.adapter.selectedItem);

        this.owner.adapter.notifyDataSetChanged();
    }
}
