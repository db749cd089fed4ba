/*
 * Tests the sub-sheets reached from a Fighter's sheet: skills, class levels, feats, spells, items
 * and attacks, each started from the intent the sheet's button fires. Each sub-sheet is driven
 * through its rows, remove buttons and picker dialogs, then paused or destroyed so that it writes
 * its rows, which are checked in the player_* tables for this character's id. Every test builds on
 * the new character made in setUp, and the sheet field is shared with open, which reads the next
 * intent the sheet started.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: the sub-sheets opened from the sheet keep their rows in the player_* tables. */
@RunWith(RobolectricTestRunner.class)
public class CharacterSubSheetsTest extends AppTestBase {
    /**
     * The sheet every sub-sheet is opened from; open reads its next started intent.
     */
    CharacterSheetActivity sheet;
    String id;

    @Before
    public void setUp() {
        sheet = newCharacter("Mira", "Fighter");
        // The stored row id, used to scope every query to this character.
        id = sheet.character.id;
    }

    /** Clicks a sheet button and starts the sub-sheet it asks for. */
    @SuppressWarnings("unchecked")
    ActivityController<AppCompatActivity> open(int button) throws Exception {
        sheet.findViewById(button).performClick();
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        // The class comes from the intent's component, so one helper starts any sub-sheet without
        // knowing its type.
        Class<AppCompatActivity> c = (Class<AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(c, intent).setup();
        // Lets the sub-sheet's startup work finish before its rows are read.
        idle();
        return controller;
    }

    static ViewGroup rows(ActivityController<AppCompatActivity> a, int id) {
        return a.get().findViewById(id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Presses the row's remove button and confirms. */
    static void remove(View row) {
        row.findViewById(R.id.buttonremove).performClick();
        // Remove asks first; the removal happens only on the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Checks the picker's entries (all of them with "Select all" where the picker has it) and presses OK. */
    static void pick(int... positions) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // No positions means "select all": the neutral button must check every entry and leave the
        // picker open for OK.
        if (positions.length == 0) {
            picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            assertTrue(picker.isShowing());
        }
        // Each position is a list entry to check before OK.
        for (int p : positions) shadowOf(picker.getListView()).performItemClick(p);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void skillsAndClassLevels() throws Exception {
        // The expected Acrobatics total rests on the rolled DEX score, e.g. 13 gives floorDiv(3,
        // 2) = 1.
        int dex = Math.floorDiv(Integer.parseInt(sheet.character.allitems.get("dex_score")) - 10, 2);
        ActivityController<AppCompatActivity> skills = open(R.id.buttonSkills);
        ViewGroup list = rows(skills, R.id.expandablelayout);
        // A new character gets 39 skill rows.
        assertEquals(39, list.getChildCount());
        View acrobatics = list.getChildAt(0);
        assertEquals("" + dex, text(acrobatics, R.id.TextTotal));
        // Total = ranks + ability modifier + misc.
        ((EditText) acrobatics.findViewById(R.id.EditRanks)).setText("3");
        ((EditText) acrobatics.findViewById(R.id.EditMisc)).setText("1");
        // Ranks 3 plus misc 1 plus the DEX modifier.
        assertEquals("" + (4 + dex), text(acrobatics, R.id.TextTotal));
        acrobatics.findViewById(R.id.buttonD20).performClick();
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Skill check: Acrobatics", shadowOf(check).getTitle().toString());
        // The message reads roll+bonus=total, so the split gives the roll first and the total
        // third.
        String[] roll = shadowOf(check).getMessage().toString().split("[+=]");
        assertEquals(Integer.parseInt(roll[0]) + 4 + dex, Integer.parseInt(roll[2].trim()));
        remove(list.getChildAt(1));
        // Destroying the sub-sheet stores its rows: 39 minus the removed one.
        skills.pause().stop().destroy();
        assertEquals("38", query("SELECT count(*) FROM player_skills WHERE character=" + id));
        // The ranks column holds ranks and misc joined by "-sepa-".
        assertEquals("3-sepa-1|" + (4 + dex), query("SELECT ranks||'|'||total FROM player_skills WHERE name='Acrobatics'"));
        assertEquals(38, rows(open(R.id.buttonSkills), R.id.expandablelayout).getChildCount());

        ActivityController<AppCompatActivity> classes = open(R.id.buttonClassLevel);
        ViewGroup levels = rows(classes, R.id.expandablelayout);
        assertEquals("Fighter", text(levels.getChildAt(0), R.id.editName));
        ((EditText) classes.get().findViewById(R.id.editClass)).setText("Wiz");
        classes.get().findViewById(R.id.buttonAddSpell).performClick();
        // The picker lists the classes matching "Wiz"; its first entry is taken.
        pick(0);
        View second = levels.getChildAt(1);
        // Wizard has class id 2 and becomes level 2 after the Fighter level.
        assertEquals("Wizard|2|2", text(second, R.id.editName) + "|" + text(second, R.id.editID) + "|" + text(second, R.id.textViewLevel));
        int hitDie = Integer.parseInt(text(second, R.id.editNumber));
        // The new level's hit points are rolled, here from 1 to 6.
        assertTrue(hitDie >= 1 && hitDie <= 6);
        // Only the last level can go.
        levels.getChildAt(0).findViewById(R.id.buttonremove).performClick();
        assertEquals("WARNING: You can only delete the last level added.", ShadowToast.getTextOfLatestToast());
        // The last level may go, leaving only the Fighter level.
        remove(second);
        assertEquals(1, levels.getChildCount());
        classes.pause().stop().destroy();
        assertEquals("Fighter|1|10", query("SELECT name||'|'||level||'|'||hp FROM player_classes WHERE character=" + id));
    }

    @Test
    public void upAfterRotationSavesAndFinishes() throws Exception {
        for (int button : new int[]{R.id.buttonSkills, R.id.buttonSpells, R.id.buttonItems}) {
            // Recreated first, so the Up button must work on the rebuilt activity.
            ActivityController<AppCompatActivity> sub = open(button).recreate();
            if (button == R.id.buttonItems) {
                ((EditText) sub.get().findViewById(R.id.editCustomItem)).setText("Rope");
                sub.get().findViewById(R.id.buttonAddCustomItem).performClick();
            }
            // Home is the Up button; it must save and close.
            shadowOf(sub.get()).clickMenuItem(android.R.id.home);
            assertTrue(sub.get().isFinishing());
        }
        // The item added after the rotation was saved by Up.
        assertEquals("Rope", query("SELECT name FROM player_items WHERE character=" + id));
    }

    @Test
    public void featsSpellsItemsAndAttacks() throws Exception {
        ActivityController<AppCompatActivity> feats = open(R.id.buttonFeats);
        for (String feat : new String[]{"Power Attack", "Dodge"}) {
            ((EditText) feats.get().findViewById(R.id.autoCompleteTextView1)).setText(feat);
            feats.get().findViewById(R.id.buttonAddFeat).performClick();
        }
        ViewGroup featRows = rows(feats, R.id.expandablelayout);
        // A feat picked by name gets its description filled in.
        assertFalse(text(featRows.getChildAt(1), R.id.textViewDesc).isEmpty());
        remove(featRows.getChildAt(0));
        feats.pause().stop().destroy();
        // Only Dodge remains after the first feat is removed.
        assertEquals("Dodge", query("SELECT name FROM player_feats WHERE character=" + id));

        ActivityController<AppCompatActivity> spells = open(R.id.buttonSpells);
        ((Spinner) spells.get().findViewById(R.id.SpinnerLevel)).setSelection(1);  // Wizard
        ((Spinner) spells.get().findViewById(R.id.SpinnerLevelNumber)).setSelection(1);  // level 1
        spells.get().findViewById(R.id.buttonAddSpell).performClick();
        // Every listed level-1 Wizard spell is taken through "Select all".
        pick();
        ViewGroup spellRows = rows(spells, R.id.expandablelayout);
        assertEquals("Spells level 1", text(spellRows.getChildAt(0), R.id.editName));
        // A heading row plus four spells.
        assertEquals(5, spellRows.getChildCount());
        assertEquals("Summon Monster I", text(spellRows.getChildAt(1), R.id.testName));
        remove(spellRows.getChildAt(1));
        spells.pause().stop().destroy();
        assertEquals("Mage Armor-sepa-0-sepa-1|Magic Missile-sepa-0-sepa-1|Shield-sepa-0-sepa-1",
                query("SELECT name FROM player_spells WHERE character=" + id + " ORDER BY name"));
        // Reopened: the heading plus the three stored spells.
        assertEquals(4, rows(open(R.id.buttonSpells), R.id.expandablelayout).getChildCount());

        ActivityController<AppCompatActivity> items = open(R.id.buttonItems);
        ((EditText) items.get().findViewById(R.id.editNameSpell)).setText("Potion");
        items.get().findViewById(R.id.buttonAddSpell).performClick();
        // The second entry of the "Potion" search is taken.
        pick(1);
        ((EditText) items.get().findViewById(R.id.editCustomItem)).setText("Rope");
        items.get().findViewById(R.id.buttonAddCustomItem).performClick();
        items.pause().stop().destroy();
        // A custom item is stored with item id -1; both have amount 1.
        assertEquals("Potion of Cure Light Wounds, Potion|1|1,Rope|-1|1",
                query("SELECT group_concat(name||'|'||itemid||'|'||amount) FROM player_items WHERE character=" + id));

        ActivityController<AppCompatActivity> attack = open(R.id.buttonAttack);
        View addWeapon = attack.get().findViewById(R.id.buttonAddWeapon);
        addWeapon.performClick();
        addWeapon.performClick();
        attack.get().findViewById(R.id.buttonAddArmour).performClick();
        ViewGroup weapons = rows(attack, R.id.expandablelayout);
        ((EditText) weapons.getChildAt(1).findViewById(R.id.nameweapon)).setText("Longsword");
        ((EditText) weapons.getChildAt(1).findViewById(R.id.Editattackbonus)).setText("+5");
        ((EditText) rows(attack, R.id.expandablelayout2).getChildAt(0).findViewById(R.id.name)).setText("Chain Shirt");
        // The first weapon row, left blank, is removed, so only Longsword stays.
        remove(weapons.getChildAt(0));
        ((EditText) attack.get().findViewById(R.id.editBaseAttack)).setText("+1");
        // Pausing alone is enough for the attack sheet to write its rows.
        attack.pause();
        // Longsword is stored with equip type 1 and Chain Shirt with type 2 and no attack value.
        assertEquals("1|Longsword|+5|2|Chain Shirt|", query("SELECT group_concat(equiptype||'|'||name||'|'||attack, '|') FROM player_equip WHERE character=" + id));
        // The base attack is written into the sheet's own character values as well.
        assertEquals("+1", sheet.character.allitems.get("bab"));
    }
}
