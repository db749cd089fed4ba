package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The entry detail: links above the text open filtered lists or popups; the share button writes the entry to a
 * file and shares it through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailLinksShareTest {
    private Context context;

    @Before
    public void copyDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new MySQLiteHelper(context).createDataBase(context);
    }

    /** Opens the list of ItemContent.ITEMS, then the detail of the row with this name. */
    private ItemDetailActivity openDetail(String name) {
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, new Intent(context, ItemListActivity.class)).setup().get();
        ListView lv = ((ItemListFragment) list.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
        shadowOf(lv).populateItems();
        shadowOf(lv).performItemClick(names().indexOf(name));
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (ItemContent.Item item : ItemContent.ITEMS) names.add(item.name);
        return names;
    }

    private static ClickableSpan[] links(ItemDetailActivity detail, int id) {
        Spanned text = (Spanned) ((TextView) detail.findViewById(id)).getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    private static String popupTitle() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return ((TextView) popup.findViewById(R.id.titleText)).getText().toString();
    }

    @Test
    public void monsterLinksOpenFeatPopupAndFilteredLists() {
        new MySQLiteHelper(context).LoadMonstersAdvanced("", "", "", "", "", "", false);
        ItemDetailActivity detail = openDetail("Goblin");
        ItemListActivity list = ItemListActivity.spellListActivity;
        assertEquals("Temperate plains, hills and forests, Humanoid", ((TextView) detail.findViewById(R.id.detailTags)).getText().toString());

        links(detail, R.id.detailLinks)[0].onClick(null);
        assertEquals("Alertness", popupTitle());

        // The first value filters the environment, the second the type; both close the list and the detail.
        links(detail, R.id.detailTags)[0].onClick(null);
        assertEquals("[Goblin]", names().toString());
        links(detail, R.id.detailTags)[1].onClick(null);
        assertEquals("[Goblin, Orc]", names().toString());
        assertEquals(ItemListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void featPrerequisiteWithRankOpensSkillElseFeat() {
        new MySQLiteHelper(context).LoadFeatsAdvanced("", "");
        ItemDetailActivity cleave = openDetail("Cleave");
        assertEquals("Str 13, Power Attack", ((TextView) cleave.findViewById(R.id.detailLinks)).getText().toString());
        links(cleave, R.id.detailLinks)[1].onClick(null);
        assertEquals("Power Attack", popupTitle());

        ItemDetailActivity scroll = openDetail("Scribe Scroll");
        links(scroll, R.id.detailLinks)[1].onClick(null);
        assertEquals("Spellcraft", popupTitle());
    }

    @Test
    public void shareAsksPermissionThenSharesTheWrittenFile() throws Exception {
        new MySQLiteHelper(context).LoadSpellsByName("Fireball");
        ItemDetailActivity detail = openDetail("Fireball");

        detail.findViewById(R.id.shareButton).performClick();
        assertEquals(101, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        assertNull(shadowOf(detail).getNextStartedActivity());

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
