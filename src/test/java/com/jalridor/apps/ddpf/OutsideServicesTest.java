/*
 * Exercises printing, image search, help with feedback, and the purchase check, each driven
 * through the app's own screens. Before each test, a fresh temporary directory holding a small
 * climb.png file is handed to StandInServer, which listens on the port named by the
 * https.proxyPort system property. The server is stopped after each test. Print jobs are counted
 * as log entries tagged PrintManager, so the counts grow within a test. Steps that finish later
 * are awaited with waitFor on dialog, file or preference state.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * Outside services: printing (J26), image search (J27), help and feedback (J28), billing (J29).
 * The feedback server and the image service are the stand-ins in stubs/standin, which the test
 * JVM reaches through the proxy settings in pom.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest extends AppTestBase {
    /**
     * Made anew for each test. The image test expects climb.png to be served from here, and the
     * feedback test reads feedback.txt from here.
     */
    private static File data;
    private static StandInServer services;

    @Before
    public void startServices() throws Exception {
        // Each test gets a new directory, so a feedback.txt left by an earlier run can't satisfy
        // the feedback test's wait.
        data = Files.createTempDirectory("standin").toFile();
        try (FileOutputStream image = new FileOutputStream(new File(data, "climb.png"))) {
            // Only a few bytes are written, because the tests check the image URL shown in the
            // popup, not the picture.
            image.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Started with this test's directory on the port read from the https.proxyPort system
        // property.
        services = StandInServer.start(Integer.getInteger("https.proxyPort"), data);
    }

    @After
    public void stopServices() throws Exception {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        services.stop();
    }

    private ItemListActivity openSkills() {
        // Opens the skills list from the start screen's btnSkills button.
        return open(launch(), R.id.btnSkills, ItemListActivity.class);
    }

    private static int printJobs() {
        // Counts every PrintManager log entry so far. Each entry is taken as one print job, so
        // counts are cumulative within a test.
        return ShadowLog.getLogsForTag("PrintManager").size();
    }

    @Test
    public void detailPrintsEntryOrCard() {
        ItemDetailActivity detail = detail(openSkills(), "Climb");
        // The fragment is kept so its card WebView can be checked before and after printing.
        ItemDetailFragment fragment = (ItemDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        assertTrue(shadowOf(detail).clickMenuItem(R.id.print));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The default print style prints the entry, so the card colour option stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.cardcolor).getVisibility());
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        assertFalse(dialog.isShowing());
        // The entry print needs no page load, so its job is logged as soon as Submit is pressed.
        assertEquals(1, printJobs());

        shadowOf(detail).clickMenuItem(R.id.print);
        dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.SpinnerPrintStyle)).setSelection(1);
        // Choosing position 1 switches to card printing. The spinner's listener runs only after
        // idle(), and only then do the card options become visible.
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cardcolor).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cardback).getVisibility());
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        // The card page is posted to the card service; it is printed once it has loaded.
        WebView cards = fragment.webView;
        assertNotNull(cards);
        // Still one job: the card print waits for the card page to finish loading.
        assertEquals(1, printJobs());
        // The page load is finished by hand through the WebView's own client, which is what
        // triggers the second print.
        shadowOf(cards).getWebViewClient().onPageFinished(cards, "https://cards.example/");
        assertEquals(2, printJobs());
        // After printing, the fragment clears its WebView, so the next card print starts with a
        // new one.
        assertNull(fragment.webView);
        // The card JSON holds the skill's title and icon, plus the colour passed in here.
        String card = fragment.getCardData("Maroon", "Default", "Default");
        assertTrue(card.contains("\"title\": \"Climb\"") && card.contains("\"color\": \"Maroon\"") && card.contains("\"icon\": \"muscle-up\""));
    }

    @Test
    public void listPrintsCards() {
        ItemListActivity list = resultList(R.id.btnMonsters, SearchMonsterSchermActivity.class, R.id.btnSearch);
        assertTrue(shadowOf(list).clickMenuItem(R.id.print));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Printing from a list offers only cards, so the style choice is hidden and the card front
        // option is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.printstyle).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cardfront).getVisibility());
        dialog.findViewById(R.id.ButtonSubmit).performClick();
        WebView cards = list.adapter.webView;
        assertNotNull(cards);
        shadowOf(cards).getWebViewClient().onPageFinished(cards, "https://cards.example/");
        assertEquals(1, printJobs());
        // As on the detail screen, the adapter clears its WebView once the print has been sent.
        assertNull(list.adapter.webView);
        // The Owlbear's card shows its hp (52), not its armour class (15).
        assertTrue(ShadowLog.getLogsForTag("cards").get(0).msg.contains("Hit Points | 52"));
    }

    @Test
    public void imageSearchShowsTheServiceImageAndMoreOpensBrowser() throws Exception {
        ItemDetailActivity detail = detail(openSkills(), "Climb");
        detail.findViewById(R.id.imageSearchButton).performClick();
        // The first dialog after the click is the progress dialog. Its reference is kept so the
        // wait can tell when a newer dialog replaces it.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertFalse(progress.isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        WebView image = popup.findViewById(R.id.webView1);
        // The expected image URL names climb.png, the one file placed in this test's data
        // directory.
        assertTrue(shadowOf(image).getLastLoadDataWithBaseURL().data.contains("<img src='https://rpg-images.example/img/climb.png'"));

        popup.findViewById(R.id.ButtonMore).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // More opens a browser on images.google.com. The query is the name followed by "Dungeons
        // and Dragons", with spaces encoded as +.
        assertEquals("images.google.com", browser.getData().getHost());
        assertTrue(browser.getDataString().contains("&q=Climb+Dungeons+and+Dragons&"));
    }

    @Test
    public void imageSearchWithoutImageShowsFailure() throws Exception {
        // The data directory holds only climb.png, and this test expects the search for Acrobatics
        // to find no image.
        ItemDetailActivity detail = detail(openSkills(), "Acrobatics");
        detail.findViewById(R.id.imageSearchButton).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(context.getString(R.string.noimagefound), ShadowToast.getTextOfLatestToast());
        // No popup follows, so the progress dialog is still the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() == progress);
    }

    @Test
    public void helpDialogsLeadToFeedbackSentToServerOrStorePage() throws Exception {
        StartschermActivity start = launch();
        start.findViewById(R.id.btnHelpCharacter).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        // Submit in the help dialog closes it and opens the feedback dialog.
        help.findViewById(R.id.ButtonSubmit).performClick();
        assertFalse(help.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.textMail)).setText("dm@example.org");
        ((EditText) feedback.findViewById(R.id.textComment)).setText("More monsters, please");
        ((RatingBar) feedback.findViewById(R.id.ratingBar1)).setRating(4);
        feedback.findViewById(R.id.ButtonSubmit).performClick();
        // The thanks toast appears at once, while sending happens in the background.
        assertEquals(context.getString(R.string.thanksfeedback), ShadowToast.getTextOfLatestToast());

        final File stored = new File(data, "feedback.txt");
        // The wait requires the rating line, not just the file's existence, so a partly written
        // file is not read too early.
        waitFor(() -> stored.exists() && new String(Files.readAllBytes(stored.toPath()), "UTF-8").contains("rating=4.0"));
        String text = new String(Files.readAllBytes(stored.toPath()), "UTF-8");
        // Each field is stored as name=value on its own line, in this order: mail, app name,
        // comments.
        assertTrue(text.contains("mail=dm@example.org\nappname=" + context.getString(R.string.app_name) + "\ncomments=More monsters, please\n"));

        start.findViewById(R.id.btnHelpDM).performClick();
        help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.ButtonSubmit).performClick();
        assertFalse(help.isShowing());
        // The DM help leads to a dialog whose play button opens the app's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.playbutton).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalridor.apps.ddpf", store.getDataString());
    }

    @Test
    public void startScreenReadsPurchasesUnpaid() throws Exception {
        StartschermActivity start = launch();
        assertNotNull(start.billingService);
        waitFor(() -> context.getSharedPreferences("settings", Context.MODE_PRIVATE).contains("purchased"));
        // The default of true means only a stored false value can pass this check.
        assertFalse(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("purchased", true));
    }
}
