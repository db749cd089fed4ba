package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.mPrefs;

/**
 * The result list: shows ItemContent.ITEMS (filled by the caller before it starts this screen),
 * filters it from the text field and opens the entry detail on a row click. The int extra
 * "addbtn" gives the list type (0 locations, 1 characters, 2 house rules, 3 stories); other lists
 * have no add button.
 */
public class ItemListActivity extends AppCompatActivity implements ItemListFragment.Callbacks {

    /**
     * The open list, so a detail screen can close it when it opens another list.
     */
    static ItemListActivity spellListActivity;

    int listType = -1;
    ItemListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
        setContentView(R.layout.activity_item_list);
        spellListActivity = this;
        listType = getIntent().getIntExtra("addbtn", -1);

        ItemListFragment fragment = (ItemListFragment) getSupportFragmentManager().findFragmentById(R.id.item_list);
        if (fragment == null) {
            fragment = new ItemListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.item_list, fragment).commitNow();
        }
        adapter = fragment.adapter;

        ((EditText) findViewById(R.id.filterText)).addTextChangedListener(new ItemFilterTextWatcher(this));
        if (listType < 0 || listType > 3) {
            findViewById(R.id.addbtn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.addbtn).setOnClickListener(new ItemListAddClickListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.printmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.print) {
            adapter.showPrintDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(String id) {
        Intent intent;
        if (listType == 1) {
            // A character opens its sheet, which reads its position in ItemContent.ITEMS.
            intent = new Intent(this, CharacterSheetActivity.class);
            intent.putExtra("item_id", Integer.parseInt(id));
        } else {
            intent = new Intent(this, ItemDetailActivity.class);
            intent.putExtra(ItemDetailFragment.ARG_ITEM_ID, Integer.parseInt(id));
        }
        startActivity(intent);
    }
}
