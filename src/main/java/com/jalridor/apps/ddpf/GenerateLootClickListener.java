/*
 * Works out a loot value from the gold field and the level spinner, passes it to
 * dbHelper.GenerateLoot, then opens ItemListActivity. The typed amount only counts when the
 * spinner label is not one of 1 to 20. A level label replaces it with the fixed value from the
 * chain below.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

class GenerateLootClickListener implements View.OnClickListener {
    final EncounterActivity activity;
    final EditText goldText;
    final Spinner levelSpinner;

    GenerateLootClickListener(EncounterActivity owner, EditText goldText, Spinner levelSpinner) {
        this.activity = owner;
        this.goldText = goldText;
        this.levelSpinner = levelSpinner;

    }

    @Override
    public void onClick(View view) {
        // An empty field gives a budget of 100000. Text that is no number in int range is
        // refused with a message.
        int value = 100000;
        // The text is parsed before the spinner is read, so invalid text stops the click with a
        // toast even when a level is selected and the typed value would have been replaced.
        // Negative whole numbers parse and are passed on unchanged.
        if (!this.goldText.getText().toString().equals("")) {
            try {
                value = Integer.parseInt(this.goldText.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this.activity, "Fill in a valid amount of gold!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A selected level overrides the typed value with that level's loot budget
        String s = this.levelSpinner.getSelectedItem().toString();
        if (s.equals("1")) {
            value = 300;
        } else if (s.equals("2")) {
            value = 600;
        } else if (s.equals("3")) {
            value = 900;
        } else if (s.equals("4")) {
            value = 1200;
        } else if (s.equals("5")) {
            value = 1600;
        } else if (s.equals("6")) {
            value = 2000;
        } else if (s.equals("7")) {
            value = 2600;
        } else if (s.equals("8")) {
            value = 3400;
        } else if (s.equals("9")) {
            value = 4500;
        } else if (s.equals("10")) {
            value = 5800;
        } else if (s.equals("11")) {
            value = 7500;
        } else if (s.equals("12")) {
            value = 9800;
        } else if (s.equals("13")) {
            value = 13000;
        } else if (s.equals("14")) {
            value = 17000;
        } else if (s.equals("15")) {
            value = 22000;
        } else if (s.equals("16")) {
            value = 28000;
        } else if (s.equals("17")) {
            value = 36000;
        } else if (s.equals("18")) {
            value = 47000;
        } else if (s.equals("19")) {
            value = 61000;
        } else if (s.equals("20")) {
            value = 80000;
        }
        this.activity.dbHelper.GenerateLoot(value);
        Intent intent = new Intent();
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);

    }
}
