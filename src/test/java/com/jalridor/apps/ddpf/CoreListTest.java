package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The result list and the entry detail: rows, filter, row click to the detail, bookmark toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreListTest {
    private Context context;

    @Before
    public void copyDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new MySQLiteHelper(context).createDataBase(context);
    }

    private ItemListActivity openSkills() {
        new MySQLiteHelper(context).LoadAllSkills();
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, new Intent(context, ItemListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static ListView listView(ItemListActivity list) {
        return ((ItemListFragment) list.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
    }

    @Test
    public void filterFieldNarrowsTheList() {
        ItemListActivity list = openSkills();
        assertEquals(6, listView(list).getAdapter().getCount());
        ((EditText) list.findViewById(R.id.filterText)).setText("cli");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listView(list).getAdapter().getCount());
        assertEquals("Climb", ((ItemContent.Item) listView(list).getAdapter().getItem(0)).name);
        // The star on the remaining row bookmarks Climb (id 2), not the first skill of the full list.
        ListView lv = listView(list);
        shadowOf(lv).populateItems();
        ((CheckBox) lv.getChildAt(0).findViewById(R.id.bookmark)).performClick();
        assertEquals("2", mPrefs.getStringPref(context, "Skilllijst", ""));
        // No add button outside the four editable list types.
        assertEquals(View.GONE, list.findViewById(R.id.addbtn).getVisibility());
    }

    @Test
    public void rowOpensDetailAndBookmarkToggles() {
        ItemListActivity list = openSkills();
        ListView lv = listView(list);
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), started.getComponent().getClassName());

        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = detail.findViewById(R.id.item_detail);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        assertTrue(page.data.contains("Climb"));
        assertTrue(page.data.contains("Scale walls"));

        Button bookmark = detail.findViewById(R.id.bookmarkButton);
        assertEquals(context.getString(R.string.addbookmark), bookmark.getText().toString());
        bookmark.performClick();
        assertEquals("2", mPrefs.getStringPref(context, "Skilllijst", ""));
        assertEquals(context.getString(R.string.removebookmark), bookmark.getText().toString());
        bookmark.performClick();
        assertEquals("", mPrefs.getStringPref(context, "Skilllijst", ""));
    }

    @Test
    public void linkInDetailOpensPopup() {
        ItemListActivity list = openSkills();
        ListView lv = listView(list);
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(3);
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = detail.findViewById(R.id.item_detail);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Perception"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://feat.com/Alertness"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Alertness", ((TextView) popup.findViewById(R.id.titleText)).getText().toString());
    }
}
