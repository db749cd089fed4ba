package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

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
        copyDatabase();
    }

    String open(File file) throws Exception {
        return open(file, DialogInterface.BUTTON_NEGATIVE);
    }

    /** Opens the file with the app, answers the overwrite question with the button and returns the toast. */
    String open(File file, int answer) throws Exception {
        ShadowToast.reset();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        Robolectric.buildActivity(StartschermActivity.class, view).setup();
        idle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.char_import_overwrite), shadowOf(question).getMessage().toString());
        question.getButton(answer).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void characterGoesOutAsCharAndComesBackIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CharacterSheetActivity sheet = newCharacter("Mira", "Wizard");
        String hp = query("SELECT hp FROM player_characters");
        sheet.findViewById(R.id.buttonExport).performClick();

        File file = new File(Environment.getExternalStorageDirectory(), "DnD5/Character_Mira.char");
        assertEquals("Imported character.", open(file));
        assertEquals("Mira|Mira", query("SELECT name FROM player_characters"));
        assertEquals(hp + "|" + hp, query("SELECT hp FROM player_characters"));
        // The copy is a new character with its own class level.
        assertEquals("Wizard|Wizard", query("SELECT c.name FROM player_classes c JOIN player_characters p ON c.character = p.id"));

        // Overwriting replaces the first Mira with the file's, child rows included.
        assertEquals("Imported character.", open(file, DialogInterface.BUTTON_POSITIVE));
        assertEquals("Mira|Mira", query("SELECT name FROM player_characters"));
        assertEquals("Wizard|Wizard", query("SELECT c.name FROM player_classes c JOIN player_characters p ON c.character = p.id"));
    }

    @Test
    public void entriesAndFilesThatFail() throws Exception {
        File dir = context.getCacheDir();
        File entries = new File(dir, "entries.pf");
        Files.write(entries.toPath(), "[[{\"name\":\"Homebrew blade\",\"reference\":\"User\"}]]".getBytes(StandardCharsets.UTF_8));
        assertEquals("Imported 1 entries.", open(entries));
        assertEquals("User", query("SELECT reference FROM item WHERE name='Homebrew blade'"));

        File text = new File(dir, "notes.char");
        Files.write(text.toPath(), "just some notes".getBytes(StandardCharsets.UTF_8));
        assertEquals("Import failed, file format is wrong.", open(text));

        File xml = new File(dir, "broken.char");
        Files.write(xml.toPath(), "<?xml version=\"1.0\"?><character".getBytes(StandardCharsets.UTF_8));
        assertTrue(open(xml).startsWith("Failed to import data."));

        assertTrue(open(new File(dir, "missing.char")).startsWith("Failed to import data! "));
        assertEquals("", query("SELECT name FROM player_characters"));
    }
}
