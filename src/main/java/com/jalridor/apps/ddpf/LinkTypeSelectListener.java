/*
 * Shows the link input layout only while the link type spinner has "General link" selected, and
 * hides it for every other choice.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class LinkTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final ItemListAdapter adapter;
    final Spinner linkSpinner;
    final LinearLayout linkLayout;

    LinkTypeSelectListener( ItemListAdapter adapter, Spinner linkType, LinearLayout layoutLink ) {
        this.adapter = adapter;
        this.linkSpinner = linkType;
        this.linkLayout = layoutLink;
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {
        // Reads the spinner's own selection rather than pos, and compares it case-sensitively, so
        // the entry text must match exactly.
        String linkSpinnerSelection = linkSpinner.getSelectedItem().toString();
        if( linkSpinnerSelection.equals("General link")) {
            linkLayout.setVisibility(View.VISIBLE);
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so the current visibility stays as it is.
     */
    @Override
    public void onNothingSelected( AdapterView<?> parent ) {
    }
}
