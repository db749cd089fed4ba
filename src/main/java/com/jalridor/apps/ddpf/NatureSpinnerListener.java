/*
 * Shows the given layout only while the spinner's selected label is exactly Nature, and hides it
 * otherwise.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class NatureSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemListAdapter adapter;
    final Spinner spinner;
    final LinearLayout layout;

    NatureSpinnerListener(ItemListAdapter holderViewAdapter, Spinner sourceSpinner, LinearLayout destinationLayout) {
        adapter = holderViewAdapter;
        spinner = sourceSpinner;
        layout = destinationLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The label is read from the spinner itself, not from the position argument.
        if (spinner.getSelectedItem().toString().equals("Nature")) {
            layout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden layout takes no space.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * With nothing selected, the layout keeps its last visibility.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
