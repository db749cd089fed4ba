/*
 * Records which list item a delete button belongs to and shows a yes/no confirmation; the deletion
 * itself is done by ConfirmDeleteListener, which reads the adapter's selectedItem.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;

import com.jalridor.apps.ddpf.content.ItemContent;

class ItemListDeleteClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListDeleteClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // find associated object
        int position = ((Integer) v.getTag()).intValue();
        // The button's Integer tag is the item's position in adapter.items, and selectedItem is
        // the shared state the confirm listener acts on later.
        this.adapter.selectedItem = (ItemContent.Item) this.adapter.items.get(position);

        // show confirmation dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("Confirm");
        builder.setMessage(adapter.activity.getString(R.string.areusure));
        builder.setPositiveButton(adapter.activity.getString(R.string.yes), new ConfirmDeleteListener(this));
        builder.setNegativeButton(adapter.activity.getString(R.string.no), new CancelDeleteListener(this));
        builder.create().show();
    }
}
