/*
 * Fills the attack form when a name is picked from the suggestion list. It looks up the name as
 * equipment through the fragment's dbHelper. It copies "dmg_m", "weight" and "type" into the
 * damage, weight and type fields, then puts the full text, turned from HTML into plain text, into
 * the description.
 */
package com.jalridor.apps.ddpf;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;

class ItemSelectionListener implements AdapterView.OnItemClickListener {
    final CharacterAttackFragment fragment;
    final ArrayAdapter adapter;
    final EditText damageField;
    final EditText weightField;
    final AutoCompleteTextView typeField;
    final EditText descriptionField;

    ItemSelectionListener(CharacterAttackFragment fragment, ArrayAdapter adapter, EditText damageField, EditText weightField, AutoCompleteTextView typeField, EditText descriptionField) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.damageField = damageField;
        this.weightField = weightField;
        this.typeField = typeField;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is taken from this adapter at the clicked position, so it must be the adapter
        // backing the list that fired the event.
        String itemName = (String) adapter.getItem(position);
        ItemContent.Item i = fragment.dbHelper.LoadOneEquipmentByName(itemName);
        // Each key is copied only when present, so a missing key leaves whatever the field already
        // holds.
        if(i.allitems.containsKey("dmg_m")){
            damageField.setText(i.allitems.get("dmg_m"));
        }
        if(i.allitems.containsKey("weight")){
            weightField.setText(i.allitems.get("weight"));
        }
        if(i.allitems.containsKey("type")){
            typeField.setText(i.allitems.get("type"));
        }
        String fullText = i.fulltext;
        // An empty fulltext leaves the user's description in place.
        if(fullText != null && !fullText.equals("")){
            // Html.fromHtml drops the markup, so "<b>Sword</b>" becomes "Sword".
            fullText = Html.fromHtml(fullText).toString();
            descriptionField.setText(fullText);
        }
    }
}
