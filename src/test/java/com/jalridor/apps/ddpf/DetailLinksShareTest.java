/*
 * Opens entry details from the skill, monster, feat and spell lists, then checks what their links
 * and share button do. Links live in two places: the WebView text, whose URL loads are passed to
 * the detail's WebViewClient, and the tag and link TextViews, whose ClickableSpans links()
 * collects so the tests can click them directly. popupTitle() reads the latest dialog, so each
 * check must follow the click that opened it. The share test clicks twice, once without and once
 * with the storage permission, to reach both paths.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The entry detail: links in the text and above it open popups or filtered lists; the share button
 * writes the entry to a file and shares it through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailLinksShareTest extends AppTestBase {

    /**
     * Collects every ClickableSpan over the whole text; the cast fails if the view holds plain,
     * unspanned text. The tests pick links by their index in the returned array.
     */
    private static ClickableSpan[] links(ItemDetailActivity detail, int id) {
        Spanned text = (Spanned) ((TextView) detail.findViewById(id)).getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /**
     * Fails unless the most recent dialog is still showing, then returns the text of its title
     * view.
     */
    private static String popupTitle() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return ((TextView) popup.findViewById(R.id.titleText)).getText().toString();
    }

    @Test
    public void linkInTheTextOpensPopup() {
        ItemDetailActivity detail = detail(open(launch(), R.id.btnSkills, ItemListActivity.class), "Perception");
        // The entry's HTML is loaded into the WebView. shouldOverrideUrlLoading returning true
        // means the detail handled the feat URL itself instead of letting the WebView navigate.
        // The popup title equals the URL's last path segment.
        WebView web = detail.findViewById(R.id.item_detail);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Perception"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://feat.com/Alertness"));
        assertEquals("Alertness", popupTitle());
    }

    @Test
    public void monsterLinksOpenFeatPopupAndFilteredLists() {
        ItemDetailActivity detail = detail(resultList(R.id.btnMonsters, SearchMonsterSchermActivity.class, R.id.btnSearch), "Goblin");
        // The list behind the detail is reached through ItemListActivity's static
        // spellListActivity field, so it can be checked for finishing at the end.
        ItemListActivity list = ItemListActivity.spellListActivity;
        assertEquals("Temperate plains, hills and forests, Humanoid", ((TextView) detail.findViewById(R.id.detailTags)).getText().toString());

        // The first span of the links row opens a feat popup rather than a list.
        links(detail, R.id.detailLinks)[0].onClick(null);
        assertEquals("Alertness", popupTitle());

        // The first value filters the environment, the second the type; both close the list and the detail.
        links(detail, R.id.detailTags)[0].onClick(null);
        // Each tag click refills the shared item list. The type filter yields one more monster
        // than the environment filter.
        assertEquals("[Goblin]", names().toString());
        links(detail, R.id.detailTags)[1].onClick(null);
        assertEquals("[Goblin, Orc]", names().toString());
        // The filtered results open in a new ItemListActivity while the old list and the detail
        // both finish.
        assertEquals(ItemListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void featPrerequisiteWithRankOpensSkillElseFeat() {
        ItemListActivity feats = resultList(R.id.btnFeats, SearchFeatSchermActivity.class, R.id.btnSearch);
        ItemDetailActivity cleave = detail(feats, "Cleave");
        // The prerequisite text holds a span per entry, and the second one is Power Attack. The
        // same position on Scribe Scroll below opens the Spellcraft skill instead of a feat.
        assertEquals("Str 13, Power Attack", ((TextView) cleave.findViewById(R.id.detailLinks)).getText().toString());
        links(cleave, R.id.detailLinks)[1].onClick(null);
        assertEquals("Power Attack", popupTitle());

        ItemDetailActivity scroll = detail(feats, "Scribe Scroll");
        links(scroll, R.id.detailLinks)[1].onClick(null);
        assertEquals("Spellcraft", popupTitle());
    }

    @Test
    public void shareAsksPermissionThenSharesTheWrittenFile() throws Exception {
        ItemDetailActivity detail = detail(resultList(R.id.btnSpells, SearchSpellSchermActivity.class, R.id.btnSpells), "Fireball");

        // Without the storage permission the first click only requests it, with code 101.
        // Robolectric records the request as a started permission activity, and no share intent
        // follows it.
        detail.findViewById(R.id.shareButton).performClick();
        assertEquals(101, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Once the permission is granted, the click writes the entry and starts a chooser that
        // wraps an ACTION_SEND. Its stream is a content URI under the FileProvider authority whose
        // path maps PFRPG/Export.pf in external storage. The test reads that file back as JSON
        // that names the entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalridor.apps.ddpf.provider", uri.getAuthority());
        assertEquals("/external/PFRPG/Export.pf", uri.getPath());
        String json = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "PFRPG/Export.pf").toPath()), "UTF-8");
        assertTrue(json, json.contains("\"name\":\"Fireball\""));
    }
}
