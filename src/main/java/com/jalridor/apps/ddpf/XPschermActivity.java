/*
 * Shows the encounter XP calculator, a bundled HTML asset rendered in a WebView with JavaScript
 * enabled, under the user's chosen theme. The action bar's Up button finishes the activity.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalridor.apps.ddpf.content.mPrefs;

public class XPschermActivity extends Activity {

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Theme "0" selects the light theme and "1" the dark one, and any other value leaves the
        // manifest theme; this must run before setContentView so the inflated views take the
        // chosen style.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        }

        setContentView(R.layout.xpscherm);

        this.setTitle("XP calculator");
// Show the Up button in the action bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar actionBar = getActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e)
        {
            // The action bar may be missing
        }

        WebView wv = (WebView) findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("file:///android_asset/encountercalc.html");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing added shows a menu with no entries of its own.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up simply finishes this screen, returning to whatever activity is beneath it.
            case android.R.id.home:
                // This ID represents the Home or Up button.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
