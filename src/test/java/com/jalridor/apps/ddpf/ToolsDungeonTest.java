package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J23 dungeon generator. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDungeonTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        copyDatabase();
    }

    private static DungeonActivity open() {
        DungeonActivity a = Robolectric.buildActivity(DungeonActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void generatesTheAskedRoomsWithLootPerRoom() {
        DungeonActivity a = dmTool(R.id.DungeonGenerator, DungeonActivity.class);
        ((SeekBar) a.findViewById(R.id.sbMapSize)).setProgress(40);
        ((SeekBar) a.findViewById(R.id.sbMaxSize)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.sbMaxRooms)).setProgress(4);
        assertEquals("Map size: 50", ((TextView) a.findViewById(R.id.textViewMapSize)).getText().toString());
        assertEquals("Maximum room size: 5", ((TextView) a.findViewById(R.id.textViewRoomSize)).getText().toString());
        assertEquals("Maximum rooms: 6", ((TextView) a.findViewById(R.id.textViewMaxRooms)).getText().toString());

        a.findViewById(R.id.btnDungeon).performClick();
        assertEquals(6, a.dungeonCanvas.getRooms());
        ExpandableListView loot = a.findViewById(R.id.lootList);
        ExpandableListAdapter rooms = loot.getExpandableListAdapter();
        assertEquals(6, rooms.getGroupCount());
        assertEquals("Loot in room 6:", rooms.getGroup(5));

        // Remove the first piece of loot of room 1 through its row's delete icon.
        int before = rooms.getChildrenCount(0);
        assertTrue(before > 0);
        Object second = before > 1 ? rooms.getChild(0, 1) : null;
        View child = rooms.getChildView(0, 0, false, null, new FrameLayout(a));
        child.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before - 1, rooms.getChildrenCount(0));
        if (second != null) assertEquals(second, rooms.getChild(0, 0));

        // A gold amount too large for a number is refused with a message instead of a crash.
        ((EditText) a.findViewById(R.id.editGold)).setText("99999999999");
        a.findViewById(R.id.btnDungeon).performClick();
        assertEquals("Fill in a valid amount of gold!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesTheMapAsAnImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DungeonActivity a = open();
        assertNotNull(a.dungeonCanvas.mBitmap);
        a.findViewById(R.id.btnSaveImage).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        File png = new File(Environment.getExternalStorageDirectory(), "DnD35/DungeonMap.png");
        assertTrue(png.length() > 0);
    }
}
