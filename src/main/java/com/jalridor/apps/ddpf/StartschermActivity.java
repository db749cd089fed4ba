package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

/**
 * The launcher screen: the global search field and the buttons to every part of the app. On the
 * first start (no "databaseupdate" marker yet) the rules database is copied from the assets and
 * the first-time text is shown; on later starts the database is only copied again when its marker
 * is out of date.
 */
public class StartschermActivity extends AppCompatActivity {
    MySQLiteHelper dbHelper;
    FirebaseAnalytics firebaseAnalytics;
    private final Handler handler = new Handler();
    private boolean firstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startscherm);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dbHelper = new MySQLiteHelper(this);
        firstStart = mPrefs.getIntPref(this, "databaseupdate", 0) == 0;
        handler.post(new StartscreenInitRunnable(this));
    }

    /**
     * Wires the search field and the buttons, then starts the first-start steps or the normal load.
     */
    void initStartscreen() {
        EditText overallSearch = findViewById(R.id.overallSearch);
        overallSearch.setOnEditorActionListener(new SearchEditorListener(this));
        findViewById(R.id.btnSearchAll).setOnClickListener(new OverallSearchClickListener(this));
        findViewById(R.id.btnDomains).setOnClickListener(new LoadDomainsClickListener(this));
        findViewById(R.id.btnSkills).setOnClickListener(new LoadSkillsClickListener(this));
        findViewById(R.id.btnBookmarks).setOnClickListener(new StartLoadAllClickListener(this));
        findViewById(R.id.btnCharacters).setOnClickListener(new LoadCharactersClickListener(this));

        if (firstStart) {
            handler.post(new StartschermFirstRunnable(this));
        } else {
            handler.post(new StartscreenLoadRunnable(this));
        }
        // A shared .pf or .char file opened with the app (the export texts ask the receiver to
        // open the attachment): ask whether entries with the same id may be overwritten.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.char_import_title)
                    .setMessage(R.string.char_import_overwrite)
                    .setPositiveButton(R.string.yes, new StartschermYesDialogListener(this))
                    .setNegativeButton(R.string.no, new StartschermNoDialogListener(this))
                    .show();
        }
    }

    void onDialogAnswer(boolean overwrite) {
        startLoad(overwrite);
    }

    /**
     * Imports the opened file on a worker thread behind a progress dialog.
     */
    void startLoad(boolean overwrite) {
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.char_importing), true);
        new Thread(new ImportTask(this, progressDialog, getIntent().getData(), overwrite)).start();
    }

    /**
     * First start, step one: copy the database from the assets.
     */
    void runFirstStep() {
        copyDatabase();
        handler.post(new StartschermSecondRunnable(this));
    }

    /**
     * First start, step two: the first-time text.
     */
    void runSecondStep() {
        customDialog.showTextDialog(this);
    }

    /**
     * Later starts: the database is copied again only when its marker is out of date.
     */
    void loadStartscreen() {
        copyDatabase();
    }

    private void copyDatabase() {
        try {
            dbHelper.createDataBase(this);
        } catch (java.io.IOException e) {
            Log.e("database", "copy failed", e);
        }
    }
}
