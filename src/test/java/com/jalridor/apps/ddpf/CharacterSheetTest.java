/*
 * Exercises the character sheet through Robolectric against a database copied fresh before each
 * test: the list's add button opens an empty sheet, the creation dialog fills and stores it, and
 * the tests then check the stored rows, the derived fields and what Back or Delete write. Most
 * tests either go through launch, list and sheet, or call storedCharacter, which writes a
 * character directly with MySQLiteHelper and opens its sheet at list position 0. Assertions read
 * the database through query, which returns several rows joined by "|".
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J14: the character list, a new character, its sheet, HP and delete. */
@RunWith(RobolectricTestRunner.class)
public class CharacterSheetTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh database copy, so counts such as "0 rows" and ids such as
        // the first character's hold.
        copyDatabase();
    }

    EditText field(CharacterSheetActivity sheet, int id) {
        return (EditText) sheet.findViewById(id);
    }

    @Test
    public void characterListNewCharacterAndBack() throws Exception {
        StartschermActivity start = launch();
        start.findViewById(R.id.btnCharacters).performClick();
        Intent listIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(1, listIntent.getIntExtra("addbtn", -1));
        // The list intent carries addbtn=1, which is what makes the add button appear for
        // characters.
        ActivityController<ItemListActivity> list = Robolectric.buildActivity(ItemListActivity.class, listIntent).setup();
        ListView rows = list.get().findViewById(android.R.id.list);
        assertEquals(0, rows.getAdapter().getCount());

        // The add button starts a new character: the dialog rolls it and the sheet stores it.
        list.get().findViewById(R.id.addbtn).performClick();
        Intent sheetIntent = shadowOf(list.get()).getNextStartedActivity();
        // An item_id of -1 marks a character that has never been saved.
        assertEquals(-1, sheetIntent.getIntExtra("item_id", 0));
        // Stopping the list mirrors it going into the background while the sheet is on top; it is
        // started again before its rows are read after Back.
        list.pause().stop();
        CharacterSheetActivity sheet = Robolectric.buildActivity(CharacterSheetActivity.class, sheetIntent).setup().get();
        createInDialog("Mira", "Fighter");
        // The list holds the new character once, with no placeholder row.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Mira", query("SELECT name FROM player_characters"));
        String id = query("SELECT id FROM player_characters");
        // The sheet's character object must carry the row id the dialog created, or later saves
        // would not hit that row.
        assertEquals(id, sheet.character.id);
        // Level 1 of a Fighter (id 1, d10) gets the whole hit die.
        assertEquals("Fighter|1|1|10", query("SELECT name||'|'||classid||'|'||level||'|'||hp FROM player_classes WHERE character=" + id));
        for (int score : new int[]{R.id.editSTRscore, R.id.editDEXscore, R.id.editCONscore, R.id.editINTscore, R.id.editWISscore, R.id.editCHAscore}) {
            int value = Integer.parseInt(field(sheet, score).getText().toString());
            // Each rolled score must fall between 3 and 18, whatever the roll.
            assertTrue(value >= 3 && value <= 18);
        }
        int con = Integer.parseInt(query("SELECT con_score FROM player_characters"));
        // Expected max HP is the d10 plus the CON modifier, rounded down: CON 9 gives 10 +
        // floorDiv(-1, 2) = 9, CON 15 gives 12.
        String hp = "" + (10 + Math.floorDiv(con - 10, 2));
        assertEquals(hp, query("SELECT hp FROM player_characters"));
        // A new character starts at full hit points.
        assertEquals(hp, field(sheet, R.id.editCURRENTHPscore).getText().toString());
        assertEquals(hp, query("SELECT currenthp FROM player_characters"));

        // Back saves the stored character without asking; the list reads the characters again.
        field(sheet, R.id.editnotes).setText("Left-handed");
        sheet.onBackPressed();
        assertTrue(sheet.isFinishing());
        assertEquals("Left-handed", query("SELECT notes FROM player_characters"));
        // Resuming makes the list reread the characters on another thread, so the row count is
        // polled instead of read at once.
        list.start().resume();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Mira", ((ItemContent.Item) rows.getAdapter().getItem(0)).name);

        // A row opens the sheet of that character by its position in the list.
        shadowOf(rows).performItemClick(0);
        Intent openIntent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(CharacterSheetActivity.class.getName(), openIntent.getComponent().getClassName());
        CharacterSheetActivity reopened = Robolectric.buildActivity(CharacterSheetActivity.class, openIntent).setup().get();
        assertEquals("Mira", field(reopened, R.id.editCharactername).getText().toString());
        assertEquals("Left-handed", field(reopened, R.id.editnotes).getText().toString());
    }

    @Test
    public void newCharactersArmourClassIsTenPlusDexModifier() throws Exception {
        ItemListActivity list = open(launch(), R.id.btnCharacters, ItemListActivity.class);
        // The scores are rolled: a few characters, so that DEX and WIS modifiers differ in one.
        for (String className : new String[]{"Fighter", "Wizard", "Cleric"}) {
            CharacterSheetActivity sheet = open(list, R.id.addbtn, CharacterSheetActivity.class);
            createInDialog("Ash", className);
            int dex = Integer.parseInt(field(sheet, R.id.editDEXmod).getText().toString());
            assertEquals("" + (10 + dex), field(sheet, R.id.editACscore).getText().toString());
        }
    }

    /**
     * Kept so that a test can recreate the sheet that storedCharacter opened.
     */
    ActivityController<CharacterSheetActivity> sheetController;

    /** A stored character with the given CON and class levels (hit points per level), opened on its sheet. */
    CharacterSheetActivity storedCharacter(String con, String currentHp, int... levelHp) {
        MySQLiteHelper helper = new MySQLiteHelper(context);
        // One Fighter class row per entry in levelHp, with levels 1, 2, 3 and the given hit
        // points.
        for (int i = 0; i < levelHp.length; i++) helper.saveClass(-1, "Fighter", "1", "" + (i + 1), "" + levelHp[i]);
        // The four values after currentHp become STR 9, DEX 10, CON and INT 15, as the modifier
        // assertions in abilityModifiersAndMaxHitPoints show.
        helper.AddOrUpdateCharacter(-1, "Brom", "", "", "", "", "", "", "", currentHp, "", "", "9", "10", con, "15", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        // The characters are reloaded so that item_id 0, a list position, points at Brom.
        helper.LoadCharacters();
        sheetController = Robolectric.buildActivity(CharacterSheetActivity.class,
                new Intent(context, CharacterSheetActivity.class).putExtra("item_id", 0)).setup();
        return sheetController.get();
    }

    @Test
    public void rotationKeepsTheShownCharacter() throws Exception {
        // A current HP of "5" is not the never-edited value "10", so it stays as stored.
        storedCharacter("12", "5", 8);
        // recreate tears the activity down and builds it again, as on rotation; the new instance
        // must still hold Brom so that Back saves that row and not a blank one.
        CharacterSheetActivity sheet = sheetController.recreate().get();
        assertEquals("Brom", sheet.character.name);
        field(sheet, R.id.editnotes).setText("Turned");
        sheet.onBackPressed();
        assertTrue(sheet.isFinishing());
        assertEquals("Brom|Turned", query("SELECT name||'|'||notes FROM player_characters"));
    }

    @Test
    public void abilityModifiersAndMaxHitPoints() throws Exception {
        CharacterSheetActivity sheet = storedCharacter("14", "10", 10, 6, 7);
        // The HP fields are filled by a delayed task, so the test waits for the current HP to
        // reach the maximum.
        waitFor(() -> field(sheet, R.id.editCURRENTHPscore).getText().toString().equals("29"));
        // floor((score - 10) / 2), signed: 9 -> -1, 10 -> 0, 15 -> +2.
        assertEquals("-1", field(sheet, R.id.editSTRmod).getText().toString());
        assertEquals("0", field(sheet, R.id.editDEXmod).getText().toString());
        assertEquals("+2", field(sheet, R.id.editINTmod).getText().toString());
        // Max HP = the levels' hit points + CON modifier per level: 23 + 2 * 3. A current HP of "10"
        // counts as never edited and follows the maximum.
        assertEquals("29", field(sheet, R.id.editHPscore).getText().toString());
        assertEquals("29", field(sheet, R.id.editCURRENTHPscore).getText().toString());
        SeekBar hp = sheet.findViewById(R.id.seekBarHP);
        assertEquals(29, hp.getMax());

        // A score field that loses focus updates its modifier; CON also the maximum, keeping an
        // edited current HP.
        hp.setProgress(12);
        // Moving the seek bar writes its progress into the current HP field.
        assertEquals("12", field(sheet, R.id.editCURRENTHPscore).getText().toString());
        field(sheet, R.id.editCONscore).setText("8");
        // Calling the focus listener with false stands in for the user leaving the CON field.
        field(sheet, R.id.editCONscore).getOnFocusChangeListener().onFocusChange(field(sheet, R.id.editCONscore), false);
        assertEquals("-1", field(sheet, R.id.editCONmod).getText().toString());
        // CON 8 gives -1 per level: 23 - 3 = 20, while the edited current HP of 12 is left as is.
        assertEquals("20", field(sheet, R.id.editHPscore).getText().toString());
        assertEquals("12", field(sheet, R.id.editCURRENTHPscore).getText().toString());

        // Refresh HP runs the delayed task, which reads the CON field again.
        field(sheet, R.id.editHPscore).setText("");
        // The maximum was cleared first, so a filled field can only come from the refresh task.
        sheet.findViewById(R.id.refreshHP).performClick();
        waitFor(() -> field(sheet, R.id.editHPscore).getText().length() > 0);
        assertEquals("20", field(sheet, R.id.editHPscore).getText().toString());
    }

    @Test
    public void deleteButtonAsksThenDeletes() throws Exception {
        CharacterSheetActivity sheet = storedCharacter("12", "5", 8);
        sheet.findViewById(R.id.buttonDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative cancels: the character must survive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Brom", query("SELECT name FROM player_characters"));
        sheet.findViewById(R.id.buttonDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Positive deletes the character and, per the next check, its class rows too, then closes
        // the sheet.
        assertEquals("", query("SELECT name FROM player_characters"));
        assertEquals("", query("SELECT hp FROM player_classes"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void neverSavedCharacterIsSavedOnlyWhenConfirmed() throws Exception {
        // Negative runs first: if Positive ran first, the stored "Quill" would still be there when
        // the Negative case checks for no rows.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            CharacterSheetActivity sheet = Robolectric.buildActivity(CharacterSheetActivity.class,
                    new Intent(context, CharacterSheetActivity.class).putExtra("item_id", -1)).setup().get();
            // Cancelling the creation dialog leaves a sheet that has never been stored, so Back
            // must ask.
            ShadowDialog.getLatestDialog().findViewById(R.id.ButtonFeedCancel).performClick();
            field(sheet, R.id.editCharactername).setText("Quill");
            sheet.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(context.getString(R.string.savechar), shadowOf(ask).getMessage().toString());
            ask.getButton(button).performClick();
            idle();
            assertTrue(sheet.isFinishing());
            // Only the positive answer writes the row; either answer closes the sheet.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "Quill" : "", query("SELECT name FROM player_characters"));
        }
    }
}
