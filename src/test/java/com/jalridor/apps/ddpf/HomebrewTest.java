/*
 * Covers the homebrew editor, reached both from the custom entries screen of the DM tools and from
 * the edit button of an entry's detail. newEntry and addEntry create entries through the editor,
 * and customEntry and editGivenSpell reopen them. Results are checked through SQL on the spell,
 * monster and equipment tables, through toasts and dialogs, and through the 'TOEDIT' preferences
 * that hand an entry from its detail to the editor. Saving has three branches: an empty name
 * writes nothing, a user entry is updated in place, and a given entry asks whether to add a user
 * copy or overwrite it.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** J20: the homebrew editor, its save branches, and the export of all custom entries. */
@RunWith(RobolectricTestRunner.class)
public class HomebrewTest extends AppTestBase {

    /**
     * Opens custom entries and then the editor through its add button, picks the table in the
     * spinner and sets the name. Nothing is saved until btnAdd is clicked.
     */
    private HomebrewSchermActivity newEntry(String type, String name) {
        HomebrewSchermActivity a = open(dmTool(R.id.ButtonHomebrew, CustomEntryschermActivity.class), R.id.btnAdd, HomebrewSchermActivity.class);
        select(a, R.id.spinnertable, type);
        ((EditText) a.findViewById(R.id.editName)).setText(name);
        return a;
    }

    /**
     * Saves an entry whose text is '<p>old</p>'. Later steps replace that text to see where the
     * change lands.
     */
    private void addEntry(String type, String name) {
        HomebrewSchermActivity a = newEntry(type, name);
        a.fullTextEditor.setHtml("<p>old</p>");
        a.findViewById(R.id.btnAdd).performClick();
    }

    /** A user's entry opened from the custom entries screen's list. */
    private ItemDetailActivity customEntry(String name) {
        // The custom entries screen's edit button opens the list of user entries, and detail opens
        // the named one from it.
        return detail(open(dmTool(R.id.ButtonHomebrew, CustomEntryschermActivity.class), R.id.btnEdit, ItemListActivity.class), name);
    }

    private HomebrewSchermActivity editGivenSpell(String name) {
        // A spell whose reference is not User is reached through the spell search, its detail and
        // the detail's edit button.
        return open(detail(resultList(R.id.btnSpells, SearchSpellSchermActivity.class, R.id.btnSpells), name), R.id.editButton, HomebrewSchermActivity.class);
    }

    @Test
    public void customEntriesScreenOpensEditorThatSavesANewSpell() {
        HomebrewSchermActivity a = newEntry("spell", "Frost Lance");
        // The spell fields show, the monster ones hide, and the spell template replaces the text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.spellSchool).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.shortDesc).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.monsterCH).getVisibility());
        // spellTemplate is read from the activity itself, so the check follows whatever template
        // it holds.
        assertEquals(a.spellTemplate, a.fullTextEditor.getHtml());

        ((EditText) a.findViewById(R.id.editSpellLevel)).setText("Wizard 2");
        ((EditText) a.findViewById(R.id.editShortDesc)).setText("A spear of ice.");
        a.fullTextEditor.setHtml("<p>A spear of ice strikes one foe.</p>");
        // The new spell is stored with reference User and the typed fields, and the name field is
        // then cleared for the next entry.
        a.findViewById(R.id.btnAdd).performClick();

        assertEquals("spell added to the database.", ShadowToast.getTextOfLatestToast());
        assertEquals("User|Wizard 2|A spear of ice.|<p>A spear of ice strikes one foe.</p>",
                query("SELECT reference||'|'||level||'|'||short_description||'|'||full_text FROM spell WHERE name=?", "Frost Lance"));
        assertEquals("", ((EditText) a.findViewById(R.id.editName)).getText().toString());
    }

    @Test
    public void saveBranches() {
        String spells = "SELECT count(*) FROM spell";

        // Empty name: nothing is written.
        HomebrewSchermActivity a = newEntry("spell", "");
        // The count is taken as text; an equal string after the click means no row was written.
        String before = query(spells);
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("Fill in a name!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, query(spells));

        // A user entry is saved in place, without asking.
        addEntry("spell", "Ember");
        String emberId = query("SELECT id FROM spell WHERE name='Ember'");
        // Reopening Ember from the custom list leads to its editor with the name filled in.
        a = open(customEntry("Ember"), R.id.editButton, HomebrewSchermActivity.class);
        assertEquals("Ember", ((EditText) a.findViewById(R.id.editName)).getText().toString());
        a.fullTextEditor.setHtml("<p>new</p>");
        // The latest dialog is noted before saving. A question would replace it, so finding the
        // same dialog afterwards shows that nothing was asked.
        Dialog shown = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btnAdd).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals("<p>new</p>", query("SELECT full_text FROM spell WHERE id=?", emberId));
        // The only extra spell is the Ember added above, so the edit updated that row instead of
        // inserting a new one.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(query(spells)));

        // A given entry asks: "New" adds a user copy and closes the editor ...
        String fireball = query("SELECT id FROM spell WHERE name='Fireball'");
        a = editGivenSpell("Fireball");
        a.fullTextEditor.setHtml("<p>my fireball</p>");
        a.findViewById(R.id.btnAdd).performClick();
        // A given spell makes the save ask in an AlertDialog, and its negative button is the 'New'
        // choice.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(shown, ask);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The given row keeps reference 'Sample', a second Fireball row holds the new text under
        // User, and the editor finishes.
        assertEquals("Sample", query("SELECT reference FROM spell WHERE id=?", fireball));
        assertEquals("<p>my fireball</p>", query("SELECT full_text FROM spell WHERE name='Fireball' AND reference='User'"));
        assertTrue(a.isFinishing());

        // ... "Overwrite" replaces the given entry itself.
        String missile = query("SELECT id FROM spell WHERE name='Magic Missile'");
        a = editGivenSpell("Magic Missile");
        a.fullTextEditor.setHtml("<p>my missile</p>");
        a.findViewById(R.id.btnAdd).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button overwrites: the same id now has reference User and the new text, and
        // no second Magic Missile exists.
        assertEquals("User|<p>my missile</p>", query("SELECT reference||'|'||full_text FROM spell WHERE id=?", missile));
        assertEquals("1", query("SELECT count(*) FROM spell WHERE name='Magic Missile'"));
    }

    @Test
    public void givenEquipmentShowsItsTextOnceInTheEditor() {
        // The Backpack row's reference is changed directly in the database file before the
        // equipment list is opened.
        SearchItemSchermActivity items = open(launch(), R.id.btnItems, SearchItemSchermActivity.class);
        // An entry from the SRD 5 gets no conversion notice before its text.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("dnd35.sandg").getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE equipment SET reference='SRD 5.1' WHERE name='Backpack'");
        db.close();
        HomebrewSchermActivity a = open(detail(open(items, R.id.btnEquipment, ItemListActivity.class), "Backpack"), R.id.editButton, HomebrewSchermActivity.class);
        String html = a.fullTextEditor.getHtml();
        // The text must be followed by '</br><b>', where the next section begins. An equal first
        // and last index means the text appears once.
        assertTrue(html, html.contains("<p>Holds about 1 cubic foot of gear.</p></br><b>"));
        assertEquals(html, html.indexOf("Holds about"), html.lastIndexOf("Holds about"));
    }

    @Test
    public void customEntryIsEditedAndDeletedFromItsDetail() throws Exception {
        // A monster with CH 5 is saved, and its id is kept for the checks after editing and
        // deleting.
        HomebrewSchermActivity a = newEntry("monster", "Bog Hag");
        ((EditText) a.findViewById(R.id.editMonsterCH)).setText("5");
        a.findViewById(R.id.btnAdd).performClick();
        String id = query("SELECT id FROM monster WHERE name='Bog Hag'");

        // In the custom entries list each entry shows its own fields only: the story's none of the monster's.
        addEntry("feat", "Quick Draw Plus");
        open(dmTool(R.id.ButtonHomebrew, CustomEntryschermActivity.class), R.id.btnEdit, ItemListActivity.class);
        // ITEMS and names() share indexes, so indexOf finds the allitems of each named entry.
        assertEquals("[reference]", ItemContent.ITEMS.get(names().indexOf("Session 1 (example)")).allitems.keySet().toString());
        assertEquals("5", ItemContent.ITEMS.get(names().indexOf("Bog Hag")).allitems.get("ch"));
        assertFalse(ItemContent.ITEMS.get(names().indexOf("Bog Hag")).allitems.containsKey("prerequisites"));

        ItemDetailActivity detail = customEntry("Bog Hag");
        // Every button of the detail has room on the screen.
        for (int button : new int[]{R.id.shareButton, R.id.bookmarkButton, R.id.editButton, R.id.deleteButton, R.id.imageSearchButton})
            assertTrue(detail.findViewById(button).getWidth() > 0);
        // The edit button stores the entry's id and type under 'TOEDIT' and 'TOEDITTYPE', finishes
        // the detail and the list behind it, and starts the editor.
        detail.findViewById(R.id.editButton).performClick();
        assertEquals(id, mPrefs.getStringPref(context, "TOEDIT", ""));
        assertEquals("Monster", mPrefs.getStringPref(context, "TOEDITTYPE", ""));
        assertTrue(detail.isFinishing() && ItemListActivity.spellListActivity.isFinishing());
        HomebrewSchermActivity editor = next(detail, HomebrewSchermActivity.class);
        assertEquals("Bog Hag", ((EditText) editor.findViewById(R.id.editName)).getText().toString());
        // The entry was read and its database closed again.
        Field read = MySQLiteHelper.class.getDeclaredField("myDatabase");
        read.setAccessible(true);
        assertFalse(((SQLiteDatabase) read.get(editor.dbHelper)).isOpen());
        assertEquals("5", ((EditText) editor.findViewById(R.id.editMonsterCH)).getText().toString());
        // After loading the entry, TOEDIT is empty again, so the id is not left behind.
        assertEquals("", mPrefs.getStringPref(context, "TOEDIT", ""));

        detail = customEntry("Bog Hag");
        // Delete asks for confirmation. After the positive button the monster row is gone and the
        // detail finishes.
        detail.findViewById(R.id.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", query("SELECT id FROM monster WHERE name='Bog Hag'"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exportsAllCustomEntries() throws Exception {
        // One feat is added so that the export includes a user entry made in this test.
        addEntry("feat", "Quick Draw Plus");
        CustomEntryschermActivity screen = dmTool(R.id.ButtonHomebrew, CustomEntryschermActivity.class);
        // The export writes custom entries to PFRPG/Export.pf in external storage and shares the
        // file through a chooser that wraps an ACTION_SEND with the FileProvider URI.
        screen.findViewById(R.id.btnExport).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jalridor.apps.ddpf.provider", uri.getAuthority());
        File file = new File(Environment.getExternalStorageDirectory(), "PFRPG/Export.pf");
        String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(json, json.contains("Quick Draw Plus"));
        // The example story is a user entry too; given rules are not.
        assertTrue(json.contains("Session 1 (example)"));
        assertTrue(!json.contains("Attack Roll"));
    }
}
