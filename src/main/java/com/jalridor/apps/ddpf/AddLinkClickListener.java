/*
 * Reads the link address and link text from the open dialog, inserts them as a link into the
 * adapter's rich editor, then closes the dialog.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class AddLinkClickListener implements View.OnClickListener {
    final ItemListAdapter listAdapter;
    final Dialog dialog;
    final Spinner typeSpinner;

    AddLinkClickListener(ItemListAdapter adapter, Dialog dialog, Spinner spinner) {
        this.listAdapter = adapter;
        this.dialog = dialog;
        this.typeSpinner = spinner;
    }

    @Override
    public void onClick(View v) {
        EditText linkField = (EditText)dialog.findViewById(R.id.editlink);
        EditText linkTextField = (EditText)dialog.findViewById(R.id.editlinktext);
        String newLink = linkField.getText().toString();
        String newLinkText = linkTextField.getText().toString();
        // For any spinner choice other than "General link" the typed address is discarded and one
        // is built from a scheme prefix, the selected name, a ".com/" suffix and the link text.
        if (!typeSpinner.getSelectedItem().toString().equals("General link")) {
            newLink = "http://" + typeSpinner.getSelectedItem().toString() + ".com/" + newLinkText;
        }

        listAdapter.richEditor.insertLink(newLink, newLinkText);

        dialog.dismiss();
    }
}
