/*
 * Reads the location form fields from the dialog, builds an HTML summary, and saves it to the
 * database as a new location. It then adds the resulting item to the adapter, its lists and the
 * shared item map. For an existing entry (position other than -1), the adapter's selected item is
 * first deleted from the database and all adapter lists, and then re-added under the id the insert
 * returns.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import java.util.HashMap;
import java.util.Map;

class SaveLocationListener implements View.OnClickListener
{
    final ItemListAdapter adapter;
    final Dialog dialog;
    final Spinner categorySpinner;
    final int position;

    SaveLocationListener(final ItemListAdapter adapter, final Dialog dialog, final Spinner categorySpinner, final int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.categorySpinner = categorySpinner;
        this.position = position;
    }

    public void onClick(View v) {
        EditText ename = (EditText) dialog.findViewById(R.id.editname);
        String name = ename.getText().toString();
        String category = categorySpinner.getSelectedItem().toString();
        EditText etype = (EditText) dialog.findViewById(R.id.edittype);
        String type = etype.getText().toString();
        EditText esize = (EditText) dialog.findViewById(R.id.editsize);
        String size = esize.getText().toString();
        EditText epopulation = (EditText) dialog.findViewById(R.id.editpopulation);
        String population = epopulation.getText().toString();
        EditText ealignment = (EditText) dialog.findViewById(R.id.editalign);
        String alignment = ealignment.getText().toString();
        EditText enotes = (EditText) dialog.findViewById(R.id.editnotes);
        String notes = enotes.getText().toString();
        // The summary always starts with the name as a heading and the category in italics, and
        // type, size, population and alignment each get a labeled line only when non-empty. For
        // example, with only size "Large" filled in, just a Size line appears before Description.
        String fulltext = "<h1>" + name + "</h1>" +
                "<i>" + category + "</i><br/><br/>";
        if (!type.equals("")) {
            fulltext += "<b>Type:</b>" + type + "<br/>";
        }
        if (!size.equals("")) {
            fulltext += "<b>Size:</b>" + size + "<br/>";
        }
        if (!population.equals("")) {
            fulltext += "<b>Population:</b>" + population + "<br/>";
        }
        if (!alignment.equals("")) {
            fulltext += "<b>General Alignment:</b>" + alignment + "<br/>";
        }
        // Newlines in the notes become <br/> tags so their line breaks show in the HTML.
        fulltext += "<br/><b>Description</b><br/>" + notes.replaceAll("\\n", "<br/>");
        // The helper is created here on demand if the adapter has none yet.
        if (adapter.dbHelper == null) {
            adapter.dbHelper = new MySQLiteHelper(adapter.activity);
        }
        String id;
        if (position == -1) {
            id = adapter.dbHelper.addLocation(name, category, type, size, population, alignment, notes, fulltext);
        } else {
            // Removal comes before the insert so the old entry does not appear twice; it is
            // dropped from the database, both backing lists and the adapter itself.
            adapter.dbHelper.deleteLocationId(adapter.selectedItem.id);
            adapter.items.remove(adapter.selectedItem);
            adapter.originalItems.remove(adapter.selectedItem);
            adapter.remove(adapter.selectedItem);
            id = adapter.dbHelper.addLocation(name, category, type, size, population, alignment, notes, fulltext);
        }
        Map<String, String> map = new HashMap<String, String>();//Convert Item data to a map of string-string
        map.put("id", id);
        map.put("name", name);
        map.put("full_text", fulltext);
        map.put("category", category);
        map.put("type", type);
        map.put("size", size);
        map.put("population", population);
        map.put("alignment", alignment);
        map.put("notes", notes);
        map.put("reference", "User");
        Log.v("id", id);
        ItemContent.Item item = new ItemContent.Item(id, name, fulltext, map, "Location");
        adapter.add(item);
        // The shared map and originalItems receive the item only when its id is not already in the
        // map, while the adapter itself always receives it.
        if (!ItemContent.ITEM_MAP.containsKey(id)) {
            ItemContent.ITEM_MAP.put(id, item);
            adapter.originalItems.add(item);
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
        Toast t = Toast.makeText(adapter.getContext(), "Location added.", Toast.LENGTH_SHORT);
        t.show();
    }
}
