/*
 * Fills in a new character from the new-character dialog and saves it. It reads the chosen race,
 * class and name and writes them into the character sheet's fields. Through the database helper it
 * records a level 1 class entry. It then rolls six ability scores, derives armour class and
 * starting gold from them, saves the character and closes the dialog. Each ability field is set
 * and its modifier refreshed before the next roll, and saveCharacter runs only after every field
 * holds its new value.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Random;

class NewCharacterCreateListener implements Button.OnClickListener {

    final CharacterSheetActivity activity;
    /**
     * Both spinners must have a selected item when clicked, because its toString is read directly.
     */
    final Spinner raceSpinner;
    final Spinner classSpinner;
    final Dialog dialog;

    NewCharacterCreateListener(final CharacterSheetActivity activity, final  Spinner raceSpinner, final Spinner classSpinner, final Dialog dialog)
    {
        this.activity = activity;
        this.raceSpinner = raceSpinner;
        this.classSpinner = classSpinner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Race
        String raceName=raceSpinner.getSelectedItem().toString();

        // Class
        String className=classSpinner.getSelectedItem().toString();

        // Charactername
        String charname = ((EditText) (dialog.findViewById(R.id.editNewCharactername))).getText().toString();

        // Index 0 is the class id and index 1 its hit die; both are stored with the level 1 class
        // below.
        int[] HdAndId=activity.dbHelper.loadClassHitDieAndId(className);

        // The name and spinners come from the dialog, while these target fields are looked up in
        // the activity's own layout.
        final EditText editCharactername=(EditText)activity.findViewById(R.id.editCharactername);;
        editCharactername.setText(charname);

        final Button buttonClassLevel=(Button)activity.findViewById(R.id.buttonClassLevel);;
        // The class button shows the class name with level 1, e.g. "Monk 1".
        buttonClassLevel.setText(className + " " +1 );

        final AutoCompleteTextView editRace=(AutoCompleteTextView)activity.findViewById(R.id.editRace);
        editRace.setText(raceName);

        final EditText editCurrentXP=(EditText)activity.findViewById(R.id.editCurrentXP);
        editCurrentXP.setText("0");

        // The level is stored as "1" to match the level shown on the class button.
        activity.dbHelper.saveClass(-1, className, "" + HdAndId[0], "1", "" + HdAndId[1]);

        final EditText editLanguages=(EditText)activity.findViewById(R.id.editLanguages);
        editLanguages.setText("Common");

        // Roll stats: each score is the best of two 3d6 rolls
        int a,b,c,d,strScore=0,dexScore=0,wisScore=0;
        // This single Random supplies every die roll and the gold amount.
        Random r = new Random();
        // The loop body runs exactly once, for index 1 only, so each ability is rolled a single
        // time.
        for(int index=1; index<2; index++) {

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            // nextInt(6) yields 0 to 5, so three dice plus 3 give a 3d6 total of 3 to 18; e.g.
            // 2+4+5+3 = 14, the same as rolling 3, 5 and 6.
            int str1=a+b+c+d;

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int str2=a+b+c+d;
            // The higher of the two totals is kept; rolls of 9 and 14 store 14.
            strScore=Math.max(str1,str2);

            // save strength score
            activity.strScoreEdit.setText("" + strScore);
            // Each score is written to its field before updateAbilityModifier, which reads that
            // field.
            activity.updateAbilityModifier(activity.strScoreEdit, false);

            // roll constitution
            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int con1=a+b+c+d;

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int con2=a+b+c+d;
            int conScore=Math.max(con1,con2);

            // save constitution score
            activity.conScoreEdit.setText("" + conScore);
            activity.updateAbilityModifier(activity.conScoreEdit, false);

            // roll wisdom

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int wis1=a+b+c+d;

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int wis2=a+b+c+d;
            wisScore=Math.max(wis1,wis2);

            // save wisdom score
            activity.wisScoreEdit.setText("" + wisScore);
            activity.updateAbilityModifier(activity.wisScoreEdit, false);


            // roll intelligence

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int int1=a+b+c+d;

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int int2=a+b+c+d;
            int intScore=Math.max(int1,int2);

            // save intelligence score
            activity.intScoreEdit.setText("" + intScore);
            activity.updateAbilityModifier(activity.intScoreEdit, false);

            // roll charisma

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int cha1=a+b+c+d;

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int cha2=a+b+c+d;
            int chaScore=Math.max(cha1,cha2);

            // save charisma score
            activity.chaScoreEdit.setText("" + chaScore);
            activity.updateAbilityModifier(activity.chaScoreEdit, false);

            // roll dexterity

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int dex1=a+b+c+d;

            a=r.nextInt(6);
            b=r.nextInt(6);
            c=r.nextInt(6);
            d=3;
            int dex2=a+b+c+d;
            dexScore=Math.max(dex1,dex2);

            // save dexterity score
            activity.dexScoreEdit.setText("" + dexScore);
            activity.updateAbilityModifier(activity.dexScoreEdit, false);

            // dexScore now holds the dexterity modifier, not the score: floor((score-10)/2), so 15
            // gives 2 and 9 gives -1.
            dexScore=(int) Math.floor((dexScore - 10.0f)/2.0f);

        }

        // Base AC of 10; the wisdom modifier is added only for classes whose name contains
        // "Monk".
        int ac = 10;
        // The largest modifier a 3d6 score can give is 4, so neither cap changes the result for
        // rolled scores.
        int maxDexBonus = 20;
        if(className.contains("Monk")) {
            // Wisdom uses the same modifier formula; wisdom 16 adds 3.
            ac+=(int) Math.floor((wisScore - 10.0f)/2.0f);
            maxDexBonus = 100;
        }

        // add the dexterity modifier, capped at 20 (100 for monks)
        ac+=Math.min(dexScore,maxDexBonus);

        // For example, a Monk with wisdom 16 and dexterity 14 gets 10 + 3 + 2 = 15.
        final EditText editACscore=(EditText)activity.findViewById(R.id.editACscore);
        editACscore.setText("" + ac);


        // Random starting gold between 0 and 49
        final EditText editGP=(EditText)activity.findViewById(R.id.editGP);
        editGP.setText("" + r.nextInt(50));

        // Save the new character
        activity.saveCharacter();

        // Dismissing comes last, so an exception in any earlier step leaves the dialog open.
        dialog.dismiss();
    }
}
