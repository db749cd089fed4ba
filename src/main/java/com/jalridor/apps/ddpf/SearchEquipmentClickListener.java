/*
 * Runs an equipment search from the search screen's name field and category spinners. It opens the
 * item list when anything matched and shows the no-results notice otherwise. LoadEquipment fills
 * the shared ItemContent.ITEMS list, which the check afterwards reads.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SearchEquipmentClickListener
        implements View.OnClickListener {


    final SearchItemSchermActivity activity;
    final Spinner subcategorySpinner;
    final Spinner categorySpinner;

    SearchEquipmentClickListener(final SearchItemSchermActivity activity, final Spinner cat, final Spinner subcategorySpinner)
    {
        this.activity = activity;
        categorySpinner = cat;
        this.subcategorySpinner = subcategorySpinner;
    }

    @Override
    public void onClick(View view) {

        EditText equipName = (EditText) activity.findViewById(R.id.editEquipName);
        String ename = equipName.getText().toString();

        String eCat = categorySpinner.getSelectedItem().toString();
        // Choosing "All" sends an empty string for that criterion.
        if(eCat.equals("All"))
            eCat="";

        String eSCat = subcategorySpinner.getSelectedItem().toString();
        if(eSCat.equals("All"))
            eSCat="";





        activity.dbHelper.LoadEquipment(ename, eCat, eSCat);

        // ITEMS holds only what this search loaded, so its size decides between the list screen
        // and the notice.
        if (ItemContent.ITEMS.size() > 0) {
            Intent next = new Intent();
            next.setClass(activity, ItemListActivity.class);
            activity.startActivity(next);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}
