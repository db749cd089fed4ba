package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * Shows the three option rows only while the category spinner reads exactly "Cards", and hides
 * them for any other choice.
 */
class CardsSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    private final ItemDetailFragment fragment;
    private final Spinner categorySpinner;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final LinearLayout thirdLayout;

    CardsSpinnerSelectionListener(final ItemDetailFragment fragment, final Spinner categorySpinner, final LinearLayout firstLayout, final LinearLayout secondLayout, final LinearLayout thirdLayout) {
        this.fragment = fragment;
        this.categorySpinner = categorySpinner;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The match is case-sensitive, and this label must equal the one CardsSubmitClickListener
        // checks, or the rows and the submit branch disagree.
        if (categorySpinner.getSelectedItem().toString().equals("Cards")) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so hidden rows take no space in the layout.
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
