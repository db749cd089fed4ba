/*
 * Robolectric tests that drive EncounterActivity's random names, random encounter, loot generator
 * and bookmark buttons. Every list-producing button must start ItemListActivity, and the test then
 * reads the generated entries from the static ItemContent.ITEMS list, so each click replaces what
 * the previous check saw. Loot checks price each result row with counted(), which mirrors the
 * generator's pricing rules, and require the total to stay strictly under the budget.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J22 encounter tools: names, encounter, loot, bookmark lists. */
@RunWith(RobolectricTestRunner.class)
public class ToolsEncounterTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        copyDatabase();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked; unlike namesFollowRaceAndGender, the other tests open the activity directly.
     */
    private static EncounterActivity open() {
        return Robolectric.buildActivity(EncounterActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call checks only what this
     * click started; if the click started nothing it returns null and the assertion fails with a
     * NullPointerException.
     */
    private static void clickOpensList(EncounterActivity a, int button) {
        a.findViewById(button).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Drops every non-digit and parses the rest, so "1,500 gp" gives 1500. Null or digit-free text
     * gives 1000000, which is above every budget checked here, so an unreadable price makes
     * check() fail. More digits than an int holds make parseInt throw.
     */
    private static int digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.isEmpty() ? 1000000 : Integer.parseInt(d);
    }

    /** The price the loot rules count for one result row. */
    private static int counted(ItemContent.Item item) {
        // Equipment is priced from its own cost field; every other row is priced by category, then
        // by price.
        if (item.getItemType().equals("Equipment")) return digits(item.allitems.get("cost"));
        String[] cats = {"Wondrous", "Rod", "Weapon", "Staff", "Potion", "Ring"};
        // Paired by index with cats, and the first contained word wins: a category "Wondrous Item"
        // counts 10000 and "Ring" counts 1200.
        int[] fixed = {10000, 5000, 2000, 8000, 300, 1200};
        for (int c = 0; c < cats.length; c++) {
            if (item.allitems.get("category").contains(cats[c])) return fixed[c];
        }
        String price = item.allitems.get("price");
        if (price == null) return 1000;
        // A price with "bonus" is read as thousands, so "+2 bonus" counts 2000. A missing price
        // counts 1000.
        return price.contains("bonus") ? digits(price) * 1000 : digits(price);
    }

    @Test
    public void namesFollowRaceAndGender() {
        EncounterActivity a = dmTool(R.id.EncounterTools, EncounterActivity.class);
        select(a, R.id.spinnerRace, "Dwarf");
        select(a, R.id.spinnerGender, "Female");
        a.findViewById(R.id.btnRandomName).performClick();
        String[] names = ((EditText) a.findViewById(R.id.editRandomNames)).getText().toString().split("\n");
        assertEquals(5, names.length);
        // Dwarf names are given name plus surname; the half-orc check below allows a single word
        // only.
        for (String n : names) assertTrue(n, n.matches("[A-Z][a-z]+ [A-Z][a-z]+"));

        select(a, R.id.spinnerRace, "Half-orc");
        select(a, R.id.spinnerGender, "Male");
        a.findViewById(R.id.btnRandomName).performClick();
        names = ((EditText) a.findViewById(R.id.editRandomNames)).getText().toString().split("\n");
        assertEquals(5, names.length);
        for (String n : names) assertTrue(n, n.matches("[A-Z][a-z]+"));
    }

    @Test
    public void encounterStaysBelowTheLevelInTheChosenEnvironment() {
        EncounterActivity a = open();
        select(a, R.id.spinnerEncounter, "4");
        select(a, R.id.spinnerEncounterArea, "Forest");
        clickOpensList(a, R.id.btnEncounter);
        assertFalse(ItemContent.ITEMS.isEmpty());
        float total = 0;
        for (ItemContent.Item m : ItemContent.ITEMS) {
            assertEquals("Monster", m.getItemType());
            assertTrue(m.allitems.get("environment").toLowerCase().contains("forest"));
            float cr = Float.parseFloat(m.allitems.get("ch"));
            // Each challenge rating lies strictly between 0 and 4, and the sum over the whole
            // group must also stay below 4. Two monsters of CR 1.5 pass (total 3), while CR 2 plus
            // CR 2 fails.
            assertTrue(cr > 0 && cr < 4);
            total += cr;
        }
        assertTrue(total < 4);
    }

    @Test
    public void lootStaysWithinItsBudget() {
        EncounterActivity a = open();
        // An encounter level sets the budget; with "-" the typed gold counts.
        select(a, R.id.spinnerEL, "2");
        clickOpensList(a, R.id.btnLoot);
        check(600);
        select(a, R.id.spinnerEL, "-");
        ((EditText) a.findViewById(R.id.editGold)).setText("60");
        clickOpensList(a, R.id.btnLoot);
        check(60);
        // editGold still holds "60" here, yet the budget becomes 80000, so a chosen level
        // overrides the typed gold.
        select(a, R.id.spinnerEL, "20");
        clickOpensList(a, R.id.btnLoot);
        check(80000);
        // A budget too large for a number is refused with a message instead of a crash.
        ((EditText) a.findViewById(R.id.editGold)).setText("99999999999");
        // The spinner still shows "20", so the gold field is validated even when a level sets the
        // budget. 99999999999 is above int's maximum of 2147483647.
        a.findViewById(R.id.btnLoot).performClick();
        // Null means the click started no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Fill in a valid amount of gold!", ShadowToast.getTextOfLatestToast());
    }

    private static void check(int budget) {
        assertFalse(ItemContent.ITEMS.isEmpty());
        int sum = 0, equipment = 0, scrolls = 0;
        for (ItemContent.Item item : ItemContent.ITEMS) {
            sum += counted(item);
            if (item.getItemType().equals("Equipment")) equipment++;
            // A magic item shows its own fields, none of the equipment's.
            else assertFalse(item.name, item.allitems.containsKey("family"));
            // Only a category exactly equal to "Scroll" is counted as a scroll. Scrolls match none
            // of counted()'s category words, so their cost comes from the price field.
            if ("Scroll".equals(item.allitems.get("category"))) scrolls++;
        }
        // The bound is strict: a total equal to the budget fails.
        assertTrue(sum + " of " + budget, sum < budget);
        assertTrue(equipment <= 3 && scrolls <= 3);
    }

    @Test
    public void bookmarkListsOpenTheStoredEntries() {
        // The stored preference values are comma-separated ids into the copied database. They are
        // written before the activity opens, and names() is compared as an ordered list, so "1,4"
        // must give Goblin and then Ogre.
        mPrefs.setStringPref(context, "Monsterlijst", "1,4");
        mPrefs.setStringPref(context, "Spelllijst", "2");
        mPrefs.setStringPref(context, "Itemlijst", "1,3");
        EncounterActivity a = open();
        clickOpensList(a, R.id.btnMonsterBookmarks);
        assertEquals(Arrays.asList("Goblin", "Ogre"), names());
        clickOpensList(a, R.id.btnSpellBookmarks);
        assertEquals(Arrays.asList("Fireball"), names());
        clickOpensList(a, R.id.btnItemBookmarks);
        assertEquals(Arrays.asList("Potion of Cure Light Wounds", "Ring of Protection +1"), names());
    }
}
