/*
 * Fills the armour form when a name is picked from an equipment list, looking the item up by name
 * and copying its stats and description into the four fields supplied at construction.
 */
package com.jalridor.apps.ddpf;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;

class EquipmentItemClickListener implements AdapterView.OnItemClickListener {
    final CharacterAttackFragment fragment;
    final ArrayAdapter adapter;
    final EditText armorShieldField;
    final EditText maxDexField;
    final EditText arcaneFailureField;
    final EditText descriptionField;

    EquipmentItemClickListener(CharacterAttackFragment characterAttackFragment, ArrayAdapter arrayAdapter, EditText editText, EditText editText1, EditText editText2, EditText editText3) {
        fragment = characterAttackFragment;
        adapter = arrayAdapter;
        armorShieldField = editText;
        maxDexField = editText1;
        arcaneFailureField = editText2;
        descriptionField = editText3;
    }

    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // Entries are cast to String, so the adapter must hold plain strings.
        String selectedFromList = (String) (adapter.getItem(position));
        ItemContent.Item item = fragment.dbHelper.LoadOneEquipmentByName(selectedFromList);

        // Each field changes only when the item's map has that key, so a missing stat leaves
        // whatever the field held before.
        if (item.allitems.containsKey("armor_shield_bonus")) {
            armorShieldField.setText(item.allitems.get("armor_shield_bonus"));
        }
        if (item.allitems.containsKey("maximum_dex_bonus")) {
            maxDexField.setText(item.allitems.get("maximum_dex_bonus"));
        }
        if (item.allitems.containsKey("arcane_spell_failure_chance")) {
            arcaneFailureField.setText(item.allitems.get("arcane_spell_failure_chance"));
        }

        String desc = item.fulltext;
        if (desc != null && desc != "") {
            // The stored text is treated as HTML, so it is parsed and flattened to plain text
            // before going into the field.
            descriptionField.setText(Html.fromHtml(desc).toString());
        }
    }
}
