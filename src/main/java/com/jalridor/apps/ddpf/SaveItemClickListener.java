/*
 * Saves the edit dialog's title and rich-text body as a house rule or story, then shows it in the
 * list. An id of -1 means a new entry; any other id means the selected item is deleted and
 * re-added under the id the database returns. Finally the item goes into the adapter and, if its
 * id is new, into the shared item map and the unfiltered list.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import java.util.HashMap;
import java.util.Map;

class SaveItemClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final String type;
    final Dialog dialog;
    final int id;

    SaveItemClickListener(ItemListAdapter adapter, Dialog dialog, int id, String type ) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.id = id;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The body comes from the adapter's rich editor as HTML, not from a plain text field.
        String newTitle = ((EditText)dialog.findViewById(R.id.editname)).getText().toString();
        String newText = adapter.richEditor.getHtml();

        // Stays "0" when type is neither "rules" nor "story", since no branch below sets it.
        String id_string = "0";
        // Creates the database helper here if the adapter has none yet.
        if (adapter.dbHelper == null) {
            adapter.dbHelper = new MySQLiteHelper(adapter.activity);
        }
        if (id == -1) {
            if (type.equals("rules")) {
                id_string = adapter.dbHelper.addRule(newTitle, newText);
            } else if (type.equals("story")) {
                id_string = adapter.dbHelper.addStory(newTitle, newText);
            }
        } else {
            if (type.equals("rules")) {
                // An edit removes the old record from the database, from both item lists and from
                // the adapter, then adds it back as a new record, so the item takes the id addRule
                // returns, not its old one.
                adapter.dbHelper.deleteRuleId(adapter.selectedItem.id);
                adapter.items.remove(adapter.selectedItem);
                adapter.originalItems.remove(adapter.selectedItem);
                adapter.remove(adapter.selectedItem);
                id_string = adapter.dbHelper.addRule(newTitle, newText);
            } else if (type.equals("story")) {
                adapter.dbHelper.deleteStoryId(adapter.selectedItem.id);
                adapter.items.remove(adapter.selectedItem);
                adapter.originalItems.remove(adapter.selectedItem);
                adapter.remove(adapter.selectedItem);
                id_string = adapter.dbHelper.addStory(newTitle, newText);
            }
        }
        Map<String, String> newDetails = new HashMap<String, String>();
        newDetails.put("id", id_string);
        newDetails.put("name", newTitle);
        newDetails.put("full_text", newText);
        newDetails.put("reference", "User");

        Log.v("id",id_string);
        String type_title = "HouseRule";
        if (type.equals("story")) {
            type_title = "Story";
        }
        ItemContent.Item newrule = new ItemContent.Item( id_string, newTitle, newText, newDetails, type_title );

        adapter.add(newrule);
        // The check keeps a repeated id from being added twice to the map and originalItems.
        if (!ItemContent.ITEM_MAP.containsKey(id_string)) {
            ItemContent.ITEM_MAP.put(id_string, newrule);
            adapter.originalItems.add(newrule);
        }

        adapter.notifyDataSetChanged();
        dialog.dismiss();
        Toast.makeText(adapter.getContext(), type_title + " added.", Toast.LENGTH_SHORT).show();
    }
}
