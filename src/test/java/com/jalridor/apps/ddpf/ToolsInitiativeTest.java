/*
 * Robolectric tests for InitiativeTracker, driven through its add and edit dialogs, its row
 * buttons and its menu. Rows are sorted by roll plus modifier, highest first; a tie goes to the
 * higher modifier, then to the earlier entry. The current turn is held in the "selecteditem"
 * preference. The list is kept across visits, which the tests check by opening a fresh tracker and
 * reading its adapter. Characters come from the database's character table and are added with a
 * rolled initiative.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J21 initiative tracker. */
@RunWith(RobolectricTestRunner.class)
public class ToolsInitiativeTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        copyDatabase();
    }

    /**
     * Each call builds a new tracker instance. The tests use it to check what survives a later
     * visit.
     */
    private static InitiativeTracker open() {
        InitiativeTracker t = Robolectric.buildActivity(InitiativeTracker.class).setup().get();
        idle();
        return t;
    }

    /**
     * The add and edit dialogs share these field ids, so one helper fills either dialog before
     * submitting.
     */
    private static void fill(Dialog d, String ini, String mod, String hp) {
        ((EditText) d.findViewById(R.id.editTextINI)).setText(ini);
        ((EditText) d.findViewById(R.id.editTextINImod)).setText(mod);
        ((EditText) d.findViewById(R.id.editTextHP)).setText(hp);
        d.findViewById(R.id.ButtonSubmit).performClick();
    }

    /** Adds a monster the way a user does: pick its name from the list, fill in, submit. */
    private static void addMonster(InitiativeTracker t, String name, String ini, String mod, String hp) {
        t.findViewById(R.id.addbtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        AutoCompleteTextView field = d.findViewById(R.id.editTextName);
        field.setText(name);
        // Setting the text does not select a suggestion. Calling the listener with position 0
        // stands for tapping the first match, which is what gives the row its monster id for the
        // info button.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        fill(d, ini, mod, hp);
    }

    private static View row(InitiativeTracker t, int i) {
        ListView list = t.findViewById(R.id.list);
        // No view is passed for reuse, so each call builds a fresh row from the adapter's current
        // data. A row fetched earlier does not reflect later changes.
        return t.adapter.getView(i, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditTurnRemoveAndKeepBetweenVisits() {
        InitiativeTracker t = dmTool(R.id.btnInitiative, InitiativeTracker.class);
        // Roll fills the field with a d20.
        t.findViewById(R.id.addbtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.buttonRoll).performClick();
        int rolled = Integer.parseInt(((EditText) d.findViewById(R.id.editTextINI)).getText().toString());
        assertTrue(rolled >= 1 && rolled <= 20);
        // Cancelling after a roll must add nothing.
        d.findViewById(R.id.ButtonFeedCancel).performClick();
        assertEquals(0, t.adapter.getCount());

        addMonster(t, "Goblin", "12", "1", "5");
        // Goblin totals 12+1=13 and Orc totals 10+3=13. Orc's higher modifier puts it first, and
        // the row shows the total, not the roll of 10.
        addMonster(t, "Orc", "10", "3", "6");
        // Both total 13: the higher modifier goes first.
        assertEquals("Orc", text(row(t, 0), R.id.textViewName));
        assertEquals("13", text(row(t, 0), R.id.textViewINI));
        assertEquals("6", text(row(t, 0), R.id.textViewHP));
        // A monster found by name keeps its id for the info button; the id comes from the database.
        assertEquals(new MySQLiteHelper(context).loadMonsterByName("Goblin"), row(t, 1).findViewById(R.id.buttonOpen).getTag());
        assertEquals(View.VISIBLE, row(t, 1).findViewById(R.id.buttonOpen).getVisibility());
        row(t, 1).findViewById(R.id.buttonOpen).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog has no submit button, which tells it apart from the edit dialog.
        assertTrue(info.isShowing() && info.findViewById(R.id.ButtonSubmit) == null);
        info.dismiss();

        t.findViewById(R.id.buttonNext).performClick();
        // With two rows, next moves the turn from 0 to 1 and then wraps back to 0; prev from 0
        // wraps to the last row, 1.
        assertEquals(1, mPrefs.getIntPref(context, "selecteditem", -1));
        t.findViewById(R.id.buttonNext).performClick();
        assertEquals(0, mPrefs.getIntPref(context, "selecteditem", -1));
        t.findViewById(R.id.buttonPrev).performClick();
        assertEquals(1, mPrefs.getIntPref(context, "selecteditem", -1));

        // Edit the goblin: a better roll moves it to the top.
        row(t, 1).findViewById(R.id.buttonEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Goblin", ((EditText) edit.findViewById(R.id.editTextName)).getText().toString());
        assertEquals("12", ((EditText) edit.findViewById(R.id.editTextINI)).getText().toString());
        // The new roll of 18 plus modifier 1 gives 19, which beats Orc's 13. The edited HP of 4
        // replaces the old 5.
        fill(edit, "18", "1", "4");
        assertEquals("Goblin", text(row(t, 0), R.id.textViewName));
        assertEquals("19", text(row(t, 0), R.id.textViewINI));
        assertEquals("4", text(row(t, 0), R.id.textViewHP));

        // The list comes back on the next visit.
        InitiativeTracker again = open();
        assertEquals(2, again.adapter.getCount());
        assertEquals("Goblin", text(row(again, 0), R.id.textViewName));
        assertEquals("Orc", text(row(again, 1), R.id.textViewName));

        row(again, 0).findViewById(R.id.buttonremove).performClick();
        assertEquals(1, again.adapter.getCount());
        // A further fresh tracker also has one row, so the removal was saved, not just shown.
        assertEquals(1, open().adapter.getCount());

        // Equal in total and modifier: the one added later goes after.
        addMonster(again, "Owlbear", "10", "3", "52");
        assertEquals("Orc", text(row(again, 0), R.id.textViewName));
        assertEquals("Owlbear", text(row(again, 1), R.id.textViewName));
    }

    @Test
    public void addCharactersWithSelectAllThenReset() {
        MySQLiteHelper helper = new MySQLiteHelper(context);
        helper.createCharacterTable(true);
        for (String[] c : new String[][]{{"Aria", "14", "3"}, {"Bram", "20", "-1"}}) {
            // Going by the asserts below, the ninth argument becomes the character's hp and the
            // twelfth its initiative modifier. Bram's -1 checks that a negative modifier is kept.
            helper.AddOrUpdateCharacter(-1, c[0], null, null, null, null, null, null, c[1], null, null, c[2], null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }

        InitiativeTracker t = open();
        shadowOf(t).clickMenuItem(R.id.addCharacter);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = d.getListView();
        assertEquals(2, choices.getCount());
        // "Select all" checks both and keeps the dialog open; a second press clears them; a third checks again.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(d.isShowing());
        assertTrue(choices.isItemChecked(0) && choices.isItemChecked(1));
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertFalse(choices.isItemChecked(0) || choices.isItemChecked(1));
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(2, t.adapter.getCount());
        for (int i = 0; i < 2; i++) {
            initiative c = t.adapter.getItem(i);
            // A character has no monster id (-1), so its info button is INVISIBLE rather than
            // shown.
            assertEquals(-1, c.monsterId);
            assertEquals(c.name.equals("Aria") ? 14 : 20, c.hp);
            assertEquals(c.name.equals("Aria") ? 3 : -1, c.modifier);
            // Initiative for characters is rolled as a d20, so only the range can be asserted.
            assertTrue(c.initiativeValue >= 1 && c.initiativeValue <= 20);
            assertEquals(View.INVISIBLE, row(t, i).findViewById(R.id.buttonOpen).getVisibility());
        }
        initiative a = t.adapter.getItem(0), b = t.adapter.getItem(1);
        // Rolls are random, so only the descending order of the totals is asserted; equal totals
        // are allowed.
        assertTrue(a.initiativeValue + a.modifier >= b.initiativeValue + b.modifier);

        shadowOf(t).clickMenuItem(R.id.reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, t.adapter.getCount());
        // The reset must also be saved: a fresh tracker starts empty.
        assertEquals(0, open().adapter.getCount());
    }
}
