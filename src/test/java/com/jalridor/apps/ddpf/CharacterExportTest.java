/*
 * Tests the three ways a character leaves the sheet, all landing in the DnD5 folder on external
 * storage. A .char export is shared as JSON through the app's FileProvider, and printing writes a
 * flat PDF whose text is read back. The print adapter's write is driven directly, and an HTML
 * export is shared once storage permission exists. A second test adds a custom spell and a level-0
 * spell and checks that both appear in the PDF.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.widget.EditText;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J16: the character shared as a .char file, printed from the PDF form, exported as HTML. */
@RunWith(RobolectricTestRunner.class)
public class CharacterExportTest extends AppTestBase {

    /** The file a share chooser hands on, checked to go through the app's FileProvider. */
    static Uri shared(Intent chooser) {
        // A chooser wraps the real share intent in EXTRA_INTENT, and the file sits in that
        // intent's EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri under the provider's authority, not a file uri.
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalridor.apps.ddpf.provider", uri.getAuthority());
        return uri;
    }

    /** Runs the sheet's print adapter's write as the print system does; tells how it ended. */
    static String printWrite(CharacterSheetActivity sheet, File file) throws Exception {
        // An array so the anonymous callback can write to it; it stays "no answer" if onWrite
        // calls neither method.
        String[] result = {"no answer"};
        // A temporary file opened read-write receives the output, as the print system's descriptor
        // would.
        ParcelFileDescriptor out = ParcelFileDescriptor.open(File.createTempFile("print", ".pdf"),
                ParcelFileDescriptor.MODE_READ_WRITE);
        // The adapter is built straight from the file, and ALL_PAGES asks for every page.
        new CharacterSheetPrintAdapter(sheet, file, file.getName()).onWrite(new PageRange[]{PageRange.ALL_PAGES},
                out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    public void onWriteFinished(PageRange[] pages) { result[0] = "finished"; }
                    public void onWriteFailed(CharSequence error) { result[0] = "failed: " + error; }
                });
        // The result is read right after onWrite returns, so only a callback made during that call
        // counts.
        out.close();
        return result[0];
    }

    @Test
    public void shareCharPrintPdfAndExportHtml() throws Exception {
        // newCharacter goes through the launcher, Characters, the add button and the creation
        // dialog.
        CharacterSheetActivity sheet = newCharacter("Mira", "Wizard");
        File dir = new File(Environment.getExternalStorageDirectory(), "DnD5");
        // Without the storage permission the HTML export asks for it and exports nothing.
        sheet.findViewById(R.id.buttonExportHtml).performClick();
        // The first permission requested is external storage write.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(sheet).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(dir, "Mira.html").exists());
        // Granted only after the refused attempt, so the exports below can write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        sheet.findViewById(R.id.buttonExport).performClick();
        // The .char file is named Character_ plus the character's name.
        assertTrue(shared(shadowOf(sheet).getNextStartedActivity()).getPath().endsWith("DnD5/Character_Mira.char"));
        // The file is JSON holding the name and a player_classes array whose first entry is the
        // chosen class.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir, "Character_Mira.char").toPath()), StandardCharsets.UTF_8));
        assertEquals("Mira", json.getString("name"));
        assertEquals("Wizard", json.getJSONArray("player_classes").getJSONObject(0).getString("name"));

        // The print menu writes Mira.pdf into the same folder before the print system is involved.
        shadowOf(sheet).clickMenuItem(R.id.print);
        PdfReader pdf = new PdfReader(new File(dir, "Mira.pdf").getAbsolutePath());
        String page = new PdfTextExtractor(pdf).getTextFromPage(1);
        assertTrue(page.contains("Mira"));
        // The class is shown with its level, 1 for a new character.
        assertTrue(page.contains("Wizard 1"));
        // No form fields remain, so the values are part of the page text.
        assertTrue(pdf.getAcroFields().getAllFields().isEmpty());
        // The print system's write: the sheet's bytes, or a failure when the file is gone.
        assertEquals("finished", printWrite(sheet, new File(dir, "Mira.pdf")));
        // Gone.pdf was never written, so the write must report failure rather than finish.
        assertTrue(printWrite(sheet, new File(dir, "Gone.pdf")).startsWith("failed"));

        // The same button as before, now with the permission, writes and shares Mira.html.
        sheet.findViewById(R.id.buttonExportHtml).performClick();
        assertTrue(shared(shadowOf(sheet).getNextStartedActivity()).getPath().endsWith("DnD5/Mira.html"));
        String html = new String(Files.readAllBytes(new File(dir, "Mira.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("Mira"));
        // With no spells, the biography blocks still follow.
        assertTrue(html.contains("<b>Languages</b>"));
    }

    @Test
    public void pdfListsCustomSpellsBesideLevelZeroSpells() throws Exception {
        // Granted up front so the print below writes without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CharacterSheetActivity sheet = newCharacter("Mira", "Wizard");
        // The spells screen is built from the intent the sheet asked to start.
        sheet.findViewById(R.id.buttonSpells).performClick();
        ActivityController<CharacterSpellsActivity> spells =
                Robolectric.buildActivity(CharacterSpellsActivity.class, shadowOf(sheet).getNextStartedActivity()).setup();
        // A name with no match becomes a custom spell; Wizard 0 offers Detect Magic.
        ((EditText) spells.get().findViewById(R.id.editNameSpell)).setText("Arcane Whisper");
        spells.get().findViewById(R.id.buttonAddSpell).performClick();
        // The class and level are chosen before the second add, which opens a picker dialog.
        select(spells.get(), R.id.SpinnerLevel, "Wizard");
        select(spells.get(), R.id.SpinnerLevelNumber, "0");
        spells.get().findViewById(R.id.buttonAddSpell).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Neutral and then positive are pressed in that order; the checks below show Detect Magic
        // was added.
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted to the main looper finish before the spells screen is destroyed.
        idle();
        spells.pause().stop().destroy();

        shadowOf(sheet).clickMenuItem(R.id.print);
        PdfReader pdf = new PdfReader(new File(Environment.getExternalStorageDirectory(), "DnD5/Mira.pdf").getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // Text from every page is joined, so a spell listed on a later page still counts.
        for (int p = 1; p <= pdf.getNumberOfPages(); p++) text.append(new PdfTextExtractor(pdf).getTextFromPage(p));
        assertTrue(text.toString().contains("Arcane Whisper"));
        assertTrue(text.toString().contains("Detect Magic"));
    }
}
