package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The result list and the entry detail: rows, filter, row click to the detail, bookmark toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreListTest extends AppTestBase {

    private ItemListActivity openSkills() {
        return open(launch(), R.id.btnSkills, ItemListActivity.class);
    }

    @Test
    public void filterFieldNarrowsTheList() {
        ItemListActivity list = openSkills();
        assertEquals(6, rows(list).getAdapter().getCount());
        ((EditText) list.findViewById(R.id.filterText)).setText("cli");
        idle();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Climb", ((ItemContent.Item) rows(list).getAdapter().getItem(0)).name);
        // The star on the remaining row bookmarks Climb (id 2), not the first skill of the full list.
        ListView lv = rows(list);
        shadowOf(lv).populateItems();
        ((CheckBox) lv.getChildAt(0).findViewById(R.id.bookmark)).performClick();
        assertEquals("2", mPrefs.getStringPref(context, "Skilllijst", ""));
        // No add button outside the four editable list types.
        assertEquals(View.GONE, list.findViewById(R.id.addbtn).getVisibility());

        // In the spell list the filter finds a school, also for spells whose text and level don't match.
        list = resultList(R.id.btnSpells, SearchSpellSchermActivity.class, R.id.btnSpells);
        ((EditText) list.findViewById(R.id.filterText)).setText("necromancy");
        idle();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Animate Dead", ((ItemContent.Item) rows(list).getAdapter().getItem(0)).name);
    }

    @Test
    public void characterListLeftWhileItReloads() throws Exception {
        StartschermActivity start = launch();
        start.findViewById(R.id.btnCharacters).performClick();
        // The list reads the characters again on a thread when it shows; the user leaves before
        // that reload reaches the main thread.
        Robolectric.buildActivity(ItemListActivity.class, shadowOf(start).getNextStartedActivity()).create().start().resume()
                .pause().stop().destroy();
        Thread.sleep(100);
        idle();
    }

    @Test
    public void rowOpensDetailAndBookmarkToggles() {
        StartschermActivity start = launch();
        start.findViewById(R.id.btnSkills).performClick();
        ActivityController<ItemListActivity> list = Robolectric.buildActivity(ItemListActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        ItemDetailActivity detail = detail(list.get(), "Climb");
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

        // Bookmarked again in the detail, then back in the list: Climb's star shows it, and starring Acrobatics keeps it.
        bookmark.performClick();
        list.pause().resume();
        ListView lv = rows(list.get());
        shadowOf(lv).populateItems();
        assertTrue(((CheckBox) lv.getChildAt(1).findViewById(R.id.bookmark)).isChecked());
        ((CheckBox) lv.getChildAt(0).findViewById(R.id.bookmark)).performClick();
        assertEquals("2,1", mPrefs.getStringPref(context, "Skilllijst", ""));
    }
}
