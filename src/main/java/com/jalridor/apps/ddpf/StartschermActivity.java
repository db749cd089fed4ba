package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher screen: the global search field and the buttons to every part of the app. On the
 * first start (no "databaseupdate" marker yet) the rules database is copied from the assets and
 * the first-time text is shown; on later starts the database is only copied again when its marker
 * is out of date.
 */
public class StartschermActivity extends AppCompatActivity {
    MySQLiteHelper dbHelper;
    FirebaseAnalytics firebaseAnalytics;
    IInAppBillingService billingService;
    private BillingServiceConnection billingConnection;
    private boolean purchased;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
        setContentView(R.layout.startscherm);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        dbHelper = new MySQLiteHelper(this);
        handler.post(new StartscreenInitRunnable(this));

        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        billingConnection = new BillingServiceConnection(this);
        bindService(billingIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    /**
     * Reads from the billing service whether any in-app product is owned (purchase state 0).
     */
    void queryPurchases() throws RemoteException, JSONException {
        Bundle owned = billingService.getPurchases(3, getPackageName(), "inapp", null);
        boolean bought = false;
        if (owned.getInt("RESPONSE_CODE") == 0) {
            for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                if (new JSONObject(data).getInt("purchaseState") == 0) {
                    bought = true;
                }
            }
        }
        purchased = bought;
    }

    /**
     * Keeps the purchase state in the "purchased" setting.
     */
    void updatePurchaseState() {
        mPrefs.setBooleanPref(this, "purchased", purchased);
    }

    /**
     * Wires the search field and the buttons, then starts the first-start steps or the normal load.
     */
    void initStartscreen() {
        EditText overallSearch = findViewById(R.id.overallSearch);
        overallSearch.setOnEditorActionListener(new SearchEditorListener(this));
        findViewById(R.id.btnSearchAll).setOnClickListener(new OverallSearchClickListener(this));
        findViewById(R.id.btnSpells).setOnClickListener(new OpenSpellSearchListener(this));
        findViewById(R.id.btnMonsters).setOnClickListener(new OpenMonsterSearchListener(this));
        findViewById(R.id.btnItems).setOnClickListener(new OpenItemSearchListener(this));
        findViewById(R.id.btnFeats).setOnClickListener(new OpenFeatSearchListener(this));
        findViewById(R.id.btnClasses).setOnClickListener(new OpenClassSearchListener(this));
        findViewById(R.id.btnDeities).setOnClickListener(new OpenDeitySearchListener(this));
        findViewById(R.id.btnDomains).setOnClickListener(new LoadDomainsClickListener(this));
        findViewById(R.id.btnSkills).setOnClickListener(new LoadSkillsClickListener(this));
        findViewById(R.id.btnBookmarks).setOnClickListener(new StartLoadAllClickListener(this));
        findViewById(R.id.btnCharacters).setOnClickListener(new LoadCharactersClickListener(this));
        findViewById(R.id.btnHouseRules).setOnClickListener(new OpenHouseRulesClickListener(this));
        findViewById(R.id.btnDM).setOnClickListener(new OpenDmClickListener(this));
        findViewById(R.id.btnHelpCharacter).setOnClickListener(new HelpDialogClickListener(this));
        findViewById(R.id.btnHelpDM).setOnClickListener(new DmHelpDialogClickListener(this));

        if (mPrefs.getIntPref(this, "databaseupdate", 0) == 0) {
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
