/*
 * Hosts the initiative tracker screen: applies the saved theme, binds an InitiativeAdapter to the
 * list and wires the add, next and previous buttons. Monster names are read from the database once
 * in onCreate to feed the autocomplete in the add-monster dialog, so showAddMonsterDialog relies
 * on onCreate having run. The options menu adds stored characters through a multi-choice dialog,
 * resets the list after confirmation, or closes the screen.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

public class InitiativeTracker extends AppCompatActivity {

    ListView listView;
    InitiativeAdapter adapter;
    private String[] monsterNames;

    MySQLiteHelper dbHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme "0" or "1" picks the light or dark app theme; any other value keeps the default.
        // setTheme runs before setContentView so the layout inflates with it.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        }
        setContentView(R.layout.initiativetracker);

        // If the support action bar is null, the resulting exception is caught and onCreate
        // carries on without a title.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Initiative Tracker");
            }
        } catch (Exception e) {

        }
        listView = (ListView) findViewById(R.id.list);
        adapter = new InitiativeAdapter(this);
        listView.setAdapter(adapter);
        FloatingActionButton add = (FloatingActionButton) findViewById(R.id.addbtn);
        add.setOnClickListener(new ShowAddMonsterDialogListener(this));
        Button next = (Button) findViewById(R.id.buttonNext);
        next.setOnClickListener(new SelectNextClickListener(this));
        Button prev = (Button) findViewById(R.id.buttonPrev);
        prev.setOnClickListener(new SelectPreviousClickListener(this));
        dbHelper = new MySQLiteHelper(this);

        // Read only here, so monsters added to the database later appear in suggestions only after
        // the screen is recreated.
        monsterNames = dbHelper.loadMonsterNames();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.trackermenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        MySQLiteHelper dbHelper = new MySQLiteHelper(this);
        int id = item.getItemId();
        switch (id) {

            case R.id.addCharacter:
                // The result array gives names at 0, checked flags at 2, hit points at 3
                // and initiative modifiers at 4.
                Object[] results = dbHelper.LoadCharacters("");
                final String[] names = (String[]) results[0];
                final boolean[] chkd = (boolean[]) results[2];
                final int[] hitPoints = (int[]) results[3];
                int[] modifiers = (int[]) results[4];
                // With no stored characters a toast is shown instead of an empty dialog.
                if (names.length == 0) {
                    Toast.makeText(this, "No characters in the database.", Toast.LENGTH_LONG).show();
                } else {
                    // The same chkd array goes to the dialog and to the OK and select-all
                    // listeners; the dialog writes each toggle into it, so they all see the
                    // current checks.
                    final AlertDialog open = new AlertDialog.Builder(this)
                            .setTitle("Add characters to the list")
                            .setMultiChoiceItems(names, chkd, new InitiativeMultiChoiceListener(this))
                            .setPositiveButton("OK", new InitiativeRollDialogClickListener(this, names, chkd, hitPoints, modifiers))
                            .setNeutralButton("Select all", new NoOpDialogClickListener(this))
                            .create();
                    open.show();
                    // The neutral button is rewired after show because getButton needs a shown
                    // dialog and a builder button always dismisses it; the direct listener keeps
                    // the dialog open for select-all.
                    Button neutralBtn = open.getButton(AlertDialog.BUTTON_NEUTRAL);
                    neutralBtn.setOnClickListener(new ToggleSelectionListener(this, open, chkd));
                }
                return super.onOptionsItemSelected(item);
            case R.id.reset:
                // Reset needs confirmation; the negative button has no listener, so it only
                // dismisses.
                new AlertDialog.Builder(this)
                        .setTitle("Reset list")
                        .setMessage("Do you really want to reset the current initiative tracker?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new ClearTrackerListener(this))
                        .setNegativeButton(android.R.string.no, null).show();
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // After finishing, control falls through to default and the shared return below.
                this.finish();
            default:

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Builds the add-monster dialog with name suggestions from monsterNames, a monster button
     * whose tag starts at -1, and cancel, roll and submit buttons.
     */
    final void showAddMonsterDialog() {
        int theme;
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            theme = R.style.PrintDialogThemeDark;
        } else {
            theme = R.style.PrintDialogTheme;
        }
        final Dialog dialog = new Dialog(this, theme);
        dialog.setContentView(R.layout.initiativedialog);
        // Back and outside taps do not close this dialog.
        dialog.setCancelable(false);

        // This local adapter is separate from the initiative list adapter field and only feeds
        // name suggestions.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>
                        (this, android.R.layout.simple_dropdown_item_1line, monsterNames);
        AutoCompleteTextView monsterName = (AutoCompleteTextView)
                dialog.findViewById(R.id.editTextName);
        monsterName.setAdapter(adapter);

        final Button monsterPopup = (Button) dialog.findViewById(R.id.ButtonOpenMonster);
        // -1 is the same no-monster id that addItem gives character entries.
        monsterPopup.setTag(-1);
        monsterName.setOnItemClickListener(new MonsterNameSelectListener(this, monsterName, monsterPopup));
        monsterPopup.setOnClickListener(new MonsterPopupClickListener(this));

        View b = dialog.findViewById(R.id.ButtonFeedCancel);
        b.setOnClickListener(new TrackerDialogCloseListener(this, dialog));


        View r = dialog.findViewById(R.id.buttonRoll);
        r.setOnClickListener(new AddMonsterRollListener(this, dialog));

        View b2 = dialog.findViewById(R.id.ButtonSubmit);
        // The monster button is passed to submit as well, giving it access to the tag set above.
        b2.setOnClickListener(new AddMonsterClickListener(this, dialog, monsterPopup));
        dialog.show();
    }
}
