/*
 * Single-pane host for one entry's detail. It applies the chosen theme, sets up the up button,
 * copies the "item_id" extra into a fresh ItemDetailFragment, and closes itself when up is
 * pressed.
 */
package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalridor.apps.ddpf.content.mPrefs;

/**
 * Hosts an ItemDetailFragment in the shared detail container; the int extra "item_id" is the
 * entry's position in ItemContent.ITEMS.
 */
public class ItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView. Otherwise the inflated views would keep the
        // default theme.
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        // Any preference value other than "0" or "1" leaves the theme set in the manifest.
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
        setContentView(R.layout.activity_item_detail);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment already in the container.
        // Adding a new one then would stack a second fragment.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // The extra is copied into the fragment's arguments under the same key. If the intent
            // has no extra, -1 is passed on.
            arguments.putInt(ItemDetailFragment.ARG_ITEM_ID,
                    getIntent().getIntExtra(ItemDetailFragment.ARG_ITEM_ID, -1));
            ItemDetailFragment fragment = new ItemDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity and returns to whatever screen opened it. It does not start a
        // new parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
