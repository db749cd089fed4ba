/*
 * Looks up classes matching the typed text and stores the results on the fragment, where the
 * picker and ClassLevelRollListener read them. When nothing matches, it adds a custom class level
 * instead.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;

class ClassSearchClickListener implements View.OnClickListener {
    final CharacterClassFragment fragment;
    final EditText searchTerm;

    ClassSearchClickListener( CharacterClassFragment fragment, EditText searchTerm ) {
        this.fragment = fragment;
        this.searchTerm = searchTerm;
    }

    @Override
    public void onClick(View v) {
        String curText = searchTerm.getText().toString();
        // Index 0 holds the names, 1 the ids and 2 the checked states.
        Object[] classinfo = fragment.dbHelper.LoadClassesCharacter( curText );
        fragment.choiceNames = (String[])classinfo[0];
        fragment.checkedStates = (boolean[]) classinfo[2];
        fragment.choiceIds = (int[])classinfo[1];
        searchTerm.setText("");
        if (fragment.choiceNames.length == 0) {
            // With no match, the typed text becomes the class name, with id "-1" and hit die "1".
            fragment.addClassLevel( curText, "-1", "" + fragment.levelCounter, "1", fragment.levelCounter );
        } else {
            fragment.showClassPicker();
        }
    }
}
