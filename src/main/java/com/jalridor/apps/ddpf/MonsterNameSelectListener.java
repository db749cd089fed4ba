/*
 * When a monster name is picked from the suggestions, looks up its database id and shows the popup
 * button only if the lookup returns a positive id.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

class MonsterNameSelectListener implements AdapterView.OnItemClickListener {
    final InitiativeTracker tracker;
    final AutoCompleteTextView name;
    final Button popupButton;

    MonsterNameSelectListener( InitiativeTracker tracker, AutoCompleteTextView name, Button popupButton ) {
        this.tracker = tracker;
        this.name = name;
        this.popupButton = popupButton;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ){
        // The local name hides the field, hence this.name; the chosen text is read back from the
        // field, not from position.
        String name = this.name.getText().toString();
        int monId = tracker.dbHelper.loadMonsterByName( name );
        if (monId > 0) {
            // The id is stored as the tag in both branches; MonsterPopupClickListener reads it
            // from there.
            popupButton.setTag(monId);
            popupButton.setVisibility(View.VISIBLE);
        } else {
            popupButton.setTag(monId);
            popupButton.setVisibility(View.GONE);
        }
    }
}
