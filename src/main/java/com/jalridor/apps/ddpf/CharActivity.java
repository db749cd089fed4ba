/*
 * Shows one tabletop character at a time (name, current HP and AC) on a watch and keeps that
 * roster in step with data pushed over the Wearable Data Layer. Three parallel string arrays hold
 * the roster; onCreate fills them from stored preference strings, and onDataChanged replaces them
 * from a "/charactersync" data item and writes them back as "+++"-joined strings so the next
 * launch can restore them. The prev and next buttons move currentchar and show or hide themselves
 * at the ends of the list. The data listener is registered only between a successful connect after
 * onResume and the disconnect in onPause. Ambient mode swaps the background colour.
 */
package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.support.wearable.view.DismissOverlayView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * The activity itself is the data listener and both connection callbacks, so the same instance is
 * passed to the client builder and to addListener/removeListener.
 */
public class CharActivity extends WearableActivity implements DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {

    private static final SimpleDateFormat AMBIENT_DATE_FORMAT =
            new SimpleDateFormat("HH:mm", Locale.US);

    private BoxInsetLayout mContainerView;
    private TextView CharacterName, CharacterHP, CharacterAC;
    private GoogleApiClient mGoogleApiClient;
    private String TAG = "BAS";
    /**
     * Parallel arrays: entry i of each describes the same character, and charcount is taken from
     * charnames alone.
     */
    private String[] charnames,charhps,characs;
    /**
     * currentchar stays within 0..charcount-1 whenever charcount is positive; the button handlers
     * and setChar depend on that range.
     */
    private int charcount = 0, currentchar = 0;
    private Button next, prev;
    private DismissOverlayView mDismissOverlay;
    private GestureDetector mDetector;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_char);

        setAmbientEnabled();
        CharacterName = (TextView) findViewById(R.id.charname);
        CharacterHP = (TextView) findViewById(R.id.editCURRENTHPscore);
        CharacterAC = (TextView) findViewById(R.id.editACscore);

        next = (Button) findViewById(R.id.buttonNext);
        // Advances only when a later entry exists; reaching the last index hides next and reveals
        // prev. With 3 characters, a press at index 1 moves to 2 and hides next.
        next.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (currentchar < charcount -1 )
                    {
                        currentchar++;
                        setChar(currentchar);
                        if (currentchar == (charcount -1)) next.setVisibility(View.INVISIBLE);
                        if (currentchar > 0) prev.setVisibility(View.VISIBLE);
                    }
                }
        });

        prev = (Button) findViewById(R.id.buttonPrev);
        // Mirror of next: moves back only above index 0, hides itself on reaching 0, and reveals
        // next while a later entry remains.
        prev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (currentchar > 0)
                {
                    currentchar--;
                    setChar(currentchar);
                    if (currentchar == 0 ) prev.setVisibility(View.INVISIBLE);
                    if (currentchar < charcount-1) next.setVisibility(View.VISIBLE);
                }
            }
        });

        mContainerView = (BoxInsetLayout) findViewById(R.id.container);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // TextUtils.split takes a regular expression, so each plus is escaped to match the literal
        // "+++" that TextUtils.join writes in onDataChanged. An empty stored value gives a
        // zero-length array, which leads to the "No Characters" branch below.
        charnames = TextUtils.split(mPrefs.getStringPref(this, "charnames", ""), "\\+\\+\\+");
        charhps = TextUtils.split(mPrefs.getStringPref(this, "charhps", ""), "\\+\\+\\+");
        characs = TextUtils.split(mPrefs.getStringPref(this, "characs", ""), "\\+\\+\\+");
        charcount = charnames.length;

        // Both arrows start hidden; next is shown below only when a second character exists to
        // move to.
        next.setVisibility(View.INVISIBLE);
        prev.setVisibility(View.INVISIBLE);

        if (charcount > 0) {
            setChar(0);
            currentchar = 0;
            if (currentchar < (charcount -1)) next.setVisibility(View.VISIBLE);
        } else {
            CharacterName.setText("No Characters\nOpen the app to sync.");
        }
    }

    private void setChar(int i) {
        // Out-of-range indices are silently ignored and leave the current text in place.
        if ((i >= 0 ) && (i <= (charcount - 1)))
        {
            CharacterName.setText(charnames[i]);
            CharacterAC.setText(characs[i]);
            CharacterHP.setText(charhps[i]);
        }
    }

    protected void onResume() {
        super.onResume();
        // Listener registration waits for onConnected, because addListener needs a connected
        // client.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        Log.v("Wear", "connected");
        // Data events begin arriving from here on and stop when onPause removes the listener.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed before disconnecting, while the client is still connected.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        Log.v("Wear", "we got data!");
        Iterator<DataEvent> itr = dataEventBuffer.iterator();

        while (itr.hasNext()) {

            DataEvent event = itr.next();
            Log.v("Wear", "event:"+ dataEventBuffer.toString());

            if(event.getType() == DataEvent.TYPE_CHANGED) {
                Log.v("Wear", "found data");
                DataItem item = event.getDataItem();
                Log.v("Wear", item.getUri().getPath());
                // Only items at this exact path are read; other changed items are skipped.
                if (item.getUri().getPath().equals("/charactersync")) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    // A count of zero or less leaves the arrays, stored values and display
                    // untouched.
                    int sharecharcount = dataMap.getInt("charcount");

                    if (sharecharcount > 0) {
                        charnames = dataMap.getStringArray("charnames");
                        charhps = dataMap.getStringArray("charhps");
                        characs = dataMap.getStringArray("characs");
                        // Persisting the joined arrays lets the next onCreate rebuild the roster
                        // without waiting for a sync.
                        mPrefs.setStringPref(this, "charnames", TextUtils.join("+++", charnames));
                        mPrefs.setStringPref(this, "charhps", TextUtils.join("+++", charhps));
                        mPrefs.setStringPref(this, "characs", TextUtils.join("+++", characs));
                        // When the number of characters changes, the view jumps back to the first
                        // one; with an unchanged count the current index is kept and only its text
                        // is refreshed. Stored 3 and synced 4 resets to index 0; synced 3 stays
                        // put.
                        if (sharecharcount != charcount ) {
                            currentchar = 0;
                            charcount = sharecharcount;
                            prev.setVisibility(View.INVISIBLE);
                            if (currentchar < (charcount -1)) next.setVisibility(View.VISIBLE);
                        }
                        charcount = sharecharcount;
                        setChar(currentchar);
                    }
                }
            } else if(event.getType() == DataEvent.TYPE_DELETED) {
                // deleted items are ignored
            }
        }
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        updateDisplay();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        updateDisplay();
    }

    @Override
    public void onExitAmbient() {
        updateDisplay();
        super.onExitAmbient();
    }

    private void updateDisplay() {
        // The colour follows isAmbient at call time, so the three ambient callbacks only need to
        // call this.
        if (isAmbient()) {
            mContainerView.setBackgroundColor(getResources().getColor(R.color.darkerred));
        } else {
            mContainerView.setBackgroundColor(getResources().getColor(R.color.lightgreen));
        }
    }

}
