/*
 * Opens each search screen from the start screen, sets its spinners and text fields, runs a
 * search, and compares the names in the result list it opens. The search helper first checks that
 * an ItemListActivity was started. The assertNoResults helper checks the opposite path: nothing is
 * started and a dialog titled "No results." is showing. Filters stay set within a test, so a later
 * expectation narrows the earlier one unless a spinner is put back to All. The expected names
 * depend on the data set the app searches.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The six search screens and the rule tables, each reached from its start-screen button: filters,
 * search, the result list, the "No results" dialog, sorting and a per-screen bookmark list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest extends AppTestBase {

    /** Starts the app and presses one of the start screen's buttons. */
    private <T extends Activity> T open(int startButton, Class<T> screen) {
        // Each call starts the app again and returns the screen opened by the given start button.
        return open(launch(), startButton, screen);
    }

    /** Presses a search button; the result list must open. */
    private static List<String> search(Activity a, int buttonId) {
        a.findViewById(buttonId).performClick();
        // idle() lets work posted by the click run before the started intent is checked.
        idle();
        // getNextStartedActivity removes the intent it returns, so the next search in the same
        // test sees only its own start.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull("no result list opened", started);
        assertEquals(ItemListActivity.class.getName(), started.getComponent().getClassName());
        // Returns the names shown by the list that was just opened.
        return names();
    }

    private static void assertNoResults(Activity a, View button) {
        // Clearing the dialog record keeps a dialog from an earlier step from being taken for the
        // No results dialog.
        ShadowDialog.reset();
        button.performClick();
        idle();
        // No started activity means no result list was opened.
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("No results.", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void spellSearchNarrowsBySchoolSubschoolAndLevel() {
        SearchSpellSchermActivity spells = open(R.id.btnSpells, SearchSpellSchermActivity.class);
        // The subschool filters both the plain and the sort-by-level search.
        select(spells, R.id.SpinnerSubschool, "Summoning");
        assertEquals(Arrays.asList("Summon Monster I"), search(spells, R.id.btnSpells));
        // Pressed twice in this test, turning sort on and then off again, so the later searches
        // are plain searches.
        spells.findViewById(R.id.checkedSortLevel).performClick();
        assertEquals(Arrays.asList("Summon Monster I"), search(spells, R.id.btnSpells));
        spells.findViewById(R.id.checkedSortLevel).performClick();
        // The subschool goes back to All, so that only the school and level filters apply below.
        select(spells, R.id.SpinnerSubschool, "All");
        select(spells, R.id.spinnerSchool, "Evocation");
        assertEquals(Arrays.asList("Fireball", "Magic Missile"), search(spells, R.id.btnSpells));
        select(spells, R.id.SpinnerLevelNumber, "3");
        // Adding level 3 narrows Evocation's two spells to Fireball.
        assertEquals(Arrays.asList("Fireball"), search(spells, R.id.btnSpells));
    }

    @Test
    public void spellSortByLevelToggle() {
        SearchSpellSchermActivity spells = open(R.id.btnSpells, SearchSpellSchermActivity.class);
        select(spells, R.id.SpinnerLevel, "Wizard");
        // Without sorting, the Wizard list starts with the name that comes first alphabetically.
        assertEquals("Animate Dead", search(spells, R.id.btnSpells).get(0));
        CheckedTextView sort = spells.findViewById(R.id.checkedSortLevel);
        sort.performClick();
        assertTrue(sort.isChecked());
        List<String> byLevel = search(spells, R.id.btnSpells);
        assertEquals("Detect Magic", byLevel.get(0));
        // With sort by level, Detect Magic comes first, and the lower-level Magic Missile comes
        // before Fireball.
        assertTrue(byLevel.indexOf("Magic Missile") < byLevel.indexOf("Fireball"));
    }

    @Test
    public void spellClassAndLevelWithoutSpellsShowsNoResults() {
        SearchSpellSchermActivity spells = open(R.id.btnSpells, SearchSpellSchermActivity.class);
        select(spells, R.id.SpinnerLevel, "Bard");
        select(spells, R.id.SpinnerLevelNumber, "3");
        // No school has a bard 3 spell, so only "All" is left to choose.
        assertEquals(1, ((Spinner) spells.findViewById(R.id.spinnerSchool)).getCount());
        assertNoResults(spells, spells.findViewById(R.id.btnSpells));
    }

    @Test
    public void psionicPowerSearchByKeyboard() {
        SearchSpellSchermActivity spells = open(R.id.btnSpells, SearchSpellSchermActivity.class);
        select(spells, R.id.SpinnerLevelPsi, "1");
        select(spells, R.id.SpinnerLevelPsiName, "Psion");
        EditText name = spells.findViewById(R.id.editPsiName);
        name.setText("e");
        // The search keyboard action starts the search without a button; the text "e" together
        // with level 1 and Psion yields two powers.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Also removes the started intent, just as search does.
        assertNotNull(shadowOf(spells).getNextStartedActivity());
        assertEquals(Arrays.asList("Energy Ray", "Force Screen"), names());
    }

    @Test
    public void monsterSearchNarrowsByTypeAndEnvironment() {
        SearchMonsterSchermActivity monsters = open(R.id.btnMonsters, SearchMonsterSchermActivity.class);
        select(monsters, R.id.SpinnerType, "Animal");
        assertEquals(Arrays.asList("Dire Rat", "Wolf", "Wolverine"), search(monsters, R.id.btnSearch));
        select(monsters, R.id.spinnerEncounterArea, "Forest");
        // Adding Forest drops Dire Rat from the three animals.
        assertEquals(Arrays.asList("Wolf", "Wolverine"), search(monsters, R.id.btnSearch));
        select(monsters, R.id.SpinnerAllignment, "CE");
        // No Forest animal is CE, so the No results dialog appears instead of a list.
        assertNoResults(monsters, monsters.findViewById(R.id.btnSearch));
    }

    @Test
    public void monsterSortByChallengeToggle() {
        SearchMonsterSchermActivity monsters = open(R.id.btnMonsters, SearchMonsterSchermActivity.class);
        List<String> byName = search(monsters, R.id.btnSearch);
        assertEquals("Wolverine", byName.get(byName.size() - 1));
        monsters.findViewById(R.id.checkedSortCR).performClick();
        List<String> byCr = search(monsters, R.id.btnSearch);
        // Same size: sorting by challenge reorders the list without dropping any monster.
        assertEquals(byName.size(), byCr.size());
        assertEquals("Troll", byCr.get(byCr.size() - 1));
        select(monsters, R.id.SpinnerChallenge, "3");
        // A challenge filter of 3 leaves only Ogre.
        assertEquals(Arrays.asList("Ogre"), search(monsters, R.id.btnSearch));
    }

    @Test
    public void itemAndEquipmentSearch() {
        SearchItemSchermActivity items = open(R.id.btnItems, SearchItemSchermActivity.class);
        select(items, R.id.spinnerCategory, "Potion");
        EditText name = items.findViewById(R.id.editName);
        // With the name left empty, the Potion category alone decides what the keyboard search
        // returns.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertNotNull(shadowOf(items).getNextStartedActivity());
        assertEquals(Arrays.asList("Potion of Bull's Strength", "Potion of Cure Light Wounds"), names());

        // Equipment has its own category spinner and button, separate from the item search above.
        select(items, R.id.spinnerCategoryEQ, "Weapons");
        assertEquals(Arrays.asList("Dagger", "Longsword", "Shortbow"), search(items, R.id.btnEquipment));
        ((EditText) items.findViewById(R.id.editEquipName)).setText("sword");
        // The name text "sword" narrows the three weapons to Longsword.
        assertEquals(Arrays.asList("Longsword"), search(items, R.id.btnEquipment));
    }

    @Test
    public void featSearchAndBookmarkList() {
        SearchFeatSchermActivity feats = open(R.id.btnFeats, SearchFeatSchermActivity.class);
        select(feats, R.id.SpinnerType, "Combat");
        // Searched by clicking rather than through search, so the started intent is left in place
        // for next.
        feats.findViewById(R.id.btnSearch).performClick();
        idle();
        assertEquals(Arrays.asList("Cleave", "Dodge", "Power Attack"), names());

        // Star "Dodge" in the result list, then open the feat bookmarks from the search screen.
        ItemListActivity list = next(feats, ItemListActivity.class);
        ListView rows = rows(list);
        // populateItems creates the row views, so a row's bookmark checkbox can be clicked.
        shadowOf(rows).populateItems();
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.bookmark)).performClick();
        // The Featlijst preference now holds the value this test expects after starring Dodge.
        assertEquals("3", mPrefs.getStringPref(feats, "Featlijst", ""));
        // The bookmarks button opens a list of only the starred feats.
        assertEquals(Arrays.asList("Dodge"), search(feats, R.id.btnBookmarks));
    }

    @Test
    public void classAndRaceSearch() {
        SearchClassSchermActivity classes = open(R.id.btnClasses, SearchClassSchermActivity.class);
        select(classes, R.id.SpinnerType, "prestige");
        // The prestige type leaves one class.
        assertEquals(Arrays.asList("Arcane Trickster"), search(classes, R.id.btnSearch));

        EditText race = classes.findViewById(R.id.editRaceName);
        race.setText("elf");
        // The race field has its own keyboard search; "elf" returns both Elf and Half-Elf.
        race.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertNotNull(shadowOf(classes).getNextStartedActivity());
        assertEquals(Arrays.asList("Elf", "Half-Elf"), names());
    }

    @Test
    public void deitySearchByTextAndAlignment() {
        SearchDeitySchermActivity deities = open(R.id.btnDeities, SearchDeitySchermActivity.class);
        ((EditText) deities.findViewById(R.id.editFull)).setText("War");
        // The text "War" matches two deities; the alignment filter below leaves the neutral evil
        // one.
        assertEquals(Arrays.asList("Korvath Ironhand", "Vashk the Hungering"), search(deities, R.id.btnSearch));
        select(deities, R.id.SpinnerAlignment, "neutral evil");
        assertEquals(Arrays.asList("Vashk the Hungering"), search(deities, R.id.btnSearch));
    }

    @Test
    public void summonMonsterTables() {
        SearchSpellSchermActivity spells = open(R.id.btnSpells, SearchSpellSchermActivity.class);
        spells.findViewById(R.id.btnTables).performClick();
        TableListActivity tables = next(spells, TableListActivity.class);
        LinearLayout buttons = tables.findViewById(R.id.tableContainer);
        // The table screen offers nine list buttons.
        assertEquals(9, buttons.getChildCount());
        // The first button lists the monsters on the first table, and the second button the next
        // table.
        buttons.getChildAt(0).performClick();
        idle();
        assertNotNull(shadowOf(tables).getNextStartedActivity());
        assertEquals(Arrays.asList("Dire Rat", "Giant Fire Beetle"), names());
        buttons.getChildAt(1).performClick();
        idle();
        assertNotNull(shadowOf(tables).getNextStartedActivity());
        assertEquals(Arrays.asList("Wolverine"), names());
        // No sample monster is on the fourth list.
        assertNoResults(tables, buttons.getChildAt(3));
    }
}
