package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J20: the homebrew editor, its save branches, and the export of all custom entries. */
@RunWith(RobolectricTestRunner.class)
public class HomebrewTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        copyDatabase();
    }

    private HomebrewSchermActivity startEditor() {
        HomebrewSchermActivity a = Robolectric.buildActivity(HomebrewSchermActivity.class).setup().get();
        idle();
        return a;
    }

    private HomebrewSchermActivity startEditing(String id, String type) {
        // What EditItemClickListener leaves for the editor.
        mPrefs.setStringPref(context, "TOEDIT", id);
        mPrefs.setStringPref(context, "TOEDITTYPE", type);
        return startEditor();
    }

    private void selectType(HomebrewSchermActivity a, String type) {
        Spinner table = a.findViewById(R.id.spinnertable);
        for (int i = 0; i < table.getCount(); i++)
            if (table.getItemAtPosition(i).equals(type)) table.setSelection(i);
        idle();
    }

    @Test
    public void customEntriesScreenOpensEditorThatSavesANewSpell() {
        CustomEntryschermActivity screen = dmTool(R.id.ButtonHomebrew, CustomEntryschermActivity.class);
        HomebrewSchermActivity a = open(screen, R.id.btnAdd, HomebrewSchermActivity.class);
        selectType(a, "spell");
        // The spell fields show, the monster ones hide, and the spell template replaces the text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.spellSchool).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.shortDesc).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.monsterCH).getVisibility());
        assertEquals(a.spellTemplate, a.fullTextEditor.getHtml());

        ((EditText) a.findViewById(R.id.editName)).setText("Frost Lance");
        ((EditText) a.findViewById(R.id.editSpellLevel)).setText("Wizard 2");
        ((EditText) a.findViewById(R.id.editShortDesc)).setText("A spear of ice.");
        a.fullTextEditor.setHtml("<p>A spear of ice strikes one foe.</p>");
        a.findViewById(R.id.btnAdd).performClick();

        assertEquals("spell added to the database.", ShadowToast.getTextOfLatestToast());
        assertEquals("User|Wizard 2|A spear of ice.|<p>A spear of ice strikes one foe.</p>",
                query("SELECT reference||'|'||level||'|'||short_description||'|'||full_text FROM spell WHERE name=?", "Frost Lance"));
        assertEquals("", ((EditText) a.findViewById(R.id.editName)).getText().toString());
    }

    @Test
    public void saveBranches() {
        String spells = "SELECT count(*) FROM spell";
        String before = query(spells);

        // Empty name: nothing is written.
        HomebrewSchermActivity a = startEditor();
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("Fill in a name!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, query(spells));

        // A user entry is saved in place, without asking.
        new MySQLiteHelper(context).AddEntry("spell", "Ember", "", "", "Evocation", "", "", "Wizard 1", "", "", "", "", "", "", "<p>old</p>", "User");
        String emberId = query("SELECT id FROM spell WHERE name='Ember'");
        a = startEditing(emberId, "Spell");
        assertEquals("Ember", ((EditText) a.findViewById(R.id.editName)).getText().toString());
        a.fullTextEditor.setHtml("<p>new</p>");
        a.findViewById(R.id.btnAdd).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("<p>new</p>", query("SELECT full_text FROM spell WHERE id=?", emberId));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(query(spells)));

        // A given entry asks: "New" adds a user copy and closes the editor ...
        String fireball = query("SELECT id FROM spell WHERE name='Fireball'");
        a = startEditing(fireball, "Spell");
        a.fullTextEditor.setHtml("<p>my fireball</p>");
        a.findViewById(R.id.btnAdd).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Sample", query("SELECT reference FROM spell WHERE id=?", fireball));
        assertEquals("<p>my fireball</p>", query("SELECT full_text FROM spell WHERE name='Fireball' AND reference='User'"));
        assertTrue(a.isFinishing());

        // ... "Overwrite" replaces the given entry itself.
        String missile = query("SELECT id FROM spell WHERE name='Magic Missile'");
        a = startEditing(missile, "Spell");
        a.fullTextEditor.setHtml("<p>my missile</p>");
        a.findViewById(R.id.btnAdd).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("User|<p>my missile</p>", query("SELECT reference||'|'||full_text FROM spell WHERE id=?", missile));
        assertEquals("1", query("SELECT count(*) FROM spell WHERE name='Magic Missile'"));
    }

    private ItemDetailActivity openCustomEntry(String name) {
        CustomEntryschermActivity screen = Robolectric.buildActivity(CustomEntryschermActivity.class).setup().get();
        screen.findViewById(R.id.btnEdit).performClick();
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        for (int i = 0; i < rows.getCount(); i++)
            if (ItemContent.ITEMS.get(i).name.equals(name)) rows.performItemClick(null, i, i);
        return Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void customEntryIsEditedAndDeletedFromItsDetail() {
        new MySQLiteHelper(context).AddEntry("monster", "Bog Hag", "", "", "", "", "", "", "5", "Hag", "Monstrous humanoid", "", "", "", "<p>hag</p>", "User");
        String id = query("SELECT id FROM monster WHERE name='Bog Hag'");

        ItemDetailActivity detail = openCustomEntry("Bog Hag");
        // Every button of the detail has room on the screen.
        for (int button : new int[]{R.id.shareButton, R.id.bookmarkButton, R.id.editButton, R.id.deleteButton, R.id.imageSearchButton})
            assertTrue(detail.findViewById(button).getWidth() > 0);
        detail.findViewById(R.id.editButton).performClick();
        assertEquals(id, mPrefs.getStringPref(context, "TOEDIT", ""));
        assertEquals("Monster", mPrefs.getStringPref(context, "TOEDITTYPE", ""));
        assertEquals(HomebrewSchermActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing() && ItemListActivity.spellListActivity.isFinishing());
        HomebrewSchermActivity editor = startEditor();
        assertEquals("Bog Hag", ((EditText) editor.findViewById(R.id.editName)).getText().toString());
        assertEquals("5", ((EditText) editor.findViewById(R.id.editMonsterCH)).getText().toString());
        assertEquals("", mPrefs.getStringPref(context, "TOEDIT", ""));

        detail = openCustomEntry("Bog Hag");
        detail.findViewById(R.id.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", query("SELECT id FROM monster WHERE name='Bog Hag'"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exportsAllCustomEntries() throws Exception {
        new MySQLiteHelper(context).AddEntry("feat", "Quick Draw Plus", "", "", "", "", "", "", "", "", "", "General", "", "", "<p>x</p>", "User");
        CustomEntryschermActivity screen = Robolectric.buildActivity(CustomEntryschermActivity.class).setup().get();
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
