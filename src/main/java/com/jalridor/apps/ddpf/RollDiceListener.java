/*
 * Rolls dice for the dice screen and places the result text at the top of the result box. The
 * die-type spinner sets the number of faces and the count box sets how many dice are rolled. Each
 * face comes from the activity's shared random generator. Color and Alignment act as nine-sided
 * dice whose faces map to names and are shown without a sum. Advantage or Disadvantage rolls a
 * second batch and reports the larger or smaller total.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class RollDiceListener implements View.OnClickListener {
    final RollDiceActivity activity;
    final Spinner diceSpinner;
    final Spinner modeSpinner;

    RollDiceListener(RollDiceActivity activity, Spinner diceSpinner, Spinner modeSpinner) {
        this.activity = activity;
        this.diceSpinner = diceSpinner;
        this.modeSpinner = modeSpinner;
    }

    @Override
    public void onClick(View v) {
        String diceType = diceSpinner.getSelectedItem().toString();
        String rollMode = modeSpinner.getSelectedItem().toString();
        String[] alig = {"Lawful good", "Neutral good", "Chaotic good", "Lawful neutral", "Neutral neutral", "Chaotic neutral", "Lawful evil", "Neutral evil", "Chaotic evil"};
        String[] colo = {"yellow", "green", "blue", "brown", "white", "black", "purple", "pink", "cyan"};
        String dice;
        int roll;
        // Color and Alignment use 9 faces, one per entry of the name arrays. Any other entry has
        // every "d" removed, so "d20" becomes 20 faces.
        if ((diceType.equals("Color")) || (diceType.equals("Alignment"))) {
            roll = 9;
            dice = diceType;
        } else {
            dice = diceType.replaceAll("d", "");
            roll = Integer.parseInt(dice);
        }
        int count = 1;
        int res = 0;
        int res2;
        EditText eT = (EditText) activity.findViewById(R.id.editDice);
        EditText eC = (EditText) activity.findViewById(R.id.editTextResult);
        // An empty box means one die.
        if (!eT.getText().toString().equals(""))
            count = Integer.parseInt(eT.getText().toString());
        String firstOutput = "";
        String secondOutput = "";
        int rndNum;
        for (int i = 0; i < count; i++) {
            // nextInt(roll) returns 0 to roll-1, so adding 1 gives 1 to roll, and rndNum - 1 is a
            // valid index into the nine-entry arrays.
            rndNum = activity.random.nextInt(roll) + 1;
            String result;
            if (dice.equals("Color")) {
                result = colo[rndNum - 1];
            } else if (dice.equals("Alignment")) {
                result = alig[rndNum - 1];
            } else {
                result = "" + rndNum;
            }
            // Example: two d6 rolling 4 and 5 build "Roll 2 d6: 4 + 5", and res becomes 9.
            if (i == 0) {
                firstOutput = "Roll " + count + " " + diceType + ": " + result;
            } else {
                firstOutput = firstOutput + " + " + result;
            }
            res = res + rndNum;
        }

        // A second batch with the same die and count is rolled only for numeric dice in Advantage
        // or Disadvantage mode.
        if ((rollMode.equals("Advantage") || rollMode.equals("Disadvantage")) && (!dice.equals("Color")) && (!dice.equals("Alignment"))) {
            res2 = 0;
            if (!eT.getText().toString().equals(""))
                count = Integer.parseInt(eT.getText().toString());
            for (int i = 0; i < count; i++) {
                rndNum = activity.random.nextInt(roll) + 1;
                String result;
                if (dice.equals("Color")) {
                    result = colo[rndNum - 1];
                } else if (dice.equals("Alignment")) {
                    result = alig[rndNum - 1];
                } else {
                    result = "" + rndNum;
                }
                if (i == 0) {
                    secondOutput = "Second Roll " + count + " " + diceType + ": " + result;
                } else {
                    secondOutput = secondOutput + " + " + result;
                }
                res2 = res2 + rndNum;
            }

            // Example: first total 9, second total 7; Advantage reports 9 and Disadvantage reports
            // 7.
            firstOutput = "First " + firstOutput + " = " + res;
            secondOutput = secondOutput + " = " + res2;
            if (rollMode.equals("Advantage"))
                firstOutput = firstOutput + "\n" + secondOutput + "\n" + rollMode + " result: " + Math.max(res, res2);
            else
                firstOutput = firstOutput + "\n" + secondOutput + "\n" + rollMode + " result: " + Math.min(res, res2);
        } else if (dice.equals("Color") || (diceType.equals("Alignment"))) {
            // colors and alignments have no sum
        } else {
            firstOutput = firstOutput + " = " + res;
        }

        // New results go on top, followed by a blank line and the earlier history.
        eC.setText(firstOutput + "\n\n" + eC.getText().toString());
    }
}
