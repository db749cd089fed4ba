/*
 * Exercises the DM tools against the database: house rules opened from the start screen, and
 * notes, goods, locations and stories opened from the DM screen. Each list is built by hand from
 * the intent the previous screen fired, and each list kind carries its own 'addbtn' value. After
 * every dialog submit or confirmation, the test calls idle() before counting rows again. Changes
 * are checked both in the rows shown and through SQL on the rules, equipment, location and story
 * tables. row() matches visible rows to ItemContent.ITEMS by position, and ready() makes
 * RichEditor evaluate its commands.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import jp.wasabeef.richeditor.RichEditor;

/** J19: the DM screen's notes pad and its stories, house rules, locations and goods lists. */
@RunWith(RobolectricTestRunner.class)
public class DmScreenTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the fixed counts asserted below depend on the database state it
        // leaves.
        copyDatabase();
    }

    /**
     * Only existing child views are searched. A ListView has children for visible rows only, and
     * child i shows item getFirstVisiblePosition() + i, so a name scrolled out of view ends in the
     * AssertionError.
     */
    private static View row(ItemListActivity list, String name) {
        ListView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (ItemContent.ITEMS.get(rows.getFirstVisiblePosition() + i).name.equals(name)) return rows.getChildAt(i);
        throw new AssertionError(name + " not listed");
    }

    /**
     * Building from the exact intent the previous screen started lets its extras, such as
     * 'addbtn', reach the list activity. idle() runs before any caller counts rows.
     */
    private static ItemListActivity openList(Intent started) {
        assertEquals(ItemListActivity.class.getName(), started.getComponent().getClassName());
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, started).setup().get();
        idle();
        return list;
    }

    /** RichEditor runs its commands once its page has loaded; the shadow WebView loads nothing. */
    private static ShadowWebView ready(RichEditor editor) {
        // onPageFinished is called by hand with the editor page's asset URL. The returned shadow
        // then records the JavaScript that each later editor command evaluates.
        ShadowWebView web = shadowOf(editor);
        web.getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        return web;
    }

    @Test
    public void houseRulesFromTheStartScreenAreAddedEditedWithLinksAndDeleted() {
        StartschermActivity start = launch();
        start.findViewById(R.id.btnHouseRules).performClick();
        Intent started = shadowOf(start).getNextStartedActivity();
        // The start screen passes 2 as 'addbtn'. The goods list below reads back -1, the default
        // given in this call.
        assertEquals(2, started.getIntExtra("addbtn", -1));
        ItemListActivity list = openList(started);
        assertEquals(3, rows(list).getAdapter().getCount());
        assertEquals("HouseRule", ItemContent.ITEMS.get(0).getItemType());

        // Add: the list's add button opens an empty house-rule editor.
        list.findViewById(R.id.addbtn).performClick();
        // The add dialog is the latest dialog, and its rich editor starts with the house-rule
        // template text.
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("Add House Rule", ((TextView) add.findViewById(R.id.titleText)).getText().toString());
        RichEditor text = add.findViewById(R.id.editnotes);
        assertEquals("Your house rule here.<br/><br/>", text.getHtml());
        ((EditText) add.findViewById(R.id.editname)).setText("Hero Points");
        text.setHtml("<p>One reroll per session.</p>");
        // Submitting stores the name with reference 'User' and the editor HTML as full_text. After
        // idle() the list shows the fourth row.
        add.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("User|<p>One reroll per session.</p>", query("SELECT reference||'|'||full_text FROM rules WHERE name='Hero Points'"));
        idle();
        assertEquals(4, rows(list).getAdapter().getCount());

        // Edit: the rich-text dialog opens filled in; heading and link buttons reach the editor.
        row(list, "Attack Roll").findViewById(R.id.buttonedit).performClick();
        // Editing reuses the add dialog's title, with the name field filled from the chosen row.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Add House Rule", ((TextView) edit.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Attack Roll", ((EditText) edit.findViewById(R.id.editname)).getText().toString());
        RichEditor editor = edit.findViewById(R.id.editnotes);
        // ready must come before the toolbar clicks, or the heading and link commands would not
        // show up as evaluated JavaScript.
        ShadowWebView web = ready(editor);
        edit.findViewById(R.id.action_heading2).performClick();
        assertEquals("javascript:RE.setHeading('2');", web.getLastEvaluatedJavascript());
        edit.findViewById(R.id.action_insert_link).performClick();
        Dialog link = ShadowDialog.getLatestDialog();
        ((Spinner) link.findViewById(R.id.linktypespinner)).setSelection(3); // "spell"
        ((EditText) link.findViewById(R.id.editlinktext)).setText("Fireball");
        link.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("javascript:RE.insertLink('http://spell.com/Fireball', 'Fireball');", web.getLastEvaluatedJavascript());

        editor.setHtml("<p>A natural 20 always hits.</p>");
        ((EditText) edit.findViewById(R.id.editname)).setText("Attack Roll (house)");
        // After saving under a new name, no row remains under the old name and the row count stays
        // at four. The edit therefore changed the existing rule rather than adding one.
        edit.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("", query("SELECT id FROM rules WHERE name='Attack Roll'"));
        assertEquals("User|<p>A natural 20 always hits.</p>",
                query("SELECT reference||'|'||full_text FROM rules WHERE name='Attack Roll (house)'"));
        idle();
        assertEquals(4, rows(list).getAdapter().getCount());

        // Delete after confirmation.
        row(list, "Saving Throws").findViewById(R.id.buttonremove).performClick();
        // The remove button only asks; the delete happens on the positive button, after which the
        // count drops back to three.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", query("SELECT id FROM rules WHERE name='Saving Throws'"));
        assertEquals(3, rows(list).getAdapter().getCount());
    }

    private DMschermActivity openDmScreen() {
        return open(launch(), R.id.btnDM, DMschermActivity.class);
    }

    @Test
    public void notesAreKeptBetweenVisitsAndGoodsAreListed() {
        // A DM screen built on its own is taken through pause, stop and destroy. The notes typed
        // in it must reappear in a second DM screen opened from the start screen.
        ActivityController<DMschermActivity> visit = Robolectric.buildActivity(DMschermActivity.class).setup();
        ((EditText) visit.get().findViewById(R.id.editNotes)).setText("Goblins owe the party 40 gp.");
        visit.pause().stop().destroy();
        DMschermActivity dm = openDmScreen();
        assertEquals("Goblins owe the party 40 gp.", ((EditText) dm.findViewById(R.id.editNotes)).getText().toString());

        dm.findViewById(R.id.ButtonGoods).performClick();
        Intent started = shadowOf(dm).getNextStartedActivity();
        // The goods list gets -1 for 'addbtn', and its add button is hidden.
        assertEquals(-1, started.getIntExtra("addbtn", -1));
        ItemListActivity list = openList(started);
        // The goods list shows one row per equipment row. The count is compared as text because
        // query returns a string.
        assertEquals(query("SELECT count(*) FROM equipment"), String.valueOf(rows(list).getAdapter().getCount()));
        assertEquals("Goods", ItemContent.ITEMS.get(0).getItemType());
        assertEquals(View.GONE, list.findViewById(R.id.addbtn).getVisibility());
    }

    @Test
    public void locationsAndStoriesAreAddedEditedAndDeleted() {
        DMschermActivity dm = openDmScreen();
        dm.findViewById(R.id.Locations).performClick();
        Intent started = shadowOf(dm).getNextStartedActivity();
        // Locations use 0 for 'addbtn' and start with three rows.
        assertEquals(0, started.getIntExtra("addbtn", -1));
        ItemListActivity list = openList(started);
        assertEquals(3, rows(list).getAdapter().getCount());

        list.findViewById(R.id.addbtn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editname)).setText("Riverside Mill");
        ((EditText) add.findViewById(R.id.editpopulation)).setText("12");
        // A location given only a name and a population is saved with category City and reference
        // User.
        add.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("City|12|User", query("SELECT category||'|'||population||'|'||reference FROM location WHERE name='Riverside Mill'"));
        idle();
        assertEquals(4, rows(list).getAdapter().getCount());

        row(list, "Millbrook (example)").findViewById(R.id.buttonedit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        Spinner category = edit.findViewById(R.id.LocationCategory);
        // The edit dialog opens with the stored category selected and the stored population text.
        assertEquals("Village", category.getSelectedItem());
        assertEquals("320, Humans 80%, Halflings 15%, Others 5%.", ((EditText) edit.findViewById(R.id.editpopulation)).getText().toString());
        // Choosing position 6 without animation and then idling makes the nature fields visible.
        // Saving afterwards stores category Nature and alignment NG.
        category.setSelection(6, false); // "Nature"
        idle();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.nature).getVisibility());
        ((EditText) edit.findViewById(R.id.editname)).setText("Millbrook Woods");
        ((EditText) edit.findViewById(R.id.editnotes)).setText("Old oaks.\nWolves.");
        edit.findViewById(R.id.ButtonSubmit).performClick();
        assertEquals("", query("SELECT id FROM location WHERE name='Millbrook (example)'"));
        // substr from the first '<br/><b>Desc' keeps only the description part of full_text. The
        // two typed lines appear there joined by <br/>.
        assertEquals("Nature|NG|<br/><b>Description</b><br/>Old oaks.<br/>Wolves.",
                query("SELECT category||'|'||alignment||'|'||substr(full_text, instr(full_text, '<br/><b>Desc')) FROM location WHERE name='Millbrook Woods'"));
        idle();
        assertEquals(4, rows(list).getAdapter().getCount());
        // The remove button asks for confirmation, and only the positive button deletes the
        // location.
        row(list, "Greyhold Keep (example)").findViewById(R.id.buttonremove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", query("SELECT id FROM location WHERE name='Greyhold Keep (example)'"));

        // Stories use 3 for 'addbtn', and their add dialog carries the campaign-notes title.
        dm.findViewById(R.id.Stories).performClick();
        started = shadowOf(dm).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("addbtn", -1));
        list = openList(started);
        list.findViewById(R.id.addbtn).performClick();
        add = ShadowDialog.getLatestDialog();
        assertEquals("Add Campaign Notes", ((TextView) add.findViewById(R.id.titleText)).getText().toString());
        ((EditText) add.findViewById(R.id.editname)).setText("Session 3");
        add.findViewById(R.id.ButtonSubmit).performClick();
        // A story saved with only a name keeps the template text as its full_text.
        assertEquals("Your campaign notes here.<br/><br/>", query("SELECT full_text FROM story WHERE name='Session 3'"));
        idle();
        row(list, "Session 2 (example)").findViewById(R.id.buttonedit).performClick();
        edit = ShadowDialog.getLatestDialog();
        assertEquals("Add Campaign Notes", ((TextView) edit.findViewById(R.id.titleText)).getText().toString());
        ((RichEditor) edit.findViewById(R.id.editnotes)).setHtml("<p>The crypt is cleared.</p>");
        edit.findViewById(R.id.ButtonSubmit).performClick();
        // Editing a story keeps its name and replaces its full_text with the editor's HTML.
        assertEquals("<p>The crypt is cleared.</p>", query("SELECT full_text FROM story WHERE name='Session 2 (example)'"));
        row(list, "Session 1 (example)").findViewById(R.id.buttonremove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // One story was added and one removed, which leaves two.
        assertEquals("2", query("SELECT count(*) FROM story"));
    }
}
