/*
 * Drives the start screen through Robolectric. A first launch is checked for its buttons, its
 * welcome dialog and the database it copies, and later launches are checked for the global search
 * and for the domain, skill and bookmark lists. Each test starts from launch() and reads results
 * back from the started intent, from ItemContent.ITEMS and from SQL queries. The expected names
 * and counts therefore follow the rows of the copied database. Search results are awaited through
 * waitForList before the list is read.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen: first start, global search, and the all-domains / all-skills / all-bookmarks lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest extends AppTestBase {

    /** Waits for the search thread to hand the result list to the UI thread. */
    private static Intent waitForList(StartschermActivity activity) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it. That call also removes it, so later checks see only newer
        // starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartCopiesDatabaseAndShowsWelcome() {
        StartschermActivity activity = launch();
        // Every start-screen control, the search field included, must be inflated; a missing id
        // gives null and fails the loop.
        int[] buttons = {R.id.overallSearch, R.id.btnSearchAll, R.id.btnSpells, R.id.btnMonsters, R.id.btnItems,
                R.id.btnFeats, R.id.btnClasses, R.id.btnDeities, R.id.btnDomains, R.id.btnSkills, R.id.btnBookmarks,
                R.id.btnCharacters, R.id.btnHouseRules, R.id.btnDM, R.id.btnHelpCharacter, R.id.btnHelpDM};
        for (int id : buttons) assertNotNull(activity.findViewById(id));

        // On a first start the welcome dialog is the latest dialog shown, and its cancel button
        // must dismiss it.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertNotNull(welcome);
        assertTrue(welcome.isShowing());
        assertNotNull(welcome.findViewById(R.id.ButtonFeedCancel));
        welcome.findViewById(R.id.ButtonFeedCancel).performClick();
        assertTrue(!welcome.isShowing());

        // The first start must store 12347 under 'databaseupdate'; the default 0 would show that
        // nothing was written.
        assertEquals(12347, mPrefs.getIntPref(context, "databaseupdate", 0));
        // The helper's lookup and the raw query below must both find the copied Fireball row with
        // its school.
        ItemContent.Item fireball = new MySQLiteHelper(context).getSpellByName("Fireball");
        assertNotNull(fireball);
        assertEquals("Evocation", fireball.allitems.get("school"));
        // The copy is the database file the system names for the app.
        assertEquals("Evocation", query("SELECT school FROM spell WHERE name=?", "Fireball"));

        // A second start shows no first-time text.
        ShadowDialog.reset();
        // Reset clears the recorded dialogs, so a null latest dialog after this launch proves that
        // the second start opened none.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void globalSearchByButtonAndByKeyboard() throws Exception {
        StartschermActivity activity = launch();
        EditText search = activity.findViewById(R.id.overallSearch);

        // Two characters are below the three-character minimum, so the button only shows a toast
        // and starts no activity.
        search.setText("fi");
        activity.findViewById(R.id.btnSearchAll).performClick();
        assertEquals("Your search string should be at least 3 characters!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Four characters pass the length check. 'fire' must match both the spell Fireball and the
        // domain Fire.
        search.setText("fire");
        activity.findViewById(R.id.btnSearchAll).performClick();
        Intent list = waitForList(activity);
        assertEquals(ItemListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(names().toString(), names().contains("Fireball"));
        assertTrue(names().toString(), names().contains("Fire"));
        // A rule found by its text alone shows its own fields, none of the entries before it.
        assertEquals("[reference]", ItemContent.ITEMS.get(names().indexOf("Saving Throws")).allitems.keySet().toString());

        // Clearing the shared list keeps the earlier results from satisfying the assertion after
        // the next search.
        ItemContent.clearList();
        search.setText("cl");
        // The keyboard's search action goes through the same length check and toast as the button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Your search string should be at least 3 characters!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        search.setText("climb");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list = waitForList(activity);
        assertEquals(ItemListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(names().toString(), names().contains("Climb"));
    }

    @Test
    public void domainsSkillsAndBookmarksOpenTheirLists() {
        StartschermActivity activity = launch();

        // Unlike the global search, the domain list is read right after the click, with no wait.
        // The four domains come back in name order.
        activity.findViewById(R.id.btnDomains).performClick();
        assertEquals(ItemListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[Death, Fire, Healing, War]", names().toString());

        activity.findViewById(R.id.btnSkills).performClick();
        assertEquals(ItemListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, ItemContent.ITEMS.size());
        assertEquals("Acrobatics", ItemContent.ITEMS.get(0).name);

        // Bookmarks are kept as comma-separated ids under one preference per type. One skill id
        // and two spell ids make the expected list hold two spells followed by one skill.
        mPrefs.setStringPref(context, "Skilllijst", "2");
        mPrefs.setStringPref(context, "Spelllijst", "1,2");
        activity.findViewById(R.id.btnBookmarks).performClick();
        assertEquals(ItemListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[Magic Missile, Fireball, Climb]", names().toString());
    }
}
