/*
 * Receives the rich editor's text-change callbacks for an EditActivity; onTextChange takes no
 * action on the new text.
 */
package com.jalridor.apps.ddpf;

import jp.wasabeef.richeditor.RichEditor;

class EditTextChangeListener implements RichEditor.OnTextChangeListener {
    final EditActivity activity;

    EditTextChangeListener(EditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onTextChange(String text) {
    }
}
