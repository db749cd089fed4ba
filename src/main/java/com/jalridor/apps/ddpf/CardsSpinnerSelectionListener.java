/*
 * Shows the colour, front-icon and back-icon option rows only while the category spinner's
 * selected item reads "Cards", and hides them for any other category.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class CardsSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    private final ItemDetailFragment fragment;
    private final Spinner categorySpinner;
    private final LinearLayout colorLayout;
    private final LinearLayout frontIconLayout;
    private final LinearLayout backIconLayout;

    CardsSpinnerSelectionListener(final ItemDetailFragment fragment, final Spinner categorySpinner, final LinearLayout colorLayout, final LinearLayout frontIconLayout, final LinearLayout backIconLayout) {
        this.fragment = fragment;
        this.categorySpinner = categorySpinner;
        this.colorLayout = colorLayout;
        this.frontIconLayout = frontIconLayout;
        this.backIconLayout = backIconLayout;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Tests the selected item's text rather than the position passed in, so it depends on the
        // item's toString being exactly "Cards".
        if (categorySpinner.getSelectedItem().toString().equals("Cards")) {
            colorLayout.setVisibility(View.VISIBLE);
            frontIconLayout.setVisibility(View.VISIBLE);
            backIconLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden rows take up no space in the layout.
            colorLayout.setVisibility(View.GONE);
            frontIconLayout.setVisibility(View.GONE);
            backIconLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the rows as they are when the selection is cleared.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
