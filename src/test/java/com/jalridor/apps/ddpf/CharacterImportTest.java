/*
 * Tests importing files opened with the app, each through a VIEW intent to the start screen. Every
 * open is met by an overwrite question; the chosen button is pressed, and the test waits for the
 * toast that ends the import. Results are checked by querying the database directly. The cases
 * cover a .char round trip in both answers, .pf entry files split into their tables, and malformed
 * or missing files.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J17: a shared .char or .pf file opened with the app is imported from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class CharacterImportTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // These tests start the start screen with a VIEW intent rather than through launch, so the
        // first-start database copy is made here.
        copyDatabase();
    }

    String open(File file) throws Exception {
        // The negative answer keeps existing characters, so an import adds a new one.
        return open(file, DialogInterface.BUTTON_NEGATIVE);
    }

    /** Opens the file with the app, answers the overwrite question with the button and returns the toast. */
    String open(File file, int answer) throws Exception {
        // Cleared so a toast from an earlier open isn't taken as this one's answer.
        ShadowToast.reset();
        // A file uri, as another app hands over a file to open.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        Robolectric.buildActivity(StartschermActivity.class, view).setup();
        idle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Every file here, even a broken or missing one, is first met by this question.
        assertEquals(context.getString(R.string.char_import_overwrite), shadowOf(question).getMessage().toString());
        question.getButton(answer).performClick();
        // The import ends off the main thread; waitFor runs the looper until a toast appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void characterGoesOutAsCharAndComesBackIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CharacterSheetActivity sheet = newCharacter("Mira", "Wizard");
        // Read before export, so the copy's hp can be compared with the original's.
        String hp = query("SELECT hp FROM player_characters");
        sheet.findViewById(R.id.buttonExport).performClick();

        File file = new File(Environment.getExternalStorageDirectory(), "DnD5/Character_Mira.char");
        // Answered no, so the database now holds two Miras, which query joins with "|".
        assertEquals("Imported character.", open(file));
        assertEquals("Mira|Mira", query("SELECT name FROM player_characters"));
        assertEquals(hp + "|" + hp, query("SELECT hp FROM player_characters"));
        // The copy is a new character with its own class level.
        assertEquals("Wizard|Wizard", query("SELECT c.name FROM player_classes c JOIN player_characters p ON c.character = p.id"));

        // Overwriting replaces the first Mira with the file's, child rows included.
        assertEquals("Imported character.", open(file, DialogInterface.BUTTON_POSITIVE));
        // Still two rows: overwriting replaced a character rather than adding a third, and each
        // still has one class row.
        assertEquals("Mira|Mira", query("SELECT name FROM player_characters"));
        assertEquals("Wizard|Wizard", query("SELECT c.name FROM player_classes c JOIN player_characters p ON c.character = p.id"));
    }

    @Test
    public void entriesAndFilesThatFail() throws Exception {
        // A .pf file is an array of arrays; this one entry goes to the item table, and the toast
        // counts it.
        assertEquals("Imported 1 entries.", open(write("entries.pf", "[[{\"name\":\"Homebrew blade\",\"reference\":\"User\"}]]")));
        assertEquals("User", query("SELECT reference FROM item WHERE name='Homebrew blade'"));

        // Text that is neither JSON nor XML gets the format message.
        assertEquals("Import failed, file format is wrong.", open(write("notes.char", "just some notes")));

        // Only the start is checked, since text may follow it.
        assertTrue(open(write("broken.char", "<?xml version=\"1.0\"?><character")).startsWith("Failed to import data."));

        // A missing file gets its own message, starting with "Failed to import data! ".
        assertTrue(open(new File(context.getCacheDir(), "missing.char")).startsWith("Failed to import data! "));
        // None of the failing imports left a character behind.
        assertEquals("", query("SELECT name FROM player_characters"));
    }

    File write(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void characterFilesKeepEveryFeatAndClass() throws Exception {
        // A feat with no description of its own, in a character sheet from another program.
        assertEquals("Imported character.", open(write("bram.char", "<?xml version=\"1.0\"?><character><name>Bram</name>"
                + "<feats><feat><name>Dodge</name></feat><feat><name>Toughness</name><description>+3 hp</description></feat></feats>"
                + "<history><class>Fighter</class></history></character>")));
        // Dodge has no description, so its desc is empty and it reads "Dodge:"; ordering by id
        // shows the file's order was kept.
        assertEquals("Dodge:|Toughness:+3 hp", query("SELECT name||':'||desc FROM player_feats ORDER BY id"));
        assertEquals("Fighter", query("SELECT name FROM player_classes"));

        // A class level whose id comes last.
        assertEquals("Imported character.", open(write("cora.char", "{\"name\":\"Cora\",\"player_classes\":"
                + "[{\"name\":\"Wizard\",\"level\":\"1\",\"classid\":\"2\",\"hp\":\"6\",\"character\":\"9\",\"id\":\"4\"}]}")));
        // The class is found through the new Cora row, so it links to the imported character.
        assertEquals("Wizard", query("SELECT c.name FROM player_classes c JOIN player_characters p ON c.character = p.id WHERE p.name='Cora'"));
    }

    @Test
    public void entriesGoBackIntoTheirOwnTables() throws Exception {
        // A later entry made by the generator, and an entry whose id stands between its other keys.
        assertEquals("Imported 3 entries.", open(write("mixed.pf", "[[{\"name\":\"Blade A\",\"reference\":\"User\"},"
                + "{\"name\":\"Blade B\",\"reference\":\"Usergen\",\"id\":\"900\"}],"
                + "[{\"name\":\"Chill Touch\",\"id\":\"901\",\"reference\":\"User\"}]]")));
        // Both blades land in item, the generator's entry included.
        assertEquals("Blade A|Blade B", query("SELECT name FROM item WHERE name LIKE 'Blade%' ORDER BY name"));
        // The second inner array's entry goes to the spell table, not to item.
        assertEquals("User", query("SELECT reference FROM spell WHERE name='Chill Touch'"));

        // Deities: the first one's id comes last, the second is the generator's.
        new MySQLiteHelper(context).loadDeityJSONdata("[{\"name\":\"Aro\",\"reference\":\"User\",\"id\":\"50\"},"
                + "{\"name\":\"Bel\",\"reference\":\"Usergen\",\"id\":\"51\"}]", false);
        // Both deities are stored, the generator's one included.
        assertEquals("Aro|Bel", query("SELECT name FROM deity WHERE name IN ('Aro', 'Bel') ORDER BY name"));

        // The homebrew screen's export of all custom entries, opened with the app.
        dmTool(R.id.ButtonHomebrew, CustomEntryschermActivity.class).findViewById(R.id.btnExport).performClick();
        // The homebrew screen writes PFRPG/Export.pf, and reading it back counts eight entries.
        assertEquals("Imported 8 entries.", open(new File(Environment.getExternalStorageDirectory(), "PFRPG/Export.pf")));
        // Re-importing adds copies instead of merging, so the example story now has two rows.
        assertEquals("2", query("SELECT count(*) FROM story WHERE name='Session 1 (example)'"));
        // No story entry ended up in the location table.
        assertEquals("", query("SELECT name FROM location WHERE name LIKE 'Session%'"));

        // The locations' export (both Millbrooks now), read by the same import.
        assertEquals("2", query("SELECT count(*) FROM location WHERE name='Millbrook (example)'"));
        // exportLocations' output goes back in through loadJSONdata, doubling the example location
        // from 2 rows to 4.
        new MySQLiteHelper(context).loadJSONdata(new MySQLiteHelper(context).exportLocations().toString());
        assertEquals("4", query("SELECT count(*) FROM location WHERE name='Millbrook (example)'"));
    }
}
